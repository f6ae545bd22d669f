/*
 * Builds the folder list for the categories page: it queries the media store's BUCKET_DISPLAY_NAME
 * for every video in sorted order, keeps each name once behind a leading "All" entry, and shows
 * them in a plain list. A tap packs the chosen name into a Track as both id and title and opens
 * Max_CategoryActivity_Bas with it. The query runs on the main thread when the view is created, so
 * the list shows the store as it was at that moment.
 */
package cytetec.media.maxplayer.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cytetec.media.maxplayer.Max_CategoryActivity_Bas;
import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.R;

import java.util.ArrayList;

/**
 * "All", then each video folder once; a folder opens its videos.
 */
public class MainCategories extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_list, container, false);
        final ArrayList<String> folders = new ArrayList<>();
        folders.add(getString(R.string.all));
        // The projection holds only the folder name and returns one row per video, so names repeat
        // and are filtered below.
        Cursor c = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
        // A null cursor leaves only the "All" entry.
        if (c != null) {
            while (c.moveToNext()) {
                String folder = c.getString(0);
                // Null names are skipped and contains keeps each name once; a folder whose name
                // equals the "All" text is dropped by the same check.
                if (folder != null && !folders.contains(folder)) {
                    folders.add(folder);
                }
            }
            c.close();
        }

        ListView m_List = (ListView) rootView.findViewById(R.id.grid);
        m_List.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, folders));
        m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Track track = new Track();
                // Position 0 passes the "All" text the same way as a folder name.
                track.setId(folders.get(position));
                track.setTitle(folders.get(position));
                // The same "studiovideo" type that VideoAdapter gives local video tracks.
                track.setType("studiovideo");
                startActivity(new Intent(getActivity(), Max_CategoryActivity_Bas.class)
                        .putExtra("EXTRA_TRACK", track));
            }
        });
        return rootView;
    }
}
