/*
 * Loads an Audience Network rewarded video and, on some load errors, falls back to a Google
 * rewarded ad built from a second placement. loadAds hands the SDK a listener whose events update
 * mIsLoadSuccess and reach the caller's AInterstitialListener. When onError sees a code from 1000
 * to 2100 and the placement allows it, buildNextAd creates an AbRewarded that shares the same
 * listener. showAd and isLoadSuccess then also check that fallback, and destoryAd tears down both
 * objects.
 */
package com.peltarel.reader.ads.interstitial;

import android.content.Context;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Calendar;

public class FBRewarded extends ABaseInterstitial {
    private final String TAG = "AdSingleModel";
    /**
     * Null until buildNextAd runs; its callbacks name the fallback object as their source, not
     * this one.
     */
    protected AbRewarded nextObject;
    /**
     * Read only in buildNextAd, where its platform id becomes the fallback's ad unit key.
     */
    protected AdPLatformData adNextList;
    private RewardedVideoAd mInterstitialAd;

    public FBRewarded(Context context, AdPLatformData adSpaceList, AdPLatformData adNextNode, String sKey,int mLayoutType, AInterstitialListener mListener) {
        super(context, adSpaceList, sKey,mLayoutType, mListener);
        this.adNextList = adNextNode;
        LogUtils.d(TAG, "Ads RewardedVideoAd Fb");

        // The same sKey passed to the base class serves as the Audience Network placement id.
        this.mInterstitialAd = new RewardedVideoAd(context, sKey);
    }

    @Override
    public void destoryAd() {
        this.listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            this.mInterstitialAd = null;
        }

        // Releases the fallback as well, so one call frees both ads.
        if (nextObject != null) {
            nextObject.destoryAd();
        }
    }

    @Override
    public boolean isTimeEnable(long current) {
      return isExpire(current);
    }

    @Override
    public void loadAds() {
        super.loadAds();
        if (mInterstitialAd == null) return;

        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // The reward is granted when the video completes, and that time is stored in
                // mLastLoadTime.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    listener.onRewarded(FBRewarded.this);
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.d(TAG, "FB RewardedVideoAd onAdFailedToLoad: " + error.getErrorCode());
                mIsLoadSuccess = false;
                boolean enableJumpAd = adSpaceList.getNextAdEnable();
                // The range is inclusive. A code of 1001 with the next ad enabled builds the
                // fallback, and the caller gets no onError yet. A code of 2200, or a disabled next
                // ad, resets the timing and reports the error.
                if (error.getErrorCode() >= 1000 && error.getErrorCode() <= 2100  && enableJumpAd) {
                    buildNextAd();
                } else {
                    resetLastTime();
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), FBRewarded.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d(TAG, "FB RewardedVideoAd onAdLoaded");
                mIsLoadSuccess = true;
                if (listener != null) {
                    listener.onAdLoaded(FBRewarded.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        };

        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }

    }

    @Override
    public void showAd() {
        // The fallback plays only when this ad has not loaded and the fallback has. Otherwise this
        // ad plays if it is loaded and not invalidated.
        if (!mIsLoadSuccess && nextObject != null && nextObject.isLoadSuccess()) {
            nextObject.showAd();
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                // An invalidated ad is skipped without any callback to the caller.
                if (mInterstitialAd.isAdInvalidated()) {
                    return;
                } else {
                    mInterstitialAd.show();
                }
            }
        }
    }

    @Override
    public boolean isLoadSuccess() {
        // A loaded fallback counts as success even when this ad failed, which matches the branch
        // taken in showAd.
        if (nextObject != null && nextObject.isLoadSuccess()) return true;
        return mIsLoadSuccess;
    }

    public void buildNextAd() {
        // adNextList must be non-null here, since its platform id is read. The fallback starts
        // loading at once with the current listener and layoutType.
        nextObject = new AbRewarded(adViewContext, adNextList, adNextList.getPlatformId(), layoutType, listener);
        nextObject.loadAds();
    }
}
