/* Stand-in for the OneSignal push service: init() registers with nothing. */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
