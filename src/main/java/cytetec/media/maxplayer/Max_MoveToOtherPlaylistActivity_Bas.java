/*
 * Lets the user pick a playlist to move the Intent's Track into, or create a new playlist first. A
 * loader queries MyProvider.PLAYLIST_URI and feeds the cursor into a list that shows each row's
 * playlist_name. A row tap runs MySql.moveToPlaylist on a worker thread, posts the outcome to the
 * main thread through a Handler, sets the result and closes. A playlist created in
 * Max_MakePlaylistActivity_Bas is written on a worker thread and then reloads the list by
 * restarting the same loader id.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.db.MyProvider;
import cytetec.media.maxplayer.db.MySql;

public class Max_MoveToOtherPlaylistActivity_Bas extends Activity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	/**
	 * Required: onCreate finishes and returns before inflating the layout when EXTRA_TRACK is
	 * missing.
	 */
	private Track m_track;
	private String m_MediaType;

	private ListView list;
	/**
	 * Request code that onActivityResult uses to recognise the result of the create-playlist
	 * screen.
	 */
	protected static final int REQ_CREATE_PLAYLIST = 3340;// Create PlayList
	private LinearLayout m_Prompt;
	private ImageView m_New;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from worker
	 * threads run on the UI thread, where toasts, setResult and the loader calls are made.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView or Android throws, so it
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		m_track = getIntent().getParcelableExtra("EXTRA_TRACK");
		if (m_track == null) {
			finish();
			return;
		}
		m_MediaType = m_track.getType();
		setContentView(R.layout.max_activity_move_to_other_playlist_bas);
		list = (ListView) findViewById(R.id.grid);

		m_Prompt = (LinearLayout) findViewById(R.id.promptSec);

		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		m_New = (ImageView) findViewById(R.id.newButton);
		m_New.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				Intent intent = new Intent();				
				intent.setClass(Max_MoveToOtherPlaylistActivity_Bas.this, Max_MakePlaylistActivity_Bas.class);
				startActivityForResult(intent, REQ_CREATE_PLAYLIST);
			}
		});
		initList();	
	}

	protected CustomCursorAdapter adapter;

	private void initList() {
		// Maps the playlist_name column to R.id.title in each row. The adapter starts with a null
		// cursor until onLoadFinished supplies one.
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = new int[] { R.id.title };
		adapter = new CustomCursorAdapter(this,
				R.layout.row_add_to_playlist, null, uiBindFrom,
				uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For a cursor adapter the item is the shared Cursor moved to the tapped row, so
				// the name is read straight from it.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor
							.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});
		// Loader id 12345 has to match the restartLoader call in onActivityResult so that the new
		// playlist appears in this list.
		getLoaderManager().initLoader(12345, null, this);
	}

	/**
	 * The move runs off the UI thread. On success it shows "<track name> <moved text> <playlist>"
	 * and returns RESULT_OK, otherwise RESULT_CANCELED; the activity finishes in both cases.
	 */
	private void addToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean result = MySql.moveToPlaylist(getApplicationContext(),
						m_track, playlistName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result) {
							Toast.makeText(
									Max_MoveToOtherPlaylistActivity_Bas.this,
									m_track.getName()
											+ " "
											+ getResources().getString(
													R.string.moved_to_playlist)
											+ " " + playlistName,
									Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK);
						} else {
							setResult(Activity.RESULT_CANCELED);
						}
						finish();
					}
				});
			}
		}).start();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MyProvider.PLAYLIST_URI;
		// Queries every row of the playlist URI with no projection, selection or sort order, so
		// the provider decides the columns and their order.
		return new CursorLoader(this, uri, null, null,
				null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored and the list keeps whatever it showed before.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Detaches the cursor the loader is about to invalidate, so the list holds no
			// reference to it.
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful create result is handled. The name from EXTRA_ALBUM_TITLE is stored on
		// a worker thread, then the list is reloaded, or a long failure toast is shown.
		if (resultCode==Activity.RESULT_OK && requestCode == REQ_CREATE_PLAYLIST) {
			final String name = data
					.getStringExtra("EXTRA_ALBUM_TITLE");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean result = MySql.createPlaylist(Max_MoveToOtherPlaylistActivity_Bas.this.getApplicationContext(),
							name);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (result) {
								getLoaderManager().restartLoader(12345, null, Max_MoveToOtherPlaylistActivity_Bas.this);
							} else {
								Toast.makeText(Max_MoveToOtherPlaylistActivity_Bas.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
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
		case R.id.ok:
			addToPlaylist("");
			break;
		// Closing without setResult leaves the default RESULT_CANCELED for the caller.
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds no binding of its own: bindView only calls the SimpleCursorAdapter mapping from column
	 * to view.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {
		public CustomCursorAdapter(Context context, int row, Cursor c,
				String[] uiBindFrom, int[] uiBindTo, int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
			LayoutInflater.from(context).inflate(row, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}
}
