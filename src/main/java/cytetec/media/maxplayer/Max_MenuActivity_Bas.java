/*
 * Shows a menu of actions for one video track passed in through the launching intent: toggling
 * favorite status, moving it to another playlist, opening its channel's category, showing file
 * details, sharing, renaming and deleting. init() reads the extras into fields, binds the menu
 * rows and attaches one click handler per row. Each handler either starts another activity or
 * opens a confirmation dialog. Database writes for favorites and renames run on plain background
 * threads while the activity finishes at once. Deletion runs on the UI thread and closes the menu
 * only on success.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Max_MenuActivity_Bas extends Activity {
    LinearLayout fav;
    LinearLayout transfer;
    LinearLayout gallery;
    LinearLayout info;
    LinearLayout share;
    LinearLayout rename;
    LinearLayout delete;
    ImageView addimgfav;
    private Track mTrack;
    /**
     * Playlist the track was opened from, passed unchanged to the favorite remove and rename
     * calls; null when the intent carries no EXTRA_PLAYLIST_NAME.
     */
    private String playlistName;
    /**
     * True when the caller already knows the track is a favorite; the favorite row also checks
     * MyApp, so a false value still allows the favorite state.
     */
    private Boolean mIsFavorite;
    private Boolean mIsFromPlayer;
    private Boolean mIsFromLastView;
    private MyImageUtil mMyImageUtil;
    /**
     * Loaded once in init() and used as the prefix of the remove-favorite message, followed by the
     * track name and " ?".
     */
    private String favoriteDeleteBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_activity_menu_bas);
        init();
    }

    private void init() {
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        Intent intent = getIntent();
        favoriteDeleteBody = getString(R.string.dialog_delete_from_favorite_body);
        mTrack = intent.getParcelableExtra("EXTRA_TRACK");
        mIsFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        mIsFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        mIsFromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");

        fav = (LinearLayout) findViewById(R.id.linfavourite);
        transfer = (LinearLayout) findViewById(R.id.lintransfer);
        gallery = (LinearLayout) findViewById(R.id.lingallery);
        info = (LinearLayout) findViewById(R.id.lininfo);
        share = (LinearLayout) findViewById(R.id.linshare);
        rename = (LinearLayout) findViewById(R.id.linrename);
        delete = (LinearLayout) findViewById(R.id.lindelete);
        addimgfav = (ImageView) findViewById(R.id.imgfavourite);

        // The activity requires EXTRA_TRACK: mTrack is dereferenced here first and again by every
        // click handler below.
        mTrack.getPath();


        // Both the favorite icon and the fav click handler use the same test, so the highlighted
        // icon always matches the remove branch.
        if(mIsFavorite||MyApp.getInstance().isFavorite(mTrack)){
            addimgfav.setImageResource(R.drawable.add_menu_favorite_hover);
        }else{
            addimgfav.setImageResource(R.drawable.add_menu_favorite);
        }

        fav.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {

                    // Not a favorite: the handler opens the playlist picker and closes this menu.
                    // Already a favorite: it asks to remove it instead.
                    if(!mIsFavorite&&!MyApp.getInstance().isFavorite(mTrack)) {
                        // CLEAR_TOP with NEW_TASK starts the picker on top of any existing
                        // instance of it in its task rather than stacking a second copy.
                        startActivity(new Intent(Max_MenuActivity_Bas.this, Max_MoveToPlaylistActivity_Bas.class)
                                .putExtra("EXTRA_TRACK", mTrack).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }else{
                        removeFavorite(mTrack);
                    }
            }

        });
        transfer.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {

                // Request code 20 is the value onActivityResult checks. This row does not call
                // finish(), so the menu stays open until the picker returns RESULT_OK.
                startActivityForResult(new Intent(Max_MenuActivity_Bas.this, Max_MoveToOtherPlaylistActivity_Bas.class).putExtra("EXTRA_TRACK", mTrack), 20);



            }

        } );
        gallery.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                Context context = Max_MenuActivity_Bas.this;
                // A throwaway Track is built for the category screen. Its id and title are both
                // set to the channel title, and the type is fixed to "studiovideo", so the
                // category screen receives a channel rather than this video.
                Track tr = new Track();
                tr.setId(mTrack.getChannelTitle());
                tr.setTitle(mTrack.getChannelTitle());
                tr.setType("studiovideo");
                startActivity(new Intent(context,Max_CategoryActivity_Bas.class).putExtra("EXTRA_TRACK",tr));
                finish();
            }

        });
        info.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {

                showInfo(mTrack.getName(), mTrack.getPath());

            }

        });
        share.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + mTrack.getPath()));

                if (MyUtils.isCanLaunchIntent(Max_MenuActivity_Bas.this, intent)) {
                    startActivity(Intent.createChooser(intent,
                            getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(Max_MenuActivity_Bas.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the menu closes even when no app can receive the
                // share.
                finish();
            }

        });
        rename.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                editFavorite(mTrack);

            }

        });
        delete.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                deleteMedia(mTrack.getName(), mTrack.getPath(), mTrack.getId());

            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and any non-OK result are ignored, leaving the menu open; on success
        // the broadcast asks listeners to refresh favorites before the menu closes.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }
    private void removeFavorite(final Track track) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.dialog_delete_from_favorite_title);
        adb.setMessage(favoriteDeleteBody + track.getName() + " ?");
        adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @SuppressWarnings("deprecation")
            public void onClick(DialogInterface dialog, int which) {
                // The removal runs off the UI thread and is not awaited: finish() below runs right
                // away, so the screen underneath may still show the old state until the write
                // completes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MySql.removeFavorite(getApplicationContext(), track, playlistName);
                    }
                }).start();
                finish();
            }
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = adb.create();
        alert.show();
    }
    private void editFavorite(final Track track) {
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.max_dialog_edit_video_bas, null);
        final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);
        // If the track has no title, title.length() throws; the exception is swallowed and the
        // field starts empty rather than crashing the dialog.
        try {
            String title = track.getTitle();
            inputTitle.setText(title);
            // Puts the cursor after the last character so typing appends to the current title.
            inputTitle.setSelection(title.length());
        } catch (Exception e) {
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.rename);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                // Trimming means a title of only spaces counts as empty; the toast then shows, the
                // dialog closes and the activity stays open with the name unchanged.
                final String newTitle = inputTitle.getText().toString().trim();
                if (TextUtils.isEmpty(newTitle)) {
                    Toast.makeText(Max_MenuActivity_Bas.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    // Like removeFavorite, the rename is fired on a separate thread and the
                    // activity finishes without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MySql.renameFavorite(getApplicationContext(), track, playlistName, newTitle);
                        }
                    }).start();
                    finish();
                }
            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                dialog.cancel();
            }
        });
        alert.setView(view);
        alert.show();
    }
    protected void deleteMedia(String title, final String data, final String id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final Activity activity = this;
        // The trailing space separates the title text from the track name in the message; the
        // dialog title keeps that space too.
        String deleteBody = getString(R.string.dialog_delete_from_media_title)+" ";
        adb.setTitle(deleteBody);
        adb.setMessage(deleteBody + title + " ?\n" + data);
        adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Unlike the favorite actions, this call runs on the UI thread and its boolean
                    // decides the outcome: true closes the menu, while false or any exception
                    // shows the same toast and leaves the menu open.
                    boolean result = MySql.removeMedia(activity, id, data);
                    if (result) {
                        finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = adb.create();
        alert.show();
    }
    protected void showInfo(String title, String data) {
        // With no path there is nothing to inspect, so the method returns without showing any
        // dialog.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        File file = new File(data);
        String fullPath = file.getAbsolutePath();
        MediaMetadataRetriever mRetriever = null;
        try {
            mRetriever = new MediaMetadataRetriever();
            // The stream only needs to live until setDataSource has taken the descriptor;
            // try-with-resources closes it before metadata is read, and the retriever stays open
            // until the finally block.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                mRetriever.setDataSource(inputStream.getFD());
            }

            String video_width = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Width and height are added only when the retriever reports them, so audio-only files
            // or missing tracks leave these lines out.
            if (!TextUtils.isEmpty(video_width)) {
                sb.append(MyUtils.getBoldString(this, R.string.video_width)).append(": ").append(video_width).append("<br>");
            }

            String video_height = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(video_height)) {
                sb.append(MyUtils.getBoldString(this, R.string.video_height)).append(": ").append(video_height).append("<br>");
            }

            // A missing duration gives null, and Integer.valueOf(null) throws
            // NumberFormatException; the inner catch drops the duration line but keeps the rest of
            // the dialog.
            try {
                String durationString = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int duration = Integer.valueOf(durationString);
                // The retriever reports milliseconds; integer division truncates to whole seconds,
                // so 125000 ms becomes 125 and 1999 ms becomes 1.
                sb.append(MyUtils.getBoldString(this, R.string.duration)).append(": ").append(MyUtils.secondsToString(duration / 1000)).append("<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Size has its own try so a failure in formatting it does not send control to the
                // outer fallback path.
                String size = MyUtils.getFileSizeString(file.length());
                sb.append(MyUtils.getBoldString(this, R.string.size)).append(": ").append(size).append("<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String canRead;
            if (file.canRead()) {
                canRead = getString(R.string.yes);
            } else {
                canRead = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_read)).append(": ").append(canRead).append("<br>");

            String canWrite;
            if (file.canWrite()) {
                canWrite = getString(R.string.yes);
            } else {
                canWrite = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");

            String canExecute;
            if (file.canExecute()) {
                canExecute = getString(R.string.yes);
            } else {
                canExecute = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");

            // File.lastModified() returns 0 when the file is missing or unreadable, so the line
            // then shows the epoch instead of failing.
            Date d = new Date(file.lastModified());
            // Pattern gives day, short month name, four-digit year and 24-hour time in
            // parentheses, using the device locale.
            SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String time = df.format(d);
            sb.append(MyUtils.getBoldString(this, R.string.modified)).append(": ").append(time).append("<br>");

            if (!TextUtils.isEmpty(fullPath)) {
                sb.append(MyUtils.getBoldString(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");
            }

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("" + title + "");
            // The collected lines are HTML: the bold labels and the <br> separators are rendered
            // by Html.fromHtml rather than shown as text.
            adb.setMessage(Html.fromHtml(sb.toString()));
            adb.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Closing the normal info dialog also closes the menu.
                    finish();
                }
            });
            AlertDialog alert = adb.create();
            alert.show();
        } catch (Exception e) {
            // Metadata could not be read: show the plain file details only
            e.printStackTrace();
            // Reached when opening the file or setDataSource throws, or later when metadata is
            // formatted. Any width, height or duration lines appended before the failure stay in
            // sb, so the rebuilt message can repeat them ahead of these plain file details.
            try {
                String size = MyUtils.getFileSizeString(file.length());
                sb.append(MyUtils.getBoldString(this, R.string.size)).append(": ").append(size).append("<br>");
            } catch (Exception d) {
                d.printStackTrace();
            }

            String canRead;
            if (file.canRead()) {
                canRead = getString(R.string.yes);
            } else {
                canRead = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_read)).append(": ").append(canRead).append("<br>");

            String canWrite;
            if (file.canWrite()) {
                canWrite = getString(R.string.yes);
            } else {
                canWrite = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");

            String canExecute;
            if (file.canExecute()) {
                canExecute = getString(R.string.yes);
            } else {
                canExecute = getString(R.string.no);
            }
            sb.append(MyUtils.getBoldString(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");

            Date d1 = new Date(file.lastModified());
            SimpleDateFormat df1 = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String time = df1.format(d1);
            sb.append(MyUtils.getBoldString(this, R.string.modified)).append(": ").append(time).append("<br>");

            if (!TextUtils.isEmpty(fullPath)) {
                sb.append(MyUtils.getBoldString(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");
            }

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("" + title + "");
            adb.setMessage(Html.fromHtml(sb.toString()));
            adb.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the normal path, this Close button only dismisses the dialog and
                    // leaves the menu activity open.
                    dialog.dismiss();

                }
            });
            AlertDialog alert = adb.create();
            alert.show();
        } finally {
            // mRetriever is null only when its constructor threw; otherwise it is released on
            // every path, including both dialog branches.
            if (mRetriever != null) {
                try {
                    mRetriever.release();
                    Log.i("mRetriever", "mRetriever release()");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } else {
                Log.i("mRetriever", "mRetriever is null");
            }
        }
    }

}
