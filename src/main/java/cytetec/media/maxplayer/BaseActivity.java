/*
 * Base of the app's activities: a shared list-or-grid flag, plus changePage, which each subclass
 * implements to show a fragment.
 */
package cytetec.media.maxplayer;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 0 shows list rows, any other value grid rows.
     */
    public static int sLayout = 0;

    protected abstract void changePage(Fragment fragment);
}
