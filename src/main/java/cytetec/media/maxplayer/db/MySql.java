/*
 * Stores playlists in SQLite: a playlists table of names and a tracks table where each row copies
 * a Track and names the playlist it belongs to. Tracks are matched by their path, kept in the
 * stream column, never by _id, so one file can sit in several playlists, once in each. The static
 * helpers each open their own database, act, and close it, so callers need no helper instance;
 * initTrack turns a tracks row back into a Track.
 */
package cytetec.media.maxplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import cytetec.media.maxplayer.Model.Track;

import java.io.File;

/**
 * Playlists and their tracks. The playlist name "" is the default favourites list, which is
 * not listed among the named playlists.
 */
public class MySql extends SQLiteOpenHelper {
    public static final String TABLE_PLAYLISTS = "playlists";
    public static final String TABLE_TRACKS = "tracks";

    public MySql(Context context) {
        // The application context keeps the helper from holding an activity; with version 1 and an
        // empty onUpgrade, an existing database keeps the schema onCreate first made.
        super(context.getApplicationContext(), "maxplayer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // playlist_name has no unique constraint, so createPlaylist checks for duplicate names
        // itself.
        db.execSQL("CREATE TABLE " + TABLE_PLAYLISTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT)");
        // A track in two playlists is two rows; rows point to a playlist by its name, not by its
        // _id.
        db.execSQL("CREATE TABLE " + TABLE_TRACKS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT,"
                + " track_name TEXT, stream TEXT, type TEXT, artwork TEXT, track_duration TEXT, publishedAt TEXT,"
                + " channel_title TEXT, playlist_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the cursor's current row by column name; the cursor must come from the tracks table
     * and already be positioned on a row.
     */
    public static Track initTrack(Cursor c) {
        Track track = new Track();
        track.setId(c.getString(c.getColumnIndex("track_id")));
        track.setTitle(c.getString(c.getColumnIndex("track_name")));
        track.setPath(c.getString(c.getColumnIndex("stream")));
        track.setType(c.getString(c.getColumnIndex("type")));
        track.setArtwork(c.getString(c.getColumnIndex("artwork")));
        track.setDuration(c.getString(c.getColumnIndex("track_duration")));
        track.setPublishedAt(c.getString(c.getColumnIndex("publishedAt")));
        track.setChannelTitle(c.getString(c.getColumnIndex("channel_title")));
        return track;
    }

    /**
     * True when at least one row matches; the cursor is closed even if counting throws.
     */
    public static boolean exists(SQLiteDatabase db, String table, String selection, String... args) {
        Cursor c = db.query(table, null, selection, args, null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * False when a playlist of that name exists already.
     */
    public static boolean createPlaylist(Context context, String name) {
        SQLiteDatabase db = new MySql(context).getWritableDatabase();
        try {
            // Lookup and insert use the same handle, so a duplicate name returns false without
            // writing anything.
            if (exists(db, TABLE_PLAYLISTS, "playlist_name = ?", name)) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("playlist_name", name);
            db.insert(TABLE_PLAYLISTS, null, values);
            return true;
        } finally {
            db.close();
        }
    }

    /**
     * False when the track's file is in that playlist already.
     */
    public static boolean addToPlaylist(Context context, Track track, String playlistName) {
        SQLiteDatabase db = new MySql(context).getWritableDatabase();
        try {
            return addToPlaylist(db, track, playlistName);
        } finally {
            db.close();
        }
    }

    /**
     * Shared by the public add and by moveToPlaylist, so both work on a database that is already
     * open.
     */
    private static boolean addToPlaylist(SQLiteDatabase db, Track track, String playlistName) {
        // Keyed on path and playlist together: the file may be in other playlists, but only once
        // in this one, e.g. adding a path already in "" to "" returns false.
        if (exists(db, TABLE_TRACKS, "stream = ? AND playlist_name = ?", track.getPath(), playlistName)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        values.put("track_name", track.getTitle());
        values.put("stream", track.getPath());
        values.put("type", track.getType());
        values.put("artwork", track.getArtwork());
        values.put("track_duration", track.getDuration());
        values.put("publishedAt", track.getPublishedAt());
        values.put("channel_title", track.getChannelTitle());
        values.put("playlist_name", playlistName);
        db.insert(TABLE_TRACKS, null, values);
        return true;
    }

    /**
     * Takes the track out of every playlist and puts it into the given one.
     */
    public static boolean moveToPlaylist(Context context, Track track, String playlistName) {
        SQLiteDatabase db = new MySql(context).getWritableDatabase();
        try {
            // Deleting from every playlist first leaves the track in exactly one playlist, and the
            // add below then never finds a duplicate, so it returns true.
            db.delete(TABLE_TRACKS, "stream = ?", new String[]{track.getPath()});
            return addToPlaylist(db, track, playlistName);
        } finally {
            db.close();
        }
    }

    /**
     * Removes the track from that playlist, or from every playlist when the name is null.
     */
    public static void removeFavorite(Context context, Track track, String playlistName) {
        SQLiteDatabase db = new MySql(context).getWritableDatabase();
        // Null means every playlist; "" means only the default favourites, so the two are not the
        // same.
        if (playlistName == null) {
            db.delete(TABLE_TRACKS, "stream = ?", new String[]{track.getPath()});
        } else {
            db.delete(TABLE_TRACKS, "stream = ? AND playlist_name = ?", new String[]{track.getPath(), playlistName});
        }
        db.close();
    }

    /**
     * Renames the track in that playlist, or in every playlist when the name is null.
     */
    public static void renameFavorite(Context context, Track track, String playlistName, String newTitle) {
        SQLiteDatabase db = new MySql(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("track_name", newTitle);
        // Only track_name changes; stream stays, so the track keeps its place in each playlist.
        if (playlistName == null) {
            db.update(TABLE_TRACKS, values, "stream = ?", new String[]{track.getPath()});
        } else {
            db.update(TABLE_TRACKS, values, "stream = ? AND playlist_name = ?", new String[]{track.getPath(), playlistName});
        }
        db.close();
    }

    /**
     * Deletes the file and, once it is gone, its media store row. True when the file is gone.
     */
    public static boolean removeMedia(Context context, String id, String path) {
        File file = new File(path);
        // Success is judged by exists rather than by delete's result, so a file that was already
        // missing counts as gone and its row is still removed.
        file.delete();
        if (file.exists()) {
            return false;
        }
        // The media store row goes only after the file is gone, so a failed delete leaves the
        // listing as it was.
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media._ID + " = ?", new String[]{id});
        return true;
    }
}
