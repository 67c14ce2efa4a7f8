// Stand-in for Unity Ads (the real SDK is not available here): initialising does nothing and no
// placement is ever ready, so show() is never reached by the app.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static void initialize(Activity activity, String gameId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Empty; the real SDK shows the placement's ad.
     */
    public static void show(Activity activity, String placementId) {
    }
}
