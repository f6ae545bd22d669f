/* Stand-in for the cross-promotion ad library's loader: HeliLoadAd loads nothing and calls no listener. */
package com.example.heliinteradlib;

import android.content.Context;

import java.util.ArrayList;

public class HeliInitAd {
    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
    }

    public void HeliLoadAd(Context context, String packageName) {
    }

    public void AdClickNative(String packageName) {
    }

    public interface HeliInterAdListener {
        void onInterAdReady(String title);

        void onInterAdError(String errormessage);

        void onInterAdLoaded(ArrayList<InterItems> data);
    }
}
