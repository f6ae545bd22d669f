/*
 * Stand-in for Google Mobile Ads' InterstitialAd: it never loads, so isLoaded() stays false. It keeps
 * its listener, which a test may call as the ad service would when an ad closes.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    /**
     * Ignores the request and never calls onAdLoaded, unlike the real ad.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
