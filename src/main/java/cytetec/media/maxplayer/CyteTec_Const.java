/*
 * App-wide constants: an ad switch, the underlined HTML text of the privacy link, and a developer
 * store address for sharing.
 */
package cytetec.media.maxplayer;

public class CyteTec_Const {
    public static boolean isActive_adMob = true;
    public static final String PRIVACY_POLICY = "<u>Privacy Policy</u>";
    public static final String SHARE_APP = "https://play.google.com/store/apps/developer?id=CyteTec";
}
