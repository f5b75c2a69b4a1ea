// Stand-in for Google Mobile Ads' AdView (banner): an empty FrameLayout; loads nothing, reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Not after destroy(): a destroyed view reports nothing.
            if (listener != null && adListener == listener) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Later loads' results go nowhere. */
    public void destroy() {
        adListener = null;
    }
}
