// Stand-in for Facebook Audience Network's InterstitialAd: loads nothing, reports no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.postNoFill(this, () -> destroyed);
    }

    /** Never: no load succeeds. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Always: there is never a valid ad to show. */
    public boolean isAdInvalidated() {
        return true;
    }

    /** Nothing to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
