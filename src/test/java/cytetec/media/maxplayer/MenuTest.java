/*
 * Robolectric tests of the two track menus. Max_MenuActivity_Bas is opened through
 * PlaylistTest.openMenu, and Max_MenuActivitymain_Bas is opened the way FavoriteAdapter opens it
 * for a playlist track. Each test starts from one video file, Beach, made on disk and listed in
 * the media store. The tests check the info, share, rename, delete and folder actions through
 * dialogs, toasts, started intents and whether the menu finishes, and they wait with
 * Device.waitFor before reading results that may arrive later.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.db.MySql;
import cytetec.media.maxplayer.utils.MyUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A new folder for each test, so the Beach file and any deletes don't carry over.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Track beach;

    @Before
    public void addVideo() throws Exception {
        Device.setUpMediaStore();
        beach = new Track();
        beach.setId("1");
        beach.setTitle("Beach");
        beach.setPath(Device.addVideo(storage.getRoot(), "Camera", "Beach", 30000, 2048, 1700000000));
        beach.setChannelTitle("Camera");
    }

    /**
     * Builds a track with only its title, path and folder set, for the cases the menus treat
     * differently: no path, a folder as the path, or no folder.
     */
    private static Track track(String title, String path, String folder) {
        Track track = new Track();
        track.setTitle(title);
        track.setPath(path);
        track.setChannelTitle(folder);
        return track;
    }

    /** The playlist menu as FavoriteAdapter opens it, for a track of the "Road trip" playlist. */
    private static Max_MenuActivitymain_Bas openPlaylistMenu(Track track) {
        // The cast picks the Parcelable putExtra, matching the getParcelableExtra the adapter test
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_MenuActivitymain_Bas.class)
                .putExtra("EXTRA_TRACK", (Parcelable) track).putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", "Road trip");
        return Robolectric.buildActivity(Max_MenuActivitymain_Bas.class, intent).setup().get();
    }

    private static String dialogText() {
        // Idles first so that a dialog filled in later already has its text. The lines are then
        // joined with newlines in screen order.
        Device.waitFor(() -> true);
        return String.join("\n", Device.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
    }

    private static void confirm() {
        // Clicks the positive button of the latest dialog, then lets posted work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> true);
    }

    @Test
    public void infoShowsTheFileDetails() {
        // A track with no path shows no dialog at all.
        PlaylistTest.openMenu(track("Nothing", null, null)).findViewById(R.id.lininfo).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PlaylistTest.openMenu(beach).findViewById(R.id.lininfo).performClick();
        String info = dialogText();
        // 2048 bytes shows as 2.0 KB, and the new file is readable and writable but not
        // executable. The modified time varies, so only the prefix is compared.
        assertTrue(info, info.startsWith("Beach\nSize: 2.0 KB\nCan read: Yes\nCan write: Yes\nCan execute: No\nModified: "));
        assertTrue(info, info.contains("Full path: " + beach.getPath()));

        // The playlist menu's info entry shows the same details.
        openPlaylistMenu(beach).findViewById(R.id.menuInfo).performClick();
        assertTrue(dialogText().contains("Size: 2.0 KB"));

        File folder = new File(beach.getPath()).getParentFile();
        PlaylistTest.openMenu(track("Camera", folder.getPath(), null)).findViewById(R.id.lininfo).performClick();
        // For a directory, the size shown is File.length of the folder, put through the same
        // formatter.
        assertTrue(dialogText().contains("Size: " + MyUtils.getFileSizeString(folder.length())));
    }

    @Test
    public void shareOpensTheChooserOnlyWhenAnAppTakesVideos() throws Exception {
        Max_MenuActivitymain_Bas noApp = openPlaylistMenu(beach);
        noApp.findViewById(R.id.menuShareLink).performClick();
        // With no app taking video sends, the menu shows a toast and still closes.
        assertEquals("No app can share this video", ShadowToast.getTextOfLatestToast());
        assertTrue(noApp.isFinishing());

        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, filter);
        for (Activity menu : new Activity[]{PlaylistTest.openMenu(beach), openPlaylistMenu(beach)}) {
            // The two menus use different view ids for share.
            menu.findViewById(menu instanceof Max_MenuActivity_Bas ? R.id.linshare : R.id.menuShareLink).performClick();
            Intent chooser = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void renameRenamesTheTrackInItsPlaylist() {
        // Beach sits in two playlists, and only the one the menu was opened for may change.
        MySql.addToPlaylist(RuntimeEnvironment.getApplication(), beach, "Road trip");
        MySql.addToPlaylist(RuntimeEnvironment.getApplication(), beach, "Holiday");
        Max_MenuActivitymain_Bas menu = openPlaylistMenu(beach);
        menu.findViewById(R.id.menuEditFavorite).performClick();
        EditText name = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit);
        assertEquals("Beach", name.getText().toString());
        // A name made only of spaces counts as empty: a toast asks for a name and the menu stays
        // open.
        name.setText(" ");
        confirm();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.menuEditFavorite).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit)).setText("Sunset");
        confirm();
        assertTrue(menu.isFinishing());
        // trackRows lists rows as playlist:title. The test waits because the change may land after
        // the click returns.
        Device.waitFor(() -> PlaylistTest.trackRows().equals(Arrays.asList("Road trip:Sunset", "Holiday:Beach")));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOrSaysItCannot() {
        Max_MenuActivity_Bas menu = PlaylistTest.openMenu(beach);
        menu.findViewById(R.id.lindelete).performClick();
        // The confirm dialog names the title and the full path.
        assertTrue(dialogText().contains("Delete Beach ?\n" + beach.getPath()));
        confirm();
        assertTrue(menu.isFinishing());
        // Confirming removes both the file and its media-store row, and the menu closes.
        assertFalse(new File(beach.getPath()).exists());
        assertEquals(0, menu.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null).getCount());

        // The storage root still holds the Camera folder, so deleting it is expected to fail, show
        // a toast and leave the menu open.
        Max_MenuActivitymain_Bas stays = openPlaylistMenu(track("Camera", storage.getRoot().getPath(), null));
        stays.findViewById(R.id.menuDelete).performClick();
        confirm();
        assertEquals("The file cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(stays.isFinishing());
    }

    @Test
    public void folderEntryOpensTheVideosFolder() {
        Max_MenuActivity_Bas menu = PlaylistTest.openMenu(beach);
        menu.findViewById(R.id.lingallery).performClick();
        Intent folder = shadowOf(menu).getNextStartedActivity();
        // The folder entry starts the category screen, which is built here from that intent to
        // check it shows the track's folder.
        Max_CategoryActivity_Bas category = Robolectric.buildActivity(Max_CategoryActivity_Bas.class, folder).setup().get();
        assertEquals("Camera", Device.texts(category.findViewById(R.id.title)).get(0));

        Max_MenuActivitymain_Bas playlistMenu = openPlaylistMenu(beach);
        // The playlist menu labels its folder entry with the track's channel title.
        assertEquals(Arrays.asList("Camera"), Device.texts(playlistMenu.findViewById(R.id.menuCategory)));
        playlistMenu.findViewById(R.id.menuCategory).performClick();
        assertEquals(folder.getComponent(), shadowOf(playlistMenu).getNextStartedActivity().getComponent());
        // With no channel title, the folder entry is hidden.
        View hidden = openPlaylistMenu(track("Beach", beach.getPath(), null)).findViewById(R.id.menuCategory);
        assertEquals(View.GONE, hidden.getVisibility());
    }
}
