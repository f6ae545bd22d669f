/*
 * Screen for choosing a playlist for the track passed in "EXTRA_TRACK". Loader 12345 queries
 * MyProvider.PLAYLIST_URI and feeds its cursor to CustomCursorAdapter, which shows one row per
 * "playlist_name". Tapping a row adds the track to that playlist, while OK calls the same method
 * with an empty name. The new button opens Max_MakePlaylistActivity_Bas. When it returns
 * RESULT_OK, the playlist is created and the loader is restarted so the list shows it. All MySql
 * calls run on new background threads, and their results are posted through handler to the main
 * thread for toasts, loader restarts and finish.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.db.MyProvider;
import cytetec.media.maxplayer.db.MySql;

public class Max_MoveToPlaylistActivity_Bas extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	private ListView m_list;
	private ImageView m_New;
	private Track m_track;
	/**
	 * Created during construction on the main thread, so posted runnables run where UI calls are
	 * allowed.
	 */
	private Handler handler = new Handler();
	/**
	 * Request code matched in onActivityResult to recognise the playlist-creation result.
	 */
	protected static final int REQ_CREATE_PLAYLIST = 3340;
	protected CustomCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		m_track = getIntent().getParcelableExtra("EXTRA_TRACK");
		// Without a track there is nothing to add, so the activity is finished.
		if (m_track == null) {
			finish();
		}
		setContentView(R.layout.max_activity_move_to_playlist_bas);
		m_list = (ListView) findViewById(R.id.grid);
		m_New = (ImageView) findViewById(R.id.newButton);
		m_New.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(Max_MoveToPlaylistActivity_Bas.this, Max_MakePlaylistActivity_Bas.class);
				startActivityForResult(intent, REQ_CREATE_PLAYLIST);
			}
		});

		Button cancel = (Button) findViewById(R.id.cancel);
		Button ok = (Button) findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		initList();
	}

	private void initList() {
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };
		// The adapter starts with no cursor and shows nothing until onLoadFinished swaps one in.
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo, 0);
		m_list.setAdapter(adapter);
		m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}

		});
		// The same loader id is used by restartLoader after a playlist is created.
		getLoaderManager().initLoader(12345, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MyProvider.PLAYLIST_URI;
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored, so the current list stays on screen.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursor) {
		// Swapping to null lets go of the cursor the loader is about to close.
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQ_CREATE_PLAYLIST) {
			// The new playlist's name comes back in the "EXTRA_ALBUM_TITLE" extra.
			final String name = data.getStringExtra("EXTRA_ALBUM_TITLE");
			// create playlist
			final Context ctx = this;
			new Thread(new Runnable() {
				public void run() {
					final boolean result = MySql.createPlaylist(getApplicationContext(), name);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (result) {
								// Restarting rather than initialising forces a fresh query, so the
								// new playlist appears.
								getLoaderManager().restartLoader(12345, null, Max_MoveToPlaylistActivity_Bas.this);
							} else {
								Toast.makeText(ctx, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// OK passes an empty playlist name to the same add path used by row taps.
			addToPlaylist("");
			break;
		default:
			break;
		}
	}

	private void addToPlaylist(final String playlistName) {
		// update playlist
		new Thread(new Runnable() {
			public void run() {
				final boolean result = MySql.addToPlaylist(getApplicationContext(), m_track, playlistName);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (result) {
							Toast.makeText(
									Max_MoveToPlaylistActivity_Bas.this,
									m_track.getName()
											+ " " + Max_MoveToPlaylistActivity_Bas.this.getResources().getString(
													R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
							// RESULT_OK is set only when the add succeeds; the activity finishes
							// in both cases.
							setResult(RESULT_OK);
						} else {
							Toast.makeText(
									Max_MoveToPlaylistActivity_Bas.this,
									m_track.getName()
											+ " " + Max_MoveToPlaylistActivity_Bas.this.getResources().getString(
													R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				});

			}
		}).start();

	}

	// Adapter for the playlist rows
	protected class CustomCursorAdapter extends SimpleCursorAdapter {
		public CustomCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
			LayoutInflater.from(context).inflate(row, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}
}
