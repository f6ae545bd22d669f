/*
 * Checks the playlist features end to end under Robolectric: the track menu's favourite and
 * transfer entries, the window that asks for a playlist name, the windows that add or move a
 * track, and the static MySql calls that create, add, rename and remove. Each test builds its
 * activities with Robolectric and clicks their views. Robolectric does not launch started
 * activities, so a test hands back the result of any window it opened itself through
 * shadowOf(...).receiveResult. Outcomes are read from the latest toast and from trackRows, which
 * reads the track table straight from the database. Device.waitFor is called before reading views
 * or rows that the code under test may still be filling.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.db.MySql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * The application context of the test run, passed to the static MySql calls that seed or check
     * data.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Track beach;

    @Before
    public void makeTrack() {
        beach = new Track();
        beach.setId("2");
        beach.setTitle("Beach");
        beach.setPath("/sdcard/Camera/Beach.mp4");
        beach.setChannelTitle("Camera");
    }

    /** Each row of the track table as "playlist:title". */
    static List<String> trackRows() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        MySql mySql = new MySql(context);
        // Sorted by _id, so rows come back in insert order, which the list comparisons in the
        // tests rely on; a row saved with an empty playlist name reads as ":Beach".
        Cursor c = mySql.getReadableDatabase().query(MySql.TABLE_TRACKS, null, null, null, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("playlist_name")) + ":" + c.getString(c.getColumnIndex("track_name")));
        }
        // The cursor and the helper are closed on every call, so repeated calls from inside
        // Device.waitFor do not leave them open.
        c.close();
        mySql.close();
        return rows;
    }

    /**
     * The Parcelable cast makes putExtra store the track as a parcelable, the form read back in
     * VideoListsTest with getParcelableExtra; setup() takes the activity through create, start and
     * resume.
     */
    static Max_MenuActivity_Bas openMenu(Track track) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_MenuActivity_Bas.class)
                .putExtra("EXTRA_TRACK", (Parcelable) track);
        return Robolectric.buildActivity(Max_MenuActivity_Bas.class, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> window, Intent intent) {
        T activity = Robolectric.buildActivity(window, intent).setup().get();
        // The condition holds at once, so this call only lets any settling that Device.waitFor
        // does happen before the activity is returned.
        Device.waitFor(() -> true);
        return activity;
    }

    /**
     * Clicks New and checks that a Max_MakePlaylistActivity_Bas was started for a result. It then
     * delivers RESULT_OK with the name under "EXTRA_ALBUM_TITLE", as that window would. The naming
     * window itself is never built here.
     */
    private static void makePlaylistThroughNewButton(Activity window, String name) {
        window.findViewById(R.id.newButton).performClick();
        Intent make = shadowOf(window).getNextStartedActivityForResult().intent;
        assertEquals(Max_MakePlaylistActivity_Bas.class.getName(), make.getComponent().getClassName());
        // Passing back the same intent lets Robolectric match the request code used when the
        // window was started, so the result reaches the caller's onActivityResult.
        shadowOf(window).receiveResult(make, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
    }

    private static void tapRow(Activity window, String title) {
        // Indexing before the row exists would give -1 and click a child that is not there.
        Device.waitFor(() -> Device.texts(window.findViewById(R.id.grid)).contains(title));
        ListView list = (ListView) window.findViewById(R.id.grid);
        // Each row gives one text, the playlist name, so the text index equals the list position.
        int position = Device.texts(list).indexOf(title);
        // The position doubles as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        // The window finishing is the sign that the tap was handled.
        Device.waitFor(window::isFinishing);
    }

    @Test
    public void newPlaylistWindowReturnsTheName() {
        // Opened with no intent, since the naming window needs no extras.
        Max_MakePlaylistActivity_Bas window = open(Max_MakePlaylistActivity_Bas.class, null);
        Button create = (Button) window.findViewById(R.id.create);
        // An empty name only shows a toast and keeps the window open.
        create.performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isFinishing());
        ((EditText) window.findViewById(R.id.playlist)).setText("Road trip");
        create.performClick();
        assertTrue(window.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
        assertEquals("Road trip", shadowOf(window).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));

        // A fresh window is needed because the first one is already finishing.
        Max_MakePlaylistActivity_Bas cancelled = open(Max_MakePlaylistActivity_Bas.class, null);
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void addToPlaylistFromTheTrackMenu() {
        Max_MenuActivity_Bas menu = openMenu(beach);
        // The plain favourite icon shows the track is in no playlist yet.
        assertEquals(R.drawable.add_menu_favorite,
                shadowOf(((ImageView) menu.findViewById(R.id.imgfavourite)).getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.linfavourite).performClick();
        assertTrue(menu.isFinishing());
        // Kept and reused to open three add windows in turn.
        Intent add = shadowOf(menu).getNextStartedActivity();

        Max_MoveToPlaylistActivity_Bas window = open(Max_MoveToPlaylistActivity_Bas.class, add);
        // The first "Road trip" creates the playlist, which becomes the only row.
        makePlaylistThroughNewButton(window, "Road trip");
        Device.waitFor(() -> Device.texts(window.findViewById(R.id.grid)).equals(Arrays.asList("Road trip")));
        // The same name again is refused with a toast, and no second row appears.
        makePlaylistThroughNewButton(window, "Road trip");
        Device.waitFor(() -> "A playlist with this name already exists".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(window, "Road trip");
        assertEquals("Beach was added", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());

        // A new window on the same track: tapping the playlist it is already in adds nothing.
        tapRow(open(Max_MoveToPlaylistActivity_Bas.class, add), "Road trip");
        assertEquals("Beach is in this playlist already", ShadowToast.getTextOfLatestToast());

        Max_MoveToPlaylistActivity_Bas favourites = open(Max_MoveToPlaylistActivity_Bas.class, add);
        // OK adds the track without a playlist, saved with an empty playlist name.
        favourites.findViewById(R.id.ok).performClick();
        Device.waitFor(favourites::isFinishing);
        // Two rows only, because the refused duplicate was never stored.
        assertEquals(Arrays.asList("Road trip:Beach", ":Beach"), trackRows());
    }

    @Test
    public void favouriteEntryOfATrackInAPlaylistRemovesIt() {
        // Rows are added without creating the playlist first; the second row has an empty playlist
        // name.
        MySql.addToPlaylist(context, beach, "Road trip");
        MySql.addToPlaylist(context, beach, "");
        Max_MenuActivity_Bas menu = openMenu(beach);
        // The hover icon shows the track is already saved, so the favourite entry now asks to
        // remove it instead of opening the add window.
        assertEquals(R.drawable.add_menu_favorite_hover,
                shadowOf(((ImageView) menu.findViewById(R.id.imgfavourite)).getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.linfavourite).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Device.texts(confirm.getWindow().getDecorView()).contains("Remove Beach ?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes every row of the track, both the "Road trip" row and the empty-name
        // row.
        Device.waitFor(() -> trackRows().isEmpty());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void moveWindowMovesTheTrackAndClosesTheMenu() {
        MySql.createPlaylist(context, "Road trip");
        MySql.addToPlaylist(context, beach, "Road trip");
        Max_MenuActivity_Bas menu = openMenu(beach);
        menu.findViewById(R.id.lintransfer).performClick();
        // Kept so the move window can be built from it and its result fed back to the menu.
        Intent move = shadowOf(menu).getNextStartedActivityForResult().intent;

        Max_MoveToOtherPlaylistActivity_Bas window = open(Max_MoveToOtherPlaylistActivity_Bas.class, move);
        makePlaylistThroughNewButton(window, "Holiday");
        tapRow(window, "Holiday");
        assertEquals("Beach was moved to Holiday", ShadowToast.getTextOfLatestToast());
        // The move replaces the track's playlist, so no "Road trip" row remains.
        assertEquals(Arrays.asList("Holiday:Beach"), trackRows());

        // Hands the move window's result code to the menu with no data, and the menu finishes on
        // it.
        shadowOf(menu).receiveResult(move, shadowOf(window).getResultCode(), null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void duplicatePlaylistsAndTracksAreRefused() {
        // Both calls return true when a row is written and false for a duplicate. The same track
        // under the empty name counts as a different playlist, so it is accepted.
        assertTrue(MySql.createPlaylist(context, "Road trip"));
        assertFalse(MySql.createPlaylist(context, "Road trip"));
        assertTrue(MySql.addToPlaylist(context, beach, "Road trip"));
        assertFalse(MySql.addToPlaylist(context, beach, "Road trip"));
        assertTrue(MySql.addToPlaylist(context, beach, ""));
        assertEquals(Arrays.asList("Road trip:Beach", ":Beach"), trackRows());
    }

    @Test
    public void removeAndRenameActOnOnePlaylistOrOnAll() {
        MySql.addToPlaylist(context, beach, "Road trip");
        MySql.addToPlaylist(context, beach, "Holiday");
        // A playlist name limits rename and remove to that playlist, and null acts on every row of
        // the track. Renaming Beach to "Sea" in "Holiday" leaves "Road trip:Beach" as it was; the
        // null rename then sets both rows to "Shore".
        MySql.renameFavorite(context, beach, "Holiday", "Sea");
        assertEquals(Arrays.asList("Road trip:Beach", "Holiday:Sea"), trackRows());
        MySql.renameFavorite(context, beach, null, "Shore");
        assertEquals(Arrays.asList("Road trip:Shore", "Holiday:Shore"), trackRows());
        MySql.removeFavorite(context, beach, "Road trip");
        assertEquals(Arrays.asList("Holiday:Shore"), trackRows());
        MySql.addToPlaylist(context, beach, "");
        // With null, every remaining row of the track goes, the empty-name one included, which
        // leaves the table empty.
        MySql.removeFavorite(context, beach, null);
        assertEquals(Arrays.asList(), trackRows());
    }
}
