/*
 * Lists every video in external storage in a grid and plays the one that is tapped. onCreateView
 * inflates the layout, finds the grid and calls initList. initList binds a VideoAdapter on the
 * title column, starts a loader under a per-list id and sets the click handler. getCursorLoader
 * describes the query, and subclasses override it or initList to filter or sort. onDestroyView
 * destroys the loader started for this list.
 */
package cytetec.media.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cytetec.media.maxplayer.Adapter.VideoAdapter;
import cytetec.media.maxplayer.R;

public class VideoMedia extends BaseMedia {

    /**
     * Shared by all instances: each list takes the current value and bumps it, and the value wraps
     * to negative past Integer.MAX_VALUE.
     */
    protected static int LOADER_ID = "VideoMedia".hashCode();
    private int mLoaderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);

        grid = (AbsListView) rootView.findViewById(R.id.grid);

        initList();
        return rootView;
    }

    protected void initList() {
        String[] uiBindFrom = { MediaStore.Video.Media.TITLE };
        int[] uiBindTo = { R.id.title };

        adapter = new VideoAdapter(getActivity(),
                R.layout.row_video_dba, null, uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        // restartLoader drops any earlier loader with the same id; a fresh id per call keeps lists
        // from restarting each other's loader, and onDestroyView destroys this list's one.
        mLoaderId = getLoaderId();
        getActivity().getLoaderManager().restartLoader(mLoaderId, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cursor, position, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLoaderManager().destroyLoader(mLoaderId);
    }

    private int getLoaderId() {
        return LOADER_ID++;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // No selection, arguments or sort order, so all external videos come back in the
        // provider's default order.
        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
    }
}
