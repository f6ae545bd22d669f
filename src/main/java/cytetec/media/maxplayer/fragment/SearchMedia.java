/*
 * Lists videos whose titles contain a search query passed in when the fragment is created, reusing
 * the grid, adapter and click-to-play handling of VideoMedia. onCreate stores the query from the
 * arguments, and onCreateView inflates the grid and calls initList. initList binds the adapter and
 * restarts the loader with this fragment as its callbacks, and getCursorLoader turns the query
 * into a MediaStore selection. Fragment onCreate runs before onCreateView, so the query is in
 * place before the loader starts.
 */
package cytetec.media.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cytetec.media.maxplayer.Adapter.VideoAdapter;
import cytetec.media.maxplayer.R;

public class SearchMedia extends VideoMedia {

    /**
     * Hides VideoMedia's counter of the same name, and initList here uses it without incrementing,
     * so each restart replaces the previous search's loader instead of adding another one.
     */
    protected static int LOADER_ID = "SearchMedia".hashCode();
    private String mQuery;

    private int mOrder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);

        grid = (AbsListView) rootView.findViewById(R.id.grid);

        initList();


        return rootView;
    }

    public static SearchMedia newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);

        SearchMedia fragment = new SearchMedia();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Left null when no arguments were set, and getCursorLoader treats that as no filter,
            // listing every video.
            mQuery = bundle.getString("EXTRA_QUERY");
        }

    }

    @Override
    protected void initList() {
        // Create an empty adapter we will use to display the loaded data.
        String[] uiBindFrom = { MediaStore.Video.Media.TITLE };
        int[] uiBindTo = { R.id.title };

        adapter = new VideoAdapter(getActivity(),
                R.layout.row_video_dba, null, uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cursor, position, true);
            }
        });


    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String selection = null;
        String[] selArg = null;
        if (!TextUtils.isEmpty(mQuery)) {
            selection = MediaStore.Video.Media.TITLE + " like ?";
            // For query "cat" the selection becomes title like ? with the argument "%cat%",
            // matching any title containing cat; a % or _ typed in the query acts as a wildcard
            // too.
            selArg = new String[]{"%" + mQuery + "%"};
        }

        Log.i("getCursorLoader",   mQuery );
        Log.i("getCursorLoader",   "" + selection );
        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selArg, null);
    }
}
