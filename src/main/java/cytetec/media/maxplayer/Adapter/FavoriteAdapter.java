/*
 * Binds cursor rows of saved tracks to list or grid cells and opens a per-track menu screen. A
 * non-zero BaseActivity.sLayout at construction swaps the given row layout for the grid layout.
 * bindView lets SimpleCursorAdapter fill the mapped columns, then sets the duration, the published
 * date and the thumbnail from the "stream" path. Each menu button is tagged with its cursor
 * position. onClick moves the shared cursor back to that position, builds a Track from it and
 * starts Max_MenuActivitymain_Bas with the track, a favorite flag and the playlist name given to
 * the constructor.
 */
package cytetec.media.maxplayer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import cytetec.media.maxplayer.BaseActivity;
import cytetec.media.maxplayer.Max_MenuActivitymain_Bas;
import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.app.MyApp;
import cytetec.media.maxplayer.db.MySql;
import cytetec.media.maxplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private String mPlaylistName;
    private Context ctx;
    private boolean isGrid;
    private int row;
    private LayoutInflater    mInflater;
    private MyImageUtil   mMyImageUtil;

    public FavoriteAdapter(FragmentActivity context, int row, Cursor cursor, String[] fromColumns, int[] toViews, String playlistName) {
        super(context, row, cursor, fromColumns, toViews, 0);
        this.row = row;
        mPlaylistName    = playlistName;
        ctx         = context;
        mInflater    = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        // The layout mode is read only once, so a later change to sLayout does not affect an
        // existing adapter.
        isGrid       = BaseActivity.sLayout != 0;
        if(isGrid) this.row = R.layout.row_video_grid;
         
    }

    @Override
    public View newView(Context pContext, Cursor pCursor, ViewGroup pParent) {

        // The row is inflated without a parent, so the layout's root layout parameters are not
        // applied.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View view, Context pContext, Cursor pCursor) {
        super.bindView(view, pContext, pCursor);

        ImageView menuToggleButton = (ImageView) view.findViewById(R.id.menuButton);
        TextView  time = (TextView) view.findViewById(R.id.time);
        TextView  titlePublishedAt = (TextView) view.findViewById(R.id.titlePublishedAt);
        
        String  trackPath = pCursor.getString(pCursor.getColumnIndex("stream"));
        pCursor.getString(pCursor.getColumnIndex("type"));
        pCursor.getString(pCursor.getColumnIndex("artwork"));
        String  duration = pCursor.getString(pCursor.getColumnIndex("track_duration"));
        String  publishedAt = pCursor.getString(pCursor.getColumnIndex("publishedAt"));

        // The cursor position is stored instead of the row data, because the cursor is reread when
        // the button is clicked.
        menuToggleButton.setTag(pCursor.getPosition()); 
        menuToggleButton.setOnClickListener(this);  
        time.setVisibility(View.VISIBLE);
        time.setText(duration);

        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // Clearing the bitmap first keeps a recycled cell from showing the previous track's
        // thumbnail while the new one loads.
        thumbnail.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(trackPath, thumbnail);
        // Not every row layout has this view, so it is filled only when present.
        if(titlePublishedAt!=null){
            titlePublishedAt.setText(publishedAt);  
        }
        
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.menuButton){
            Integer pos = (Integer) v.getTag();
            Cursor  c   = getCursor();
            // This moves the adapter's own cursor, so MySql.initTrack reads the clicked row.
            c.moveToPosition(pos);
            Track track = MySql.initTrack(c);
            ctx.startActivity(new Intent(ctx, Max_MenuActivitymain_Bas.class)
                    .putExtra("EXTRA_TRACK", track)
                    .putExtra("EXTRA_IS_FAVORITE", true)
                    .putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
        }
    }
    
    
}
