/*
 * Exposes MySql's playlists table for reading only: query runs against that table whatever the
 * uri, while insert, delete and update change nothing and return null or 0. One MySql helper is
 * made in onCreate and kept for the provider's life.
 */
package cytetec.media.maxplayer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the named playlists of MySql's database.
 */
public class MyProvider extends ContentProvider {
    public static final Uri PLAYLIST_URI = Uri.parse("content://cytetec.media.maxplayer.playlists/playlists");

    private MySql mMySql;

    @Override
    public boolean onCreate() {
        mMySql = new MySql(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The returned cursor belongs to the caller; the helper keeps its database open for later
        // queries.
        return mMySql.getReadableDatabase().query(MySql.TABLE_PLAYLISTS, projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
