/*
 * Checks the start screen, Max_TapToStartActivity_Bas, and the exit window it opens. It covers the
 * rate dialog, the ad grid filled from the AdServiceStub, the privacy, see-all and store links,
 * the click and download counts posted to the ad service, the permission request and the exit
 * choice. Tests that need ads start the stub lazily through startWithAds, and the others run with
 * no ad service at all. Each started activity is checked by building it from the intent the shadow
 * recorded.
 */
package cytetec.media.maxplayer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.AdServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Null in tests that never call startWithAds; stopped after each test that made it.
     */
    private AdServiceStub ads;

    @After
    public void stopAds() {
        if (ads != null) {
            ads.stop();
        }
    }

    private Activity start() {
        return Robolectric.buildActivity(Max_TapToStartActivity_Bas.class).setup().get();
    }

    /**
     * One stub per test, made before the activity so that the screen's first requests reach it.
     */
    private Activity startWithAds() throws Exception {
        if (ads == null) {
            ads = new AdServiceStub(Paths.get("stubs/ads.json"));
        }
        Activity activity = start();
        // "Music Box" is one of the stub's apps, so its showing means the ad list has loaded.
        Device.waitFor(() -> Device.texts(activity.getWindow().getDecorView()).contains("Music Box"));
        return activity;
    }

    private static long count(List<String> posts, String name) {
        // Matches by prefix. "updatecount.php" is not a prefix of "updatedownloadcount.php", so
        // the two are counted apart.
        return posts.stream().filter(p -> p.startsWith(name)).count();
    }

    @Test
    public void rateDialogRatesOrWaits() {
        Activity activity = start();
        assertTrue(Device.texts(activity.getWindow().getDecorView()).contains("Tap to Start"));
        // The rate dialog is up as soon as the screen starts.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Rating opens the Play Store page of the app's own package.
        assertEquals(Uri.parse("market://details?id=cytetec.media.maxplayer"), store.getData());

        start();
        rate = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.waitFor(() -> true);
        assertFalse(rate.isShowing());
    }

    @Test
    public void adGridOpensPolicyStoreAndCountsClicks() throws Exception {
        Activity activity = startWithAds();
        View screen = activity.getWindow().getDecorView();
        // Waits for two interstitial items, then one more pass, before counting texts.
        Device.waitFor(() -> ((Max_TapToStartActivity_Bas) activity).arrAdDataInterstitial.size() == 2);
        Device.waitFor(() -> true);
        // "Photo Frames" appears exactly once on the screen after the loads settle.
        assertEquals(1, Collections.frequency(Device.texts(screen), "Photo Frames"));

        screen.findViewById(R.id.txt_start_privacy).performClick();
        // Built from the intent the privacy link started, to check the policy text it shows.
        Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(Device.texts(policy.getWindow().getDecorView()).get(0).startsWith("This app plays the videos"));
        screen.findViewById(R.id.lin_see_all).performClick();
        assertEquals(Uri.parse(CyteTec_Const.SHARE_APP), shadowOf(activity).getNextStartedActivity().getData());

        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.ad_recycle_view);
        // The second tile is Music Box. Tapping it opens its store page and posts one click count
        // that names both packages with adtype 1.
        grid.getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.musicbox"),
                shadowOf(activity).getNextStartedActivity().getData());
        Device.waitFor(() -> count(ads.posts(), "updatecount.php") == 1);
        assertTrue(ads.posts().contains(
                "updatecount.php?frompackagename=cytetec.media.maxplayer&clickedpackagename=com.example.musicbox&adtype=1"));

        startWithAds();
        // After a second start there is still only one download-count post across both starts.
        assertEquals(1, count(ads.posts(), "updatedownloadcount.php"));
    }

    @Test
    public void screenShowsWithoutAdService() {
        Activity activity = start();
        // Waits 1.5 s of wall time, long enough for ads to show had a service answered; with none,
        // See all never appears.
        long until = System.currentTimeMillis() + 1500;
        Device.waitFor(() -> System.currentTimeMillis() > until);
        List<String> texts = Device.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("Tap to Start"));
        assertFalse(texts.contains("See all"));
    }

    @Test
    public void tapToStartOpensMainScreen() {
        Activity activity = start();
        activity.findViewById(R.id.lin_start).performClick();
        assertEquals(Max_MainActivity_Bas.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksAgainWhileAPermissionIsMissing() {
        // Only CAMERA is granted, so other permissions stay missing and both screens must ask
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNotNull(shadowOf(start()).getLastRequestedPermission());
        assertNotNull(shadowOf(Robolectric.buildActivity(Max_MainActivity_Bas.class).setup().get())
                .getLastRequestedPermission());
    }

    @Test
    public void backAsksBeforeClosing() {
        Activity activity = start();
        activity.onBackPressed();
        // Back does not close the screen; it opens the exit window.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdViewExitActivity.class.getName(), exit.getComponent().getClassName());

        // Both exit windows come from the same intent: No closes only itself, while Yes also
        // finishes the start screen.
        Activity no = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
        no.findViewById(R.id.no).performClick();
        Device.waitFor(() -> true);
        assertTrue(no.isFinishing());
        assertFalse(activity.isFinishing());

        Activity yes = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.yes).performClick();
        Device.waitFor(() -> true);
        assertTrue(yes.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWindowListsExitApps() throws Exception {
        Activity activity = startWithAds();
        // The exit list is waited for separately, so the exit window has both apps to show.
        Device.waitFor(() -> Max_TapToStartActivity_Bas.AdData.getArrAdDataExit().size() == 2);
        activity.onBackPressed();
        Activity exit = Robolectric.buildActivity(AdViewExitActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View window = exit.getWindow().getDecorView();
        Device.waitFor(() -> Device.texts(window).contains("Music Box"));
        // The two apps come first, then the question, then the No and Yes buttons.
        assertEquals(Arrays.asList("Photo Frames", "Music Box", "Do you want to exit?", "No", "Yes"),
                Device.texts(window));

        ((RecyclerView) window.findViewById(R.id.ad_recycle_view)).getChildAt(0).performClick();
        // The first tile is Photo Frames, and tapping it opens its store page.
        assertEquals(Uri.parse("market://details?id=com.example.photoframes"),
                shadowOf(exit).getNextStartedActivity().getData());
    }
}
