/*
 * AdMob interstitial behind ABaseInterstitial. The constructor creates an InterstitialAd for the
 * given ad unit id. loadAds attaches an AdListener, which updates the shared flags and timestamps
 * and forwards events to AInterstitialListener, and then requests an ad. showAd displays the ad
 * only once AdMob reports it loaded. After destoryAd, loadAds only records the start time and
 * showAd does nothing.
 */
package com.peltarel.reader.ads.interstitial;

import android.content.Context;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.utils.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class AbInterstitial extends ABaseInterstitial {
    private final String TAG = "AdSingleModel";

    private InterstitialAd mInterstitialAd = null;

    public AbInterstitial(Context adviewContext, AdPLatformData adSpaceList, String adId, int type,
                          AInterstitialListener listener) {
        super(adviewContext, adSpaceList, adId, type, listener);
        LogUtils.d(TAG, "Ads create Admob");
        mInterstitialAd = new InterstitialAd(adviewContext);
        mInterstitialAd.setAdUnitId(adId);
    }
    @Override
    public long getCacheTime() {
        return adSpaceList.getPlatformIntervals() * 1000L;
    }
    @Override
    public void destoryAd() {
        // The AdListener reads this field on every event, so clearing it keeps a request still in
        // flight from calling back into the creator.
        listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;
        // With the ad object gone this instance cannot load again; a new one from createAds is
        // needed.
        mInterstitialAd = null;
    }

    @Override
    public void loadAds() {
        super.loadAds();
        if (mInterstitialAd == null) {
            return;
        }
        try {
            // Setting the listener on each load replaces the previous one, so repeated loads do
            // not stack callbacks.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mIsLoadSuccess = false;
                    LogUtils.d(TAG, "Admob onAdFailedToLoad: %d" + i);
                    // Backdates the last load so isExpire turns true 10 seconds after the failure.
                    resetLastTime();
                    if (listener != null) {
                        listener.onError(i, AbInterstitial.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mIsLoadSuccess = true;
                    LogUtils.d(TAG, "ADMOB onAdLoaded");
                    // The cache lifetime runs from the moment the ad is ready, not from the
                    // request.
                    mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                    if (listener != null) {
                        listener.onAdLoaded(AbInterstitial.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // An opened ad counts as used: isLoadSuccess turns false, and the lifetime
                    // restarts from now.
                    mIsLoadSuccess = false;
                    mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                    if(listener!=null){
                        listener.onShow();
                    }

                    if (listener != null) {
                        listener.onRewarded(AbInterstitial.this);
                    }

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mIsLoadSuccess = false;
                    if (listener != null) {
                        listener.onClosed();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void showAd() {
        // isLoaded keeps show() from running before onAdLoaded; otherwise the call does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
