/*
 * Stand-in for Android's media store: a SQLite-backed provider for the authority "media" holding
 * video rows. Robolectric 4.18.1 does have a media store fake, but it sets date_added itself and
 * refuses a given _data, which the sort orders and the file jobs need. Runs and tests register it
 * with Robolectric.setupContentProvider and insert the video files that they made.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " bucket_display_name TEXT, date_added INTEGER, duration INTEGER, _size INTEGER,"
                        + " mime_type TEXT, resolution TEXT, datetaken INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI reads the video table; Android's media store picks the table from the URI.
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("video", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("video", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0; Android's media store updates matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Same for every URI; Android gives a single row's URI an item type.
        return "vnd.android.cursor.dir/video";
    }
}
