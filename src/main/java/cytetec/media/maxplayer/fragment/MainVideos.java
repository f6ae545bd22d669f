/*
 * Shows a sort spinner filled from the sort_orders string array. Each pick swaps a VideosBySort
 * list into list_container, and the spinner position is the only value passed on, so the order of
 * sort_orders decides which order each position asks for.
 */
package cytetec.media.maxplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cytetec.media.maxplayer.R;

/**
 * All videos, in the order picked from the sort choice.
 */
public class MainVideos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_videos, container, false);
        Spinner m_Sort = (Spinner) rootView.findViewById(R.id.sort);
        m_Sort.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.sort_orders)));
        m_Sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The child fragment manager keeps the list inside this fragment, and replace
                // drops the previous list so only one is shown. The spinner also reports its first
                // item once laid out, which is what puts the first list in place.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.list_container, VideosBySort.newInstance(position)).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return rootView;
    }
}
