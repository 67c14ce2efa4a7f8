// Stand-in for Facebook Audience Network's AdError (the real SDK is not available here).
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries getErrorCode() and getErrorMessage().
 */
public class AdError {
}
