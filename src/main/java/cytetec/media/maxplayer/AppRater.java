/*
 * Sends the user to a store listing. rateNow asks first with a dialog and, on the positive button,
 * opens this app's own page; openStore opens any package's page and also serves the exit screen's
 * listed apps.
 */
package cytetec.media.maxplayer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppRater {

    public static void rateNow(final Context context) {
        // The later button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getPackageName gives the running app's own id, so rating always targets
                        // this app.
                        openStore(context, context.getPackageName());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /** Opens the store page of packageName: the store app, or the web store when no app takes it. */
    public static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
