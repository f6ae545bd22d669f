/* Stand-in for Audience Network's AdView: nothing loads. */
package com.facebook.ads;

/**
 * Not a View here, unlike Audience Network's AdView, which is a layout.
 */
public class AdView {
}
