/*
 * Static helpers that read and write ints in the app-wide default shared preferences and format
 * durations and byte sizes as short strings. They also wrap a resource string in bold tags and
 * check whether any activity can handle an intent.
 */
package cytetec.media.maxplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Locale;

public class MyUtils {

    public static void putGlobalPrefInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getGlobalPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 75 gives "1:15", 3725 gives "1:02:05".
     */
    public static String secondsToString(int seconds) {
        int hours = seconds / 3600;
        // Minutes wrap at 60 because hours are shown separately. For example, 3725 gives 62
        // minutes, and 62 % 60 = 2.
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * 512 gives "512 B", 1536 gives "1.5 KB", 5242880 gives "5.0 MB".
     */
    public static String getFileSizeString(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes under 1024 have already returned, so scaling starts one step up, at KB.
        double value = size / 1024.0;
        int unit = 0;
        // Divides until the value is under 1024 or the units run out at TB, so very large sizes
        // show as many TB. For example, 5242880 / 1024 = 5120 KB, which is 1024 or more, so one
        // more step gives 5.0 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String getBoldString(Context context, int resId) {
        return "<b>" + context.getString(resId) + "</b>";
    }

    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent, so starting it won't fail for want
        // of a handler.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
