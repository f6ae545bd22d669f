/*
 * Shows a bottom-anchored action menu for a single Track received through the launching Intent and
 * runs the action the user taps. The actions are: open the track's category screen, rename it in
 * the favorites store, delete the media, show a file-information dialog, or share the file. Rename
 * and remove-favorite confirm in a dialog and then hand the database call to a background thread.
 * Delete runs its database call on the UI thread. Most actions close the menu with finish() once
 * they have been started or have succeeded.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.app.MyApp;
import cytetec.media.maxplayer.db.MySql;
import cytetec.media.maxplayer.utils.MyImageUtil;
import cytetec.media.maxplayer.utils.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Max_MenuActivitymain_Bas extends Activity implements
		View.OnClickListener {

	private TextView menuRemoveToFavorite;
	private TextView menuShareLink;
	private TextView menuCategory;
	private TextView menuDelete;
	private TextView menuAddToFavorite;
	private TextView menuEditFavorite;
	private TextView menuInfo;
	/**
	 * Flags are read once in init() from boolean extras and default to false when the extra is
	 * absent.
	 */
	private Boolean mIsFavorite;
	private Boolean mIsFromPlayer;
	private TextView moveFavorite;

	private Track mTrack;

	private Boolean mIsFromLastView;
	/**
	 * Passed unchanged to the favorite rename and remove calls; it is null when the launching
	 * Intent has no EXTRA_PLAYLIST_NAME.
	 */
	private String mPlaylistName;
	private MyImageUtil mMyImageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anchors the activity window to the bottom edge of the screen; it is called before
		// setContentView so the layout is placed there.
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.max_activity_menu_main_bas);
		init();
	}

	/**
	 * Loaded in init() and used as the prefix of the remove-favorite confirmation message, with
	 * the track name and " ?" appended.
	 */
	private String favoriteDeleteBody;

	private void init() {
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();

		Intent i = getIntent();
		favoriteDeleteBody = getString(R.string.dialog_delete_from_favorite_body);
		// EXTRA_TRACK is required. init() and every click handler dereference mTrack without a
		// null check.
		mTrack = i.getParcelableExtra("EXTRA_TRACK");

		mIsFavorite = i.getBooleanExtra("EXTRA_IS_FAVORITE", false);
		mIsFromPlayer = i
				.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);

		mIsFromLastView = i.getBooleanExtra("EXTRA_FROM_LAST_VIEW",
				false);

		mPlaylistName = i.getStringExtra("EXTRA_PLAYLIST_NAME");

		menuEditFavorite = (TextView) findViewById(R.id.menuEditFavorite);

		menuShareLink = (TextView) findViewById(R.id.menuShareLink);
		menuCategory = (TextView) findViewById(R.id.menuCategory);
		menuDelete = (TextView) findViewById(R.id.menuDelete);

		menuInfo = (TextView) findViewById(R.id.menuInfo);

		mTrack.getPath();

		menuShareLink.setText(R.string.share);

		if (mIsFavorite || MyApp.getInstance().isFavorite(mTrack)) {
			menuEditFavorite.setVisibility(View.VISIBLE);
		} else {
			menuEditFavorite.setVisibility(View.VISIBLE);
		}

		menuCategory.setOnClickListener(this);
		menuDelete.setOnClickListener(this);
		menuInfo.setOnClickListener(this);
		menuEditFavorite.setOnClickListener(this);
		menuShareLink.setOnClickListener(this);

		// The category row is shown only when the track has a non-empty channel title, so a null
		// or "" title hides it and its click case cannot be reached.
		final String categoryStr = mTrack.getChannelTitle();
		if (TextUtils.isEmpty(categoryStr)) {
			menuCategory.setVisibility(View.GONE);
		} else {
			menuCategory.setVisibility(View.VISIBLE);
			menuCategory.setText(categoryStr);
		}

		if (mIsFromPlayer) {
		}

	}

	@Override
	public void onClick(View v) {
		Track track;
		switch (v.getId()) {
		// Builds a new Track whose id and title are both the current track's channel title and
		// whose type is "studiovideo", passes it to the category screen, then closes this menu.
		case R.id.menuCategory:
			track = new Track();
			track.setId(mTrack.getChannelTitle());
			track.setTitle(mTrack.getChannelTitle());
			track.setType("studiovideo");
			startActivity(new Intent(this, Max_CategoryActivity_Bas.class)
					.putExtra("EXTRA_TRACK", track));
			finish();
			break;
		case R.id.menuEditFavorite:
			editFavorite(mTrack);
			break;
		case R.id.menuDelete:
			deleteMedia(mTrack.getName(), mTrack.getPath(),
					mTrack.getId());
			break;
		case R.id.menuInfo:
			showInfo(mTrack.getName(), mTrack.getPath());
			break;

		case R.id.menuShareLink:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file:///" + mTrack.getPath()));
			// The chooser is started only if MyUtils reports that something can handle the intent;
			// otherwise a toast is shown. The menu closes in both cases.
			if (MyUtils.isCanLaunchIntent(this, intent)) {
				startActivity(Intent.createChooser(intent, getResources()
						.getString(R.string.share)));
			} else {
				Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT)
						.show();
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to request code 20 with RESULT_OK: it broadcasts ACTION_UPDATE_MAIN_FAVORITE
		// and closes. Any other code or result leaves the menu open.
		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
				finish();
			}
		}
	}

	/**
	 * Asks for confirmation. OK starts MySql.removeFavorite on a new thread and finishes at once
	 * without waiting for it, so no success or failure is reported to the user.
	 */
	private void removeFavorite(final Track track) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.dialog_delete_from_favorite_title);
		adb.setMessage(favoriteDeleteBody + track.getName() + " ?");
		adb.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								MySql.removeFavorite(getApplicationContext(),
										track, mPlaylistName);
							}
						}).start();
						finish();
					}
				});
		adb.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = adb.create();
		alert.show();
	}

	/**
	 * Opens a rename dialog whose text field is prefilled with the current title and has the
	 * cursor placed after the last character.
	 */
	private void editFavorite(final Track track) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.max_dialog_edit_video_bas, null);
		final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);
		// If the title is null, title.length() throws and the exception is swallowed, so the field
		// is left without text instead of crashing the menu.
		try {
			String title = track.getTitle();
			inputTitle.setText(title);
			inputTitle.setSelection(title.length());
		} catch (Exception e) {
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.rename);
		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The input is trimmed, so a blank entry shows the empty-field toast and
						// the activity stays open. A non-blank entry starts the rename off the UI
						// thread and closes the menu without waiting for the result.
						final String newTitle = inputTitle.getText()
								.toString().trim();
						if (TextUtils.isEmpty(newTitle)) {
							Toast.makeText(Max_MenuActivitymain_Bas.this,
									R.string.empty_field, Toast.LENGTH_SHORT)
									.show();
						} else {
							new Thread(new Runnable() {
								@Override
								public void run() {
									MySql.renameFavorite(
											getApplicationContext(),
											track, mPlaylistName,
											newTitle);
								}
							}).start();
							finish();
						}
					}
				});
		alert.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		alert.setView(view);
		alert.show();
	}

	/**
	 * The localized title with a trailing space serves as the dialog title and as the start of the
	 * message, which adds the name, " ?", and the path on a second line.
	 */
	protected void deleteMedia(final String title, final String data,
			final String id) {

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		String deleteBody = getString(R.string.dialog_delete_from_media_title)
				+ " ";

		adb.setTitle(deleteBody);
		adb.setMessage(deleteBody + title + " ?" + "\n" + data);

		final Activity activity = this;

		adb.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// removeMedia runs on the UI thread. A true result closes the menu,
							// while false or any exception shows the same cannot-delete toast and
							// keeps the menu open.
							boolean result = MySql.removeMedia(activity,
									id, data);
							if (result) {
								finish();
							} else {
								Toast.makeText(activity,
										R.string.cannot_delete_file,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(activity,
									R.string.cannot_delete_file,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		adb.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = adb.create();
		alert.show();
	}

	/**
	 * Does nothing when the path is null or empty. Otherwise it builds HTML lines of a bold label
	 * from MyUtils.getBoldString, ": ", the value and "<br>", and shows them through Html.fromHtml
	 * in a dialog titled with the track name.
	 */
	protected void showInfo(final String title, final String data) {
		if (TextUtils.isEmpty(data)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		File file = new File(data);
		String fullPath = file.getAbsolutePath();
		// get information from retriever
		MediaMetadataRetriever mRetriever = null;
		try {

			mRetriever = new MediaMetadataRetriever();
			// try-with-resources closes the input stream right after the retriever has read its
			// descriptor; the retriever itself is released in the finally block.
			try (FileInputStream mFile = new FileInputStream(file)) {
				mRetriever.setDataSource(mFile.getFD());
			}
			String video_width = mRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

			// Width and height lines are added only when the retriever returns a non-empty value,
			// for example for audio-only files.
			if (!TextUtils.isEmpty(video_width)) {
				sb.append(MyUtils.getBoldString(this, R.string.video_width))
						.append(": ").append(video_width).append("<br>");
			}

			String video_height = mRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

			if (!TextUtils.isEmpty(video_height)) {
				sb.append(MyUtils.getBoldString(this, R.string.video_height))
						.append(": ").append(video_height).append("<br>");
			}

			// The duration metadata is in milliseconds and is divided by 1000 before formatting,
			// so "125400" becomes 125 seconds. A null or non-numeric value throws inside this
			// inner try and skips only this line.
			try {
				String dur = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				int duration = Integer.valueOf(dur);
				sb.append(MyUtils.getBoldString(this, R.string.duration))
						.append(": ")
						.append(MyUtils.secondsToString(duration / 1000))
						.append("<br>");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String size = MyUtils.getFileSizeString(file.length());
				sb.append(MyUtils.getBoldString(this, R.string.size)).append(": ")
						.append(size).append("<br>");
			} catch (Exception exp) {
				exp.printStackTrace();
			}

			// str is reused for each permission line and is set to the localized yes or no from
			// the File check for the current process.
			String str = "";
			if (file.canRead()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_read)).append(": ")
					.append(str).append("<br>");
			if (file.canWrite()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_write)).append(": ")
					.append(str).append("<br>");
			if (file.canExecute()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_execute))
					.append(": ").append(str).append("<br>");

			Date d = new Date(file.lastModified());
			// Formats the modification time as day, abbreviated month, year and 24-hour time in
			// parentheses, using the device's default locale.
			SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy (HH:mm)",
					Locale.getDefault());

			sb.append(MyUtils.getBoldString(this, R.string.modified)).append(": ")
					.append(df.format(d)).append("<br>");

			if (!TextUtils.isEmpty(fullPath)) {
				sb.append(MyUtils.getBoldString(this, R.string.fullPath))
						.append(": ").append(fullPath).append("<br>");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle(title + "");
			builder.setMessage(Html.fromHtml(sb.toString()));
			builder.setNegativeButton(R.string.close,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();

		} catch (Exception e) {
			e.printStackTrace();

			try {
				String size = MyUtils.getFileSizeString(file.length());
				sb.append(MyUtils.getBoldString(this, R.string.size))
						.append(": ").append(size).append("<br>");
			} catch (Exception exp) {
				exp.printStackTrace();
			}

			String str = "";
			if (file.canRead()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_read)).append(": ")
					.append(str).append("<br>");
			if (file.canWrite()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_write)).append(": ")
					.append(str).append("<br>");
			if (file.canExecute()) {
				str = getString(R.string.yes);
			} else {
				str = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(this, R.string.can_execute))
					.append(": ").append(str).append("<br>");

			Date d = new Date(file.lastModified());
			SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy (HH:mm)",
					Locale.getDefault());

			sb.append(MyUtils.getBoldString(this, R.string.modified)).append(": ")
					.append(df.format(d)).append("<br>");

			if (!TextUtils.isEmpty(fullPath)) {
				sb.append(MyUtils.getBoldString(this, R.string.fullPath))
						.append(": ").append(fullPath).append("<br>");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle(title + "");
			builder.setMessage(Html.fromHtml(sb.toString()));
			builder.setNegativeButton(R.string.close,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.create().show();
		} finally {
			// Runs on both paths. mRetriever is null only if its constructor threw; release errors
			// are logged and do not propagate.
			if (mRetriever != null) {
				try {
					mRetriever.release();
					Log.i("mRetriever", "mRetriever release()");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.i("mRetriever", "mRetriever is null");
			}
		}
	}
}
