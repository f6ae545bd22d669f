/*
 * Robolectric tests that bind rows of a playlist-track cursor through FavoriteAdapter and
 * DragListAdapter and read back the shown texts with Device.texts. The favorite test checks the
 * list row's texts, then checks that the menu button starts the menu activity with the row's
 * track, the favorite flag and the playlist name. It then sets BaseActivity.sLayout to 1 to check
 * that the grid row hides the published date. The drag test moves the first row to the end and
 * checks both the id order and the drawn order. listRows puts sLayout back to 0 after every test,
 * since the field is static and would carry into other tests.
 */
package cytetec.media.maxplayer;

import android.content.Intent;
import android.database.MatrixCursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cytetec.media.maxplayer.Adapter.DragListAdapter;
import cytetec.media.maxplayer.Adapter.FavoriteAdapter;
import cytetec.media.maxplayer.Model.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The activity is fully set up so the adapters get a real context and its shadow records the
     * activities they start.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * The parent is only used for inflating rows and is never attached.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    @After
    public void listRows() {
        BaseActivity.sLayout = 0;
    }

    /** Three rows a, b, c of MySql's track table, all in the "Road trip" playlist. */
    private static MatrixCursor playlistRows() {
        // Column names must match the ones the adapters look up. The menu test shows that
        // track_id, not _id, becomes the Track's id.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "track_id", "track_name", "stream", "type", "artwork",
                "track_duration", "publishedAt", "channel_title", "playlist_name"});
        rows.addRow(new Object[]{"1", "11", "a", "/v/a.mp4", "studiovideo", null, "0:30", "1 May 2024", "Camera", "Road trip"});
        rows.addRow(new Object[]{"2", "12", "b", "/v/b.mp4", "studiovideo", null, "1:35", "2 May 2024", "Camera", "Road trip"});
        rows.addRow(new Object[]{"3", "13", "c", "/v/c.mp4", "studiovideo", null, "2:00", "3 May 2024", "Camera", "Road trip"});
        return rows;
    }

    @Test
    public void favoriteRowsBindAndOpenThePlaylistMenu() {
        FavoriteAdapter adapter = new FavoriteAdapter(activity, R.layout.row_video_dba, playlistRows(),
                new String[]{"track_name"}, new int[]{R.id.title}, "Road trip");
        // Position 1 is row b, and its texts come back as title, duration and published date.
        View row = adapter.getView(1, null, parent);
        assertEquals(Arrays.asList("b", "1:35", "2 May 2024"), Device.texts(row));
        assertNotNull(row.findViewById(R.id.thumbnail));

        row.findViewById(R.id.menuButton).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(Max_MenuActivitymain_Bas.class.getName(), menu.getComponent().getClassName());
        Track track = menu.getParcelableExtra("EXTRA_TRACK");
        assertEquals(Arrays.asList("12", "b", "/v/b.mp4"), Arrays.asList(track.getId(), track.getName(), track.getPath()));
        assertTrue(menu.getBooleanExtra("EXTRA_IS_FAVORITE", false));
        assertEquals("Road trip", menu.getStringExtra("EXTRA_PLAYLIST_NAME"));

        // Set before a fresh adapter is built for the grid case. In that layout, row a shows only
        // its title and duration.
        BaseActivity.sLayout = 1;
        View gridRow = new FavoriteAdapter(activity, R.layout.row_video_dba, playlistRows(),
                new String[]{"track_name"}, new int[]{R.id.title}, "Road trip").getView(0, null, parent);
        assertNull(gridRow.findViewById(R.id.titlePublishedAt));
        assertEquals(Arrays.asList("a", "0:30"), Device.texts(gridRow));
    }

    @Test
    public void dragListKeepsTheDroppedOrder() {
        DragListAdapter adapter = new DragListAdapter(activity, R.layout.row_drag_list, playlistRows(),
                new String[]{"track_name"}, new int[]{R.id.title}, 0);
        // Dropping position 0 at 2 moves row 1 behind rows 2 and 3, so the _id order becomes 2, 3,
        // 1.
        adapter.drop(0, 2);
        assertEquals(Arrays.asList("2", "3", "1"), adapter.getDragModel());
        List<String> shown = new ArrayList<>();
        // Rows are built one by one after the drop to check that getView follows the new order
        // rather than the cursor's.
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.addAll(Device.texts(adapter.getView(i, null, parent)));
        }
        assertEquals(Arrays.asList("b", "c", "a"), shown);
    }
}
