/*
 * Shows the exit screen: a three-column grid of listed apps, each with its icon and name, above a
 * yes and a no button. The list from AdData.getArrAdDataExit is read once in onCreate and shared
 * by the adapter and the click listener, so a tapped position indexes the same list that was
 * bound. Tapping an app opens its store page through AppRater.openStore. Yes broadcasts the close
 * action and then finishes, while no only finishes.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cytetec.media.maxplayer.Max_TapToStartActivity_Bas.AdData;

public class AdViewExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adview_exit);

        // Final so the anonymous adapter and click listener can capture it; both index it by the
        // same adapter position.
        final ArrayList<AdData> arrAdDataExit = AdData.getArrAdDataExit();
        RecyclerView ad_recycle_view = (RecyclerView) findViewById(R.id.ad_recycle_view);
        // Three columns: rows of the list fill left to right, e.g. item 4 starts the second row.
        ad_recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
        ad_recycle_view.setAdapter(new RecyclerView.Adapter<AdViewHolderView>() {
            @Override
            public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdViewHolderView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adview_listitem, parent, false));
            }

            @Override
            public void onBindViewHolder(AdViewHolderView holder, int position) {
                AdData adData = arrAdDataExit.get(position);
                // Picasso fetches the icon off the main thread and sets it on this holder's image
                // view when it arrives.
                Picasso.with(AdViewExitActivity.this).load(adData.getApp_icon()).into(holder.app_icon);
                holder.app_name.setText(adData.getApp_name());
                // setTextSize(float) takes scaled pixels, so the name shows at 12sp.
                holder.app_name.setTextSize(12);
            }

            @Override
            public int getItemCount() {
                return arrAdDataExit.size();
            }
        });
        // RecyclerView has no item-click callback of its own, so Max_ItemClickSupport_Bas puts a
        // listener on each row as it attaches.
        Max_ItemClickSupport_Bas.addTo(ad_recycle_view).setOnItemClickListener(
                new Max_ItemClickSupport_Bas.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        AppRater.openStore(AdViewExitActivity.this, arrAdDataExit.get(position).getPackage_name());
                    }
                }
        );

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent before finish so any receiver registered for ACTION_CLOSE gets it while
                // this screen closes.
                sendBroadcast(new Intent(Max_TapToStartActivity_Bas.ACTION_CLOSE));
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
