/*
 * Extends SimpleCursorAdapter's column-to-view binding for media store video rows: after the base
 * class fills the mapped views, bindView builds a Track from the row, sets the duration text and
 * thumbnail, and wires the menu button. A new Track is made on every bind, so each menu button
 * carries the row it was last bound to, sent as the parcelable extra "EXTRA_TRACK". The cursor
 * must hold the _ID, TITLE, DATA, BUCKET_DISPLAY_NAME and DURATION columns, since getColumnIndex
 * returns -1 for a missing one.
 */
package cytetec.media.maxplayer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import cytetec.media.maxplayer.Max_MenuActivity_Bas;
import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.app.MyApp;
import cytetec.media.maxplayer.utils.MyUtils;

/**
 * Media store video rows: title, duration, thumbnail, and a menu button that opens the track menu.
 */
public class VideoAdapter extends SimpleCursorAdapter {
    private Activity m_Activity;

    public VideoAdapter(Activity activity, int layout, Cursor c, String[] from, int[] to) {
        // Flags 0 leaves out auto-requery; new cursors come in through swapCursor, as BaseMedia's
        // loader does.
        super(activity, layout, c, from, to, 0);
        m_Activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        final Track track = new Track();
        track.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
        track.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
        track.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
        track.setChannelTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
        // The same "studiovideo" tag that MainCategories gives its folder tracks.
        track.setType("studiovideo");

        TextView time = (TextView) view.findViewById(R.id.time);
        // The media store gives DURATION in milliseconds; e.g. 125000 becomes 125 seconds for
        // secondsToString.
        time.setText(MyUtils.secondsToString(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000));

        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // Cleared first so a recycled row doesn't show the previous video's thumbnail while the
        // new one loads.
        thumbnail.setImageBitmap(null);
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo(track.getPath(), thumbnail);

        view.findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Activity.startActivity(new Intent(m_Activity, Max_MenuActivity_Bas.class)
                        .putExtra("EXTRA_TRACK", track));
            }
        });
    }
}
