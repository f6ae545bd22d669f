/* Stand-in for Audience Network's AdChoicesView: nothing loads. */
package com.facebook.ads;

/**
 * Not a View here, unlike Audience Network's AdChoicesView, which is one.
 */
public class AdChoicesView {
}
