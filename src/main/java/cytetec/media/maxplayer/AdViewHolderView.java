/*
 * Holds the icon and name views of one ad row, found once per inflated row so that binding a
 * recycled row skips findViewById.
 */
package cytetec.media.maxplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {
    public ImageView app_icon;
    public TextView app_name;

    public AdViewHolderView(View itemView) {
        super(itemView);
        app_icon = (ImageView) itemView.findViewById(R.id.app_icon);
        app_name = (TextView) itemView.findViewById(R.id.app_name);
    }
}
