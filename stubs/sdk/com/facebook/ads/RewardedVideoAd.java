// Stand-in for Facebook Audience Network's RewardedVideoAd: loads nothing, reports no fill.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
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
