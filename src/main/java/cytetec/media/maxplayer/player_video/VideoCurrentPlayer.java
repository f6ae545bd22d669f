/*
 * Sets up the status bar of the player's window according to the Android version and tells a
 * VideoPlayerView whether to show or hide its own status bar.
 */
package cytetec.media.maxplayer.player_video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class VideoCurrentPlayer {

    VideoPlayerView view;

    public VideoCurrentPlayer(VideoPlayerView v) {
        view = v;
    }

    public void initSystembar(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            //fullscreen
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Laying out fullscreen and stable lets the player draw behind the status bar without
            // its insets changing. The bar-background flag is needed for the transparent color
            // below to take effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //add notification bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            view.showStatusBar();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.showStatusBar();

        } else {
            // Below KitKat the platform offers neither translucent nor transparent status bars, so
            // the view is told to hide it.
            view.hideStatusBar();
        }
    }

    public interface VideoPlayerView {
        void showStatusBar();

        void hideStatusBar();
    }
}
