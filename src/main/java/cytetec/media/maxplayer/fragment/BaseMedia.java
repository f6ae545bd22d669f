/*
 * Base for fragments listing media store videos through a LoaderManager. onCreateLoader hands off
 * to the subclass's getCursorLoader, and each finished cursor is swapped into the VideoAdapter,
 * which the subclass must create before loading starts. playVideos turns a cursor into a path list
 * for VideoPlayerActivity.
 */
package cytetec.media.maxplayer.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import cytetec.media.maxplayer.Adapter.VideoAdapter;
import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.player_video.VideoPlayerActivity;

import java.util.ArrayList;

/**
 * A list of media store videos that a loader fills; a subclass says which videos.
 */
public abstract class BaseMedia extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    protected AbsListView grid;
    protected VideoAdapter adapter;

    /**
     * Subclasses may override this to inflate a different layout.
     */
    protected int getLayout() {
        return R.layout.fragment_media_list;
    }

    protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getCursorLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor, unlike changeCursor, leaves the old cursor open, so the loader stays its
        // owner and closes it.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor the loader is about to close so the adapter stops reading it.
        adapter.swapCursor(null);
    }

    /**
     * Plays the video at position, then, with playAll, the ones after it in the cursor.
     */
    protected void playVideos(Activity activity, Cursor cursor, int position, boolean playAll) {
        ArrayList<String> paths = new ArrayList<>();
        int column = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        // With playAll, every row's path is queued and position stays the start index, e.g.
        // tapping row 2 of 5 queues all 5 and starts at index 2; otherwise only that row is queued
        // and the start index becomes 0.
        if (playAll) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                paths.add(cursor.getString(column));
            }
        } else {
            cursor.moveToPosition(position);
            paths.add(cursor.getString(column));
            position = 0;
        }
        VideoPlayerActivity.start(activity, paths, position);
    }
}
