/*
 * Checks the video player's search window against a media store of three videos that Device sets
 * up in a temporary folder. Typed text filters the results by title, a tapped result opens the
 * player on that file, and both up and back close the window. Every test starts from a fresh
 * SearchActivity made in openSearch.
 */
package cytetec.media.maxplayer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;

import cytetec.media.maxplayer.player_video.SearchActivity;
import cytetec.media.maxplayer.player_video.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private String dancePath;
    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void openSearch() throws Exception {
        Device.setUpMediaStore();
        // The fourth argument is the duration in milliseconds: 95000 shows as "1:35".
        Device.addVideo(storage.getRoot(), "Camera", "Birthday", 95000, 2048, 1700000000);
        Device.addVideo(storage.getRoot(), "Camera", "Beach", 30000, 1024, 1700000500);
        // The returned path is the one the player must end up playing.
        dancePath = Device.addVideo(storage.getRoot(), "Download", "Dance", 45000, 512, 1695000000);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = (RecyclerView) activity.findViewById(R.id.searchRecyclerview);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.ed_search)).setText(text);
        // Gives the search a chance to finish before the results are read.
        Device.waitFor(() -> true);
    }

    @Test
    public void typingListsMatchingVideos() {
        type("b");
        // Each result adds a title and a duration; "b" matches Birthday and Beach but not Dance.
        assertEquals(Arrays.asList("Birthday", "1:35", "Beach", "0:30"), Device.texts(results));
        type("xyz");
        assertEquals(Collections.emptyList(), Device.texts(results));
        type("an");
        assertEquals(Arrays.asList("Dance", "0:45"), Device.texts(results));
        type("");
        // An empty query lists nothing, not every video.
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void tappedResultPlays() {
        type("dan");
        results.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(dancePath, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void backAndUpClose() {
        // A menu item with the home id stands for the action bar's up arrow.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());

        SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
