/* Stand-in for the cross-promotion ad library's interstitial dialog: it has no ad to show. */
package com.example.heliinteradlib;

import android.app.Activity;

public class HeliAdDialog {
    public HeliAdDialog(Activity activity) {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener listener) {
    }

    public void showHeliInter() {
    }

    public interface HeliAdDismissListener {
        void onInterDismiss(String title);
    }
}
