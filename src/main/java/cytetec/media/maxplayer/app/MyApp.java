/*
 * Holds the single Application instance and its shared MyImageUtil, both set in onCreate, which
 * runs before any activity, so getInstance and getMyImageUtil are ready for adapters. isFavorite
 * opens the database briefly to look up one track.
 */
package cytetec.media.maxplayer.app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.db.MySql;
import cytetec.media.maxplayer.utils.MyImageUtil;

public class MyApp extends Application {
    private static MyApp sInstance;
    private MyImageUtil mMyImageUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mMyImageUtil = new MyImageUtil();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    /**
     * True when the track's file is in any playlist, the default favourites included.
     */
    public boolean isFavorite(Track track) {
        // A track with no path can't match any stream row, so no query is made.
        if (track.getPath() == null) {
            return false;
        }
        SQLiteDatabase db = new MySql(this).getReadableDatabase();
        try {
            return MySql.exists(db, MySql.TABLE_TRACKS, "stream = ?", track.getPath());
        } finally {
            // Closed in finally so the handle is released whether the lookup returns or throws.
            db.close();
        }
    }
}
