/*
 * Shows a standard-size Google Mobile Ads banner in the given container and passes its load result
 * to the shared listener. loadAds replaces any earlier AdView, so calling it again refreshes the
 * banner. destoryAd detaches the listener and releases the view.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.utils.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AbBanner extends ABaseBanner{

    /**
     * The single live AdView; it is null before loadAds and after destoryAd.
     */
    private AdView adBannerView = null;

    public AbBanner(Context context, LinearLayout bannerLayout, AdPLatformData ds, String id, AInterstitialListener listener) {
        super(context, bannerLayout, ds, id, listener);
    }

    @Override
    public void loadAds() {
        // Destroys the previous AdView before a reload so only one stays alive; removeAllViews
        // below also takes it off the screen.
        if (adBannerView != null)
            adBannerView.destroy();

        adBannerView = new AdView(adViewContext);
        adBannerView.setAdSize(AdSize.BANNER);
        adBannerView.setAdUnitId(mAdId);
        // Empties the container so that the new AdView becomes its only child.
        banner_container.removeAllViews();
        banner_container.addView(adBannerView);

        // Each callback reads the listener field when it fires, so after destoryAd clears it, a
        // late load or failure notifies nobody. Results are passed on with a null sender.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.p("AdSingleModel", "onAdLoaded");
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad is shown.
                LogUtils.e("AdxNativeBanner", "onAdOpened");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the internal, network and no-fill codes get a named log line; every code is
                // logged and passed on below.
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    LogUtils.p("AdSingleModel", "ERROR_CODE_INTERNAL_ERROR "+ errorCode);
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    LogUtils.p("AdSingleModel", "ERROR_CODE_NETWORK_ERROR " +errorCode);
                } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    LogUtils.p("AdSingleModel", "ERROR_CODE_NO_FILL " +errorCode);
                }
                LogUtils.p("AdSingleModel", "ERROR_CODE--> " + errorCode);
                if (listener != null) {
                    listener.onError(errorCode, null);
                }
            }

            // Called when an ad leaves the app (for example, to go to the browser).
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked () {
            }

        };

        adBannerView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBannerView.loadAd(adRequest);
    }

    @Override
    public void destoryAd() {
        // The listener is cleared first so no callback reaches the caller during teardown. Setting
        // the view to null makes a second call do nothing.
        listener = null;
        if (adBannerView != null) {
            adBannerView.destroy();
            adBannerView = null;
        }
    }
}
