/*
 * Shows an Audience Network banner of 50 dp height in a given container and, on some load errors,
 * switches to a second platform's banner. The AdView is built and added to the container in the
 * constructor. loadAds attaches a listener that forwards success or failure, and buildNextAd loads
 * an AbBanner for the next platform in the same container. destoryAd tears down both.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBanner extends ABaseBanner {
    private AdView adView = null;
    protected AbBanner nextObject = null;
    protected AdPLatformData adNextList;

    public FacebookBanner(Context adViewContext, LinearLayout container, AdPLatformData adCacheNode,
                          AdPLatformData adNextNode, String adId, AInterstitialListener listener) {
        super(adViewContext, container, adCacheNode, adId, listener);
        this.adNextList = adNextNode;
        // The view is added at construction, so it occupies the slot before loadAds is ever
        // called.
        adView = new AdView(adViewContext, adId, AdSize.BANNER_HEIGHT_50);
        LogUtils.d("AdSingleModel", " Create FacebookBanner, id-->>" + adId);
        container.addView(adView);
    }

    @Override
    public void loadAds() {
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.d("AdSingleModel", " fb onError code: " + adError.getErrorCode());
                // For example, code 1001 with the next ad enabled builds the fallback and the
                // listener is not told of the error. Code 1001 with it disabled, or any code
                // outside 1000 to 2100, goes to listener.onError instead.
                boolean nextEnable = adSpaceList.getNextAdEnable();
                // Error codes in this range fall back to the next ad platform when enabled
                if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && nextEnable) {
                    buildNextAd();
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), null);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d("AdSingleModel", " fb onAdLoaded");
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public void buildNextAd() {
        // The fallback shares the container and the listener, so its result reaches the same
        // owner.
        this.nextObject = new AbBanner(this.adViewContext, this.banner_container,
                this.adNextList, adNextList.getPlatformId(), this.listener);
        nextObject.loadAds();
    }

    public void destoryAd() {
        // The fallback is destroyed first. adView is then nulled, so a repeated call skips it.
        if (this.nextObject != null) {
            this.nextObject.destoryAd();
        }
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
    }
}
