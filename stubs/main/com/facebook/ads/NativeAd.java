/* Stand-in for Audience Network's NativeAd: nothing loads. */
package com.facebook.ads;

public class NativeAd {
}
