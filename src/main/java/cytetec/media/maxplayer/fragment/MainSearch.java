/*
 * Hosts a query field over a results area: every change to the text replaces the child SearchMedia
 * fragment in list_container with a new one for the current text, starting with an empty query
 * when the view is made. A separate button opens SearchActivity.
 */
package cytetec.media.maxplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.player_video.SearchActivity;

/**
 * A query field over the videos whose title holds its text; an empty field lists them all.
 */
public class MainSearch extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_search, container, false);
        // commit only schedules the transaction, so it runs after onCreateView returns, when
        // list_container is part of this fragment's view.
        showResults("");
        ((EditText) rootView.findViewById(R.id.query)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after each edit, so every keystroke builds a fresh SearchMedia, and
                // replace drops the previous one so only the latest query's results show.
                showResults(s.toString());
            }
        });
        rootView.findViewById(R.id.open_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        return rootView;
    }

    private void showResults(String query) {
        // replace, not add, keeps exactly one results fragment in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.list_container, SearchMedia.newInstance(query)).commit();
    }
}
