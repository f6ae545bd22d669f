/*
 * Sets up what the app meets on launch, opens the launcher activity and records what comes out.
 * The AdServiceStub is started first and stopped in the finally block, so it is released even when
 * a step fails. The start class comes from the package manager rather than being named, so the run
 * follows whatever the manifest declares. Native graphics mode lets the decor view draw real
 * pixels into the saved bitmap.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import stubs.AdServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the media store with three videos, the ad service stand-in,
 * then the manifest's launcher activity. Prints what the screen shows and saves it as
 * target/start.png, then presses back and prints the window that opens. Not a test: run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, as target/start.png is below.
        AdServiceStub ads = new AdServiceStub(Paths.get("stubs/ads.json"));
        try {
            Device.setUpMediaStore();
            Device.addVideo(storage.getRoot(), "Camera", "Birthday", 95000, 2048, 1700000000);
            Device.addVideo(storage.getRoot(), "Camera", "Beach", 30000, 1024, 1700000500);
            Device.addVideo(storage.getRoot(), "Download", "Lecture", 3725000, 4096, 1690000000);

            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
            // Waits until the stub has taken at least three requests, so the screen is printed
            // after its ad calls were made.
            Device.waitFor(() -> ads.posts().size() >= 3);
            Device.waitFor(() -> true);

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + Device.texts(screen));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.println("Dialog: " + Device.texts(dialog.getWindow().getDecorView()));
            }
            // Sized from the laid-out decor view; a width or height of zero would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());

            // Back opens a window that lists the exit ads, so this list is filled before back is
            // pressed.
            Device.waitFor(() -> !Max_TapToStartActivity_Bas.AdData.getArrAdDataExit().isEmpty());
            activity.onBackPressed();
            // The next window is built from the class named by the intent that back started.
            Activity next = Robolectric.buildActivity(Class.forName(shadowOf(activity).getNextStartedActivity()
                    .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
            Device.waitFor(() -> true);
            System.out.println("Back: " + next.getClass().getSimpleName() + ": "
                    + Device.texts(next.getWindow().getDecorView()));
        } finally {
            ads.stop();
        }
    }
}
