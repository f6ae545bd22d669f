/*
 * Helpers the tests use in place of device services. They register MediaStoreProvider under the
 * media authority, write real video files with matching media-store rows, idle the main looper
 * until a condition holds, draw frames so animations finish, and read the visible text under a
 * view. Tests call setUpMediaStore before addVideo so the inserts reach the provider, and use
 * waitFor whenever work on another thread posts back to the main thread.
 */
package cytetec.media.maxplayer;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app: the media store with videos made on disk, a main looper to run, a
 * screen to read.
 */
public class Device {

    public static void setUpMediaStore() {
        // MediaStore URIs use the "media" authority, so content-resolver queries and inserts on
        // them reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Makes a video file of the given size in dir/folder and puts its row in the media store. */
    public static String addVideo(File dir, String folder, String title, int durationMs, int size, long dateAdded)
            throws IOException {
        // The folder name is used both as the parent directory and as the bucket name, so grouping
        // by folder matches the files on disk.
        File file = new File(new File(dir, folder), title + ".mp4");
        file.getParentFile().mkdirs();
        // Writes size zero bytes so that File.length matches the SIZE column; for example, 2048
        // bytes shows as 2.0 KB.
        Files.write(file.toPath(), new byte[size]);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the factor of 1000.
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateAdded * 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** Runs the main looper, letting background work post back, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because background threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks that fall due within the next 100 ms before each check.
            // With a condition that is already true, as most callers pass, this amounts to a
            // single idle pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep gives background threads time to finish and post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws frames of the window under root for a second, so that its animations run their course. */
    public static void settle(View root) {
        // The root must already have a size, since createBitmap throws on a zero width or height.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms is about one second of looper time, and drawing each frame lets
        // animations driven by drawing move forward.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    /** The texts of the shown text views under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank fields never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child index order; this is the "screen order" the tests compare
            // against.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
