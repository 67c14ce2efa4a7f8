// Stand-in for Facebook Audience Network's Ad (the real SDK is not available here).
package com.facebook.ads;

/**
 * Declares nothing here; the SDK's Ad declares methods such as destroy().
 */
public interface Ad {
}
