// Stand-in for Facebook Audience Network's InterstitialAd (the real SDK is not available here).
// It never fills: no ad is ever loaded, so isAdLoaded() stays false and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd() {
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always true here; the SDK reports true only for a loaded ad that has since expired.
     */
    public boolean isAdInvalidated() {
        return true;
    }

    public boolean show() {
        return false;
    }

    public class InterstitialLoadAdConfigBuilder {
        /**
         * No ad ever loads, so the listener is never called.
         */
        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener adListener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public class InterstitialLoadAdConfig {
    }
}
