/*
 * Wraps a Google Mobile Ads rewarded video object and reports its life cycle through the
 * AInterstitialListener held by the base class. The constructor fetches the SDK object. loadAds
 * then attaches a listener that turns SDK events into load, show, reward, close and error calls,
 * keeps mIsLoadSuccess current, and requests an ad for mAdId. showAd plays the ad only once it has
 * loaded, and destoryAd detaches the listener and resets the timing fields.
 */
package com.peltarel.reader.ads.interstitial;

import android.content.Context;

import com.peltarel.reader.ads.AdPLatformData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

public class AbRewarded extends ABaseInterstitial {
    /**
     * Set to null by destoryAd, after which loadAds and showAd do nothing.
     */
    private RewardedVideoAd mInterstitialAd;

    public AbRewarded(Context context, AdPLatformData adSpaceList, String sKey, int mLayoutType, AInterstitialListener Listener) {
        super(context, adSpaceList, sKey,mLayoutType, Listener);
        this.mInterstitialAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    public void destoryAd() {
        // The callback target is cleared first, so SDK events that arrive after teardown are not
        // forwarded, and the SDK listener is detached before the reference is dropped.
        this.listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.setRewardedVideoAdListener(null);
        }
        this.mInterstitialAd = null;
    }

    @Override
    public boolean isTimeEnable(long current) {
        return isExpire(current);
    }

    @Override
    public void loadAds() {
        super.loadAds();
        // Returns before any listener is built if destoryAd has already run.
        if (mInterstitialAd == null) return;
        RewardedVideoAdListener adListener;
        adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLeftApplication() {}

            @Override
            public void onRewardedVideoAdClosed() {
                // A closed ad is used up, so the ready flag drops until another load succeeds.
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The reward moment, not the load moment, is stored in mLastLoadTime.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    listener.onRewarded(AbRewarded.this);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (listener != null) {
                    listener.onError(i,AbRewarded.this);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                mIsLoadSuccess = true;
                if (listener != null) {
                    listener.onAdLoaded(AbRewarded.this);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onRewardedVideoStarted() {}

            @Override
            public void onRewardedVideoCompleted() {}
        };

        // If the SDK throws while the listener is being registered, only a stack trace is printed
        // and the load request is still sent.
        try{
            mInterstitialAd.setRewardedVideoAdListener(adListener);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if(mInterstitialAd != null){
            mInterstitialAd.loadAd(mAdId, new AdRequest.Builder().build());
        }
    }

    @Override
    public void showAd() {
        // Calling this before the load finishes does nothing and sends no callback.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
