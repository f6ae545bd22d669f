/*
 * Lists all external videos sorted by one of eight orders, chosen by an integer position stored in
 * the fragment arguments. onCreate reads the position before the superclass setup, and
 * getCursorLoader maps it to a MediaStore sort clause.
 */
package cytetec.media.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideosBySort extends VideoMedia {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 0, title ascending, when the argument is absent.
        mSortPosition = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    /*
     * Creates a new fragment with the given sort.
     *
     * @param sort The sort position.
     * @return The new fragment.
     */
    public static VideosBySort newInstance(int sort) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sort);

        VideosBySort fragment = new VideosBySort();
        fragment.setArguments(args);
        return fragment;
    }

    private int mSortPosition;

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String _sort = null;
        // The cases come in pairs on one column: 0-1 sort by title, 2-3 by date added (2 is newest
        // first), 4-5 by duration and 6-7 by size. For position 5 the clause is duration DESC,
        // which puts the longest video first. Any value outside 0-7 leaves _sort null, so the
        // provider's default order applies.
        switch (mSortPosition) {
            case 0:
                _sort = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                _sort = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                _sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                _sort = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                _sort = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                _sort = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                _sort = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                _sort = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }

        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, _sort);
    }
}
