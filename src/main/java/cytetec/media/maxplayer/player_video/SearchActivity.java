/*
 * Search screen that lists videos whose titles contain the text typed in a box. Each text change
 * calls getParticularSearchVideo, which queries MediaStore, copies the matching rows into
 * mediaItemsArrayList and refreshes searchAdapter, a static adapter that reads that same list.
 * When ads are enabled in CyteTec_Const, the screen shows a banner and loads an interstitial in
 * the background. Once the interstitial reports content, back and the toolbar up button show it
 * instead of leaving, and its dismissal finishes the activity.
 */
package cytetec.media.maxplayer.player_video;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cytetec.media.maxplayer.Adapter.Search_Adapter;
import cytetec.media.maxplayer.CyteTec_Const;
import cytetec.media.maxplayer.Model.VideoModel;
import cytetec.media.maxplayer.R;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    /**
     * Static, so it outlives this activity instance; it wraps mediaItemsArrayList, and the list is
     * changed in place before each notify.
     */
    public static Search_Adapter searchAdapter;
    ArrayList<VideoModel> mediaItemsArrayList;
    RecyclerView searchRecyclerView;
    EditText ed_search;
    HeliInitAd hAd;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private HeliAdDialog hAdDialog;
    /**
     * Stays false unless the ad listener delivers a non-empty list, so with ads disabled or not
     * yet loaded, back leaves at once.
     */
    private boolean isAdLoaded;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_activity_search);

        context=this;
        activity=this;

        Window window = activity.getWindow();

        // setStatusBarColor exists only from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }

        isAdLoaded = false;
        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(this);

        if (CyteTec_Const.isActive_adMob) {
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdReady(final String title) {

                }

                @Override
                public void onInterAdError(String errormessage) {

                }

                @Override
                public void onInterAdLoaded(final ArrayList<InterItems> data) {
                    if (!data.isEmpty()) {
                        isAdLoaded = true;
                    }
                }
            });
            hAd.HeliLoadAd(getApplicationContext(), "cytetec.media.maxplayer");

            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String title) {
                    // Dismissal completes the back press that onBackPressed held back, and a fresh
                    // ad load is then requested.
                    finish();
                    hAd.HeliLoadAd(getApplicationContext(), "cytetec.media.maxplayer");
                }
            });
        }


        if (CyteTec_Const.isActive_adMob) {
            // for ad banner
            mAdView = (AdView) findViewById(R.id.admob_adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ed_search=(EditText)findViewById(R.id.ed_search);
        mediaItemsArrayList=new ArrayList<>();
        searchRecyclerView=(RecyclerView)findViewById(R.id.searchRecyclerview);
        searchRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity); // Creating a layout Manager
        searchRecyclerView.setLayoutManager(layoutManager); // Setting the layout Manager
        // Touching the list hides the soft keyboard; returning false leaves scrolling and item
        // clicks to the RecyclerView.
        searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        searchAdapter=new Search_Adapter(context,activity,mediaItemsArrayList);
        searchRecyclerView.setAdapter(searchAdapter);



        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s and trims it, so leading or trailing spaces
                // never reach the query; this runs on every keystroke.
                String s1=ed_search.getText().toString().trim();
                getParticularSearchVideo(s1,context);

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1=ed_search.getText().toString().trim();
                // TextWatcher calls this after onTextChanged, so for an empty box the "%%" query
                // has already filled the list with every video; clearing it here leaves the screen
                // empty instead.
                if(s1.length()==0){
                    try{
                        mediaItemsArrayList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        // If the refresh throws, a new adapter over the same, now empty list is
                        // installed in its place.
                        searchAdapter=new Search_Adapter(context,activity,mediaItemsArrayList);
                        searchRecyclerView.setAdapter(searchAdapter);
                        e.printStackTrace();
                    }

                }

            }
        });


    }



    /**
     * Runs a title LIKE query over external videos (for "ab" the argument is "%ab%"). It rebuilds
     * the shared list in query order from the id, data path, title, MIME type, duration,
     * resolution and date-taken columns. The context parameter shadows the field and is used only
     * when a new adapter is built.
     */
    public void getParticularSearchVideo(String s, Context context){
        // Cleared first so that results for the previous text never mix with the new ones.
        mediaItemsArrayList.clear();
        // The rows are copied into the list, so the cursor is closed once they are read.
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DATE_TAKEN },
                MediaStore.Video.Media.TITLE + " like ? ", new String[] { "%" + s + "%" }, null);

        Log.e("searchcount", "" + c.getCount());

        // With no matching row the list stays empty and a new adapter is attached, so the previous
        // results disappear from the screen.
        if (c.moveToFirst()) {
            do {
                VideoModel videoModel = new VideoModel();
                // Every column read here is in the projection, so getColumnIndexOrThrow finds each
                // one; all values, even duration and date, are kept as strings.
                videoModel._id = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                videoModel.filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoModel.title = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                Log.v("", videoModel.title);
                videoModel.mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                videoModel.duration = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                videoModel.resolution = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                videoModel.date= c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                Log.v("", "" + videoModel.mimeType);

                mediaItemsArrayList.add(videoModel);

            } while (c.moveToNext());
            try {
                // Reached only after at least one row was added, so the size check always passes
                // here.
                if(mediaItemsArrayList.size()>0){
                    searchAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            searchAdapter=new Search_Adapter(context,activity,mediaItemsArrayList);
            searchRecyclerView.setAdapter(searchAdapter);

        }
        c.close();
    }

    @Override
    public void onBackPressed() {
        // While an interstitial is ready, the back press is used to show it, and the dismiss
        // listener then finishes the activity.
        if (isAdLoaded) {
            hAdDialog.showHeliInter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // The up arrow arrives as android.R.id.home and is routed through onBackPressed, so it
            // takes the same ad path as the back key.
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }
}
