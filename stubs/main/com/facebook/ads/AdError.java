/* Stand-in for Audience Network's AdError. */
package com.facebook.ads;

/**
 * No getErrorCode or getErrorMessage here, unlike Audience Network's AdError.
 */
public class AdError {
}
