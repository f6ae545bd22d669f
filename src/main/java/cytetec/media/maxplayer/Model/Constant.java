/*
 * Preference keys for the last opened page, sleep mode and portrait mode; SettingsActivity writes
 * the latter two as 1 or 0.
 */
package cytetec.media.maxplayer.Model;

public class Constant {
    public static final String PREF_LAST_OPSEN_PAGE = "PREF_LAST_OPSEN_PAGE";
    public static final String PREF_SLEEP_MODE = "PREF_SLEEP_MODE";
    public static final String PREF_PORTRAIT_MODE = "PREF_PORTRAIT_MODE";
}
