/*
 * Plays a list of video paths in a VideoView with a media controller, starting at a given index
 * and moving to the next path each time one completes. It finishes after the last one. start
 * builds the intent with the two extras that onCreate reads back. VideoCurrentPlayer is given this
 * activity as its view, so it can call showStatusBar and hideStatusBar, which toggle the window's
 * fullscreen flag.
 */
package cytetec.media.maxplayer.player_video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import cytetec.media.maxplayer.Max_MainActivity_Bas;
import cytetec.media.maxplayer.R;

import java.util.ArrayList;

/**
 * Plays the given videos one after another, from the given index.
 */
public class VideoPlayerActivity extends Activity implements VideoCurrentPlayer.VideoPlayerView {
    private ArrayList<String> m_Paths;
    /**
     * Position in m_Paths of the video now playing. It starts at EXTRA_INDEX, or 0 when that extra
     * is absent, and goes up by one on each completion.
     */
    private int m_Index;
    private VideoView m_VideoView;

    /**
     * The caller must pass a non-empty list and an index inside it, because onCreate calls play,
     * which reads m_Paths.get(m_Index) at once.
     */
    public static void start(Activity activity, ArrayList<String> paths, int index) {
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class)
                .putStringArrayListExtra("EXTRA_PATHS", paths)
                .putExtra("EXTRA_INDEX", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag comes from the saved settings that SetupService restores. Only portrait
        // is forced; otherwise the requested orientation is left as it is.
        if (Max_MainActivity_Bas.isPortraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_video_player);
        // The helper is made only to set up the system bar and is not kept.
        new VideoCurrentPlayer(this).initSystembar(this);

        m_Paths = getIntent().getStringArrayListExtra("EXTRA_PATHS");
        m_Index = getIntent().getIntExtra("EXTRA_INDEX", 0);
        m_VideoView = (VideoView) findViewById(R.id.videoView);
        m_VideoView.setMediaController(new MediaController(this));
        // Example: with three paths started at index 1, paths 1 and 2 play, then the index reaches
        // 3, which equals the size, and the activity finishes.
        m_VideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                m_Index++;
                if (m_Index < m_Paths.size()) {
                    play();
                } else {
                    finish();
                }
            }
        });
        play();
    }

    private void play() {
        // setVideoPath replaces the previous source, so the one VideoView is reused for every
        // item.
        m_VideoView.setVideoPath(m_Paths.get(m_Index));
        m_VideoView.start();
    }

    @Override
    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
