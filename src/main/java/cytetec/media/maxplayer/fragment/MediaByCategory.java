package cytetec.media.maxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import cytetec.media.maxplayer.R;

/**
 * Shows a list of videos from a single folder (bucket), or all videos.
 */
public class MediaByCategory extends VideoMedia {

    // The bucket display name to filter by, or the "all" string for no filter.
    private String mCategoryId;
    private String mAllString;
    /*
     * Creates a new fragment with the given category.
     *
     * @param categoryName The bucket display name.
     * @return The new fragment.
     */
    public static MediaByCategory newInstance(String categoryName) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", categoryName);

        MediaByCategory fragment = new MediaByCategory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate so they are in place for anything the base
        // class does during creation.
        mCategoryId = getArguments().getString("EXTRA_ID");
        mAllString = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String selection = null;
        String[] selArg = null;
        // When the argument equals the localized "all" string, no selection is set and every
        // external video is listed.
        if (!mAllString.equals(mCategoryId)) {
            // Exact match on the folder display name, passed as a bind argument so names with
            // quotes need no escaping.
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selArg = new String[]{mCategoryId};
        }

        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selArg, null);
    }
}
