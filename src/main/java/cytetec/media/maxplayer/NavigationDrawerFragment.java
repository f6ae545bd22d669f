/*
 * Runs the navigation drawer. onCreateView fills a list from the drawer_items string array, and
 * setup, which the host activity calls once its views exist, ties the drawer to the toolbar
 * toggle. A tap forwards the position to the activity and closes the drawer. closeDrawer and
 * isDrawerOpen use fields that only setup assigns, so calling them before setup throws a
 * NullPointerException.
 */
package cytetec.media.maxplayer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer's list of pages. It calls the activity's NavigationDrawerCallbacks on a tap only.
 */
public class NavigationDrawerFragment extends Fragment {
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView m_List = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        m_List.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
                closeDrawer();
            }
        });
        return m_List;
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The drawer's child view, which closeDrawer and isDrawerOpen act on.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle m_Toggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Listening to the drawer lets the toggle icon follow its movement; syncState then sets
        // the icon for the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(m_Toggle);
        m_Toggle.syncState();
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }
}
