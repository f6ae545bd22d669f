/* Stand-in for Audience Network's InterstitialAd: loadAd() loads nothing. */
package com.facebook.ads;

/**
 * No context and placement ID constructor, unlike Audience Network's InterstitialAd.
 */
public class InterstitialAd implements Ad {
    public void loadAd() {
    }
}
