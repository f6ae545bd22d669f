/*
 * Checks the main screen's video lists against five videos that Device adds to a fresh media
 * store. It covers the all-videos list in every sort order, the folder list and folder window, the
 * search page, playing a tapped video and then the next, and the row's menu button. Each test
 * opens the main screen through MainScreenTest.openMain and switches pages with
 * MainScreenTest.tapDrawer. List order is read through titles, which takes the titles from the
 * cursor rows. The static isPortraitMode setting is reset after each test.
 */
package cytetec.media.maxplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.player_video.SearchActivity;
import cytetec.media.maxplayer.player_video.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * Paths in insert order: 0 Birthday, 1 Beach, 2 Cat, 3 Lecture, 4 Dance.
     */
    private final List<String> paths = new ArrayList<>();

    /** Five videos in two folders, each with its own title, date, duration and size order. */
    @Before
    public void addVideos() throws Exception {
        Device.setUpMediaStore();
        // The fourth argument is the duration in ms, the fifth the size and the sixth the date.
        // The values are spread so that each sort gives a different order.
        paths.add(Device.addVideo(storage.getRoot(), "Camera", "Birthday", 95000, 2048, 1700000000));
        paths.add(Device.addVideo(storage.getRoot(), "Camera", "Beach", 30000, 1024, 1700000500));
        paths.add(Device.addVideo(storage.getRoot(), "Camera", "Cat", 61000, 3072, 1690000500));
        paths.add(Device.addVideo(storage.getRoot(), "Download", "Lecture", 3725000, 4096, 1690000000));
        paths.add(Device.addVideo(storage.getRoot(), "Download", "Dance", 45000, 512, 1695000000));
    }

    @After
    public void resetSettings() {
        // The field is static, so a value set by one test would otherwise stay for the next.
        Max_MainActivity_Bas.isPortraitMode = false;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter's items are cursors moved to row i, so titles come from the "title"
            // column, not from the views.
            Cursor c = (Cursor) list.getItemAtPosition(i);
            titles.add(c.getString(c.getColumnIndex("title")));
        }
        return titles;
    }

    /** Waits until the list shows the expected titles, laid out as rows. */
    private static void waitForList(android.app.Activity activity, String... expected) {
        // The cursor can hold the titles before any rows are laid out. Waiting for children as
        // well lets the tests click or read row views next.
        Device.waitFor(() -> titles((ListView) activity.findViewById(R.id.grid)).equals(Arrays.asList(expected))
                && ((ListView) activity.findViewById(R.id.grid)).getChildCount() > 0);
    }

    @Test
    public void allVideoListsEverySortOrder() {
        Max_MainActivity_Bas activity = MainScreenTest.openMain();
        waitForList(activity, "Beach", "Birthday", "Cat", "Dance", "Lecture");
        List<String> rows = Device.texts(activity.findViewById(R.id.grid));
        // Each row shows a title and a duration: Beach at 30000 ms reads "0:30" and Birthday at
        // 95000 ms reads "1:35". The default order is by title, A to Z.
        assertEquals(Arrays.asList("Beach", "0:30", "Birthday", "1:35"), rows.subList(0, 4));

        // The orders for spinner entries 1 to 7, traced from the data. They are: title Z to A;
        // sixth argument newest first (Beach 1700000500 down to Lecture 1690000000); oldest first;
        // duration shortest first (Beach 30000, Dance 45000, Cat 61000, Birthday 95000, Lecture
        // 3725000); longest first; size smallest first (Dance 512 up to Lecture 4096); largest
        // first.
        String[][] orders = {
                {"Lecture", "Dance", "Cat", "Birthday", "Beach"},
                {"Beach", "Birthday", "Dance", "Cat", "Lecture"},
                {"Lecture", "Cat", "Dance", "Birthday", "Beach"},
                {"Beach", "Dance", "Cat", "Birthday", "Lecture"},
                {"Lecture", "Birthday", "Cat", "Dance", "Beach"},
                {"Dance", "Beach", "Birthday", "Cat", "Lecture"},
                {"Lecture", "Cat", "Birthday", "Beach", "Dance"}};
        Spinner sort = (Spinner) activity.findViewById(R.id.sort);
        // Entry 0 is the default order already checked, so the loop starts at 1 and reads orders[i
        // - 1].
        for (int i = 1; i <= 7; i++) {
            sort.setSelection(i);
            waitForList(activity, orders[i - 1]);
        }
    }

    @Test
    public void foldersOpenTheirVideos() {
        Max_MainActivity_Bas activity = MainScreenTest.openMain();
        // Drawer entry 1 is the folder page: "All", then one row per folder.
        MainScreenTest.tapDrawer(activity, 1);
        Device.waitFor(() -> Device.texts(activity.findViewById(R.id.grid)).equals(Arrays.asList("All", "Camera", "Download")));
        ListView folders = (ListView) activity.findViewById(R.id.grid);

        // Position 2 is Download. Its window lists only Lecture and Dance, in insert order rather
        // than by title.
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        Intent download = shadowOf(activity).getNextStartedActivity();
        Max_CategoryActivity_Bas category = Robolectric.buildActivity(Max_CategoryActivity_Bas.class, download).setup().get();
        assertEquals("Download", Device.texts(category.findViewById(R.id.title)).get(0));
        waitForList(category, "Lecture", "Dance");
        // The title image works as a back button and finishes the window.
        category.findViewById(R.id.titleImage).performClick();
        assertTrue(category.isFinishing());

        // "All" lists all five videos in insert order.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Intent all = shadowOf(activity).getNextStartedActivity();
        category = Robolectric.buildActivity(Max_CategoryActivity_Bas.class, all).setup().get();
        waitForList(category, "Birthday", "Beach", "Cat", "Lecture", "Dance");
    }

    @Test
    public void searchPageListsMatchingTitles() {
        Max_MainActivity_Bas activity = MainScreenTest.openMain();
        // Drawer entry 3 is the search page, which starts with every video in insert order.
        MainScreenTest.tapDrawer(activity, 3);
        waitForList(activity, "Birthday", "Beach", "Cat", "Lecture", "Dance");
        EditText query = (EditText) activity.findViewById(R.id.query);
        // "a" drops only Lecture, the one title without that letter.
        query.setText("a");
        waitForList(activity, "Birthday", "Beach", "Cat", "Dance");
        query.setText("");
        waitForList(activity, "Birthday", "Beach", "Cat", "Lecture", "Dance");

        activity.findViewById(R.id.open_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedVideoPlaysThenTheNextOne() {
        // Set before the main screen opens, so the player later requests portrait.
        Max_MainActivity_Bas.isPortraitMode = true;
        Max_MainActivity_Bas activity = MainScreenTest.openMain();
        waitForList(activity, "Beach", "Birthday", "Cat", "Dance", "Lecture");
        ListView list = (ListView) activity.findViewById(R.id.grid);
        // Position 1 in the A to Z list is Birthday, whose path is paths.get(0).
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals(paths.get(0), shadowOf(video).getVideoPath());
        // The completion listener is called by hand with no player, as if playback ended. The next
        // title in the list, Cat, is paths.get(2).
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(paths.get(2), shadowOf(video).getVideoPath());
    }

    @Test
    public void rowMenuButtonOpensTrackMenu() {
        Max_MainActivity_Bas activity = MainScreenTest.openMain();
        waitForList(activity, "Beach", "Birthday", "Cat", "Dance", "Lecture");
        ListView list = (ListView) activity.findViewById(R.id.grid);
        // Row 0 is Beach; its menu button, not a tap on the row, opens the track menu.
        list.getChildAt(0).findViewById(R.id.menuButton).performClick();

        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(Max_MenuActivity_Bas.class.getName(), menu.getComponent().getClassName());
        Track track = menu.getParcelableExtra("EXTRA_TRACK");
        assertEquals("Beach", track.getName());
        assertEquals(paths.get(1), track.getPath());
        // The channel title is the folder name.
        assertEquals("Camera", track.getChannelTitle());
    }
}
