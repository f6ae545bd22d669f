/*
 * Robolectric tests of the main screen as reached from the tap-to-start screen. They cover the
 * default page, the drawer entries and what each one opens, the ad-closed callback, back handling,
 * and the sleep and portrait settings as they travel through preferences and SetupService.
 * openMain and tapDrawer drive the UI as a user would and then let posted work run, while page and
 * title read what is shown. resetSettings clears the two static flags after each test, because
 * they belong to the activity class and would carry into the next test.
 */
package cytetec.media.maxplayer;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Switch;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cytetec.media.maxplayer.Model.Constant;
import cytetec.media.maxplayer.app.SettingsActivity;
import cytetec.media.maxplayer.fragment.MainCategories;
import cytetec.media.maxplayer.fragment.MainSearch;
import cytetec.media.maxplayer.fragment.MainVideos;
import cytetec.media.maxplayer.service.SetupService;
import gifts.helsy.new_adspage2.AdsMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void resetSettings() {
        Max_MainActivity_Bas.isSleepMode = false;
        Max_MainActivity_Bas.isPortraitMode = false;
    }

    /** The main screen as the start screen's tap opens it. */
    static Max_MainActivity_Bas openMain() {
        // The start screen is set up and its start button clicked; the intent it records is then
        // used to build the main activity, so any extras it adds are kept.
        Max_TapToStartActivity_Bas start = Robolectric.buildActivity(Max_TapToStartActivity_Bas.class).setup().get();
        start.findViewById(R.id.lin_start).performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        Max_MainActivity_Bas activity = Robolectric.buildActivity(Max_MainActivity_Bas.class, main).setup().get();
        // A condition that is true at once makes waitFor a single idle pass, which runs what
        // onCreate posted.
        Device.waitFor(() -> true);
        return activity;
    }

    static void tapDrawer(Max_MainActivity_Bas activity, int position) {
        // The drawer is a platform fragment whose view is a ListView, so it is found through
        // getFragmentManager rather than the support manager that holds the pages.
        ListView drawer = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        // The position is also passed as the id. The row at that index must already be laid out
        // for getChildAt to return it.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        Device.waitFor(() -> true);
    }

    private static Fragment page(Max_MainActivity_Bas activity) {
        // Whichever support fragment sits in container is the current page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(Max_MainActivity_Bas activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle().toString();
    }

    @Test
    public void opensOnAllVideo() {
        Max_MainActivity_Bas activity = openMain();
        assertEquals("All Video", title(activity));
        assertTrue(page(activity) instanceof MainVideos);
    }

    @Test
    public void drawerEntriesOpenTheirPages() {
        Max_MainActivity_Bas activity = openMain();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer);
        // The test takes the toolbar's child at index 1 to be the button that opens the drawer.
        ListView drawer = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getChildAt(1).performClick();
        // Lets the drawer's slide-in finish before its state is checked.
        Device.settle(drawerLayout.getRootView());
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer rows in order, which fixes the positions used below: 0 All Video, 1 Folder, 2
        // More Apps, 3 Search, 4 Settings.
        assertEquals("[All Video, Folder, More Apps, Search, Settings]", Device.texts(drawer).toString());
        tapDrawer(activity, 1);
        Device.settle(drawerLayout.getRootView());
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Folder", title(activity));
        assertTrue(page(activity) instanceof MainCategories);
        // The picked page index is stored under PREF_LAST_OPSEN_PAGE. The default of -1 tells a
        // missing value apart from page 0.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt(Constant.PREF_LAST_OPSEN_PAGE, -1));

        tapDrawer(activity, 3);
        assertEquals("Search", title(activity));
        assertTrue(page(activity) instanceof MainSearch);

        tapDrawer(activity, 0);
        assertEquals("All Video", title(activity));
        assertTrue(page(activity) instanceof MainVideos);

        // More Apps and Settings start other activities instead of swapping the page.
        tapDrawer(activity, 2);
        assertEquals(AdsMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(activity, 4);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Picking Settings also stores 4 as the last page index.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt(Constant.PREF_LAST_OPSEN_PAGE, -1));
    }

    @Test
    public void closingTheAdOpensThePickedPage() throws Exception {
        Max_MainActivity_Bas activity = openMain();
        // The ad field is private, so reflection reads it, and the test calls its listener
        // directly instead of showing an ad.
        Field ad = Max_MainActivity_Bas.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        // ad_sr holds the page to open once the ad closes; the assertions show that 1 is Folder.
        activity.ad_sr = 1;
        ((InterstitialAd) ad.get(activity)).getAdListener().onAdClosed();
        Device.waitFor(() -> true);
        assertEquals("Folder", title(activity));
        assertTrue(page(activity) instanceof MainCategories);
    }

    @Test
    public void backClosesDrawerAndScreen() {
        Max_MainActivity_Bas activity = openMain();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer);
        // Opened without animation so the drawer is already open when back is pressed.
        drawerLayout.openDrawer(GravityCompat.START, false);
        // One back press must both close the drawer and finish the activity, as the two checks
        // below require.
        activity.onBackPressed();
        Device.settle(drawerLayout.getRootView());
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsAreSavedAndComeBackOnNextStart() {
        // Each switch click turns its setting on, and the test sees that at once in the static
        // flags.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.sleepMode)).performClick();
        ((Switch) settings.findViewById(R.id.portraitMode)).performClick();
        assertTrue(Max_MainActivity_Bas.isSleepMode);
        assertTrue(Max_MainActivity_Bas.isPortraitMode);

        // Clearing the flags acts like a new process, so only what was saved to preferences can
        // bring them back.
        resetSettings();
        Max_MainActivity_Bas first = openMain();
        // Straight after start the flags are still off, because the main screen only starts
        // SetupService and the service has not run yet.
        assertFalse(Max_MainActivity_Bas.isSleepMode);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SetupService.class.getName(), service.getComponent().getClassName());
        // The service is run by hand because Robolectric only records services that are started.
        Robolectric.buildService(SetupService.class, service).create().startCommand(0, 1);
        assertTrue(Max_MainActivity_Bas.isSleepMode);
        assertTrue(Max_MainActivity_Bas.isPortraitMode);
        // The first screen was made while sleep mode was off, and restoring the flag afterwards
        // does not give it FLAG_KEEP_SCREEN_ON.
        assertEquals(0, first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Max_MainActivity_Bas next = openMain();
        // A screen opened after the service has run keeps the screen on, so sleep mode on means
        // FLAG_KEEP_SCREEN_ON is set.
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
