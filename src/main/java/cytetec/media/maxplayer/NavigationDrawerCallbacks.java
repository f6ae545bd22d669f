/*
 * Declares one callback that receives the position of a selected navigation drawer item.
 */
package cytetec.media.maxplayer;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
