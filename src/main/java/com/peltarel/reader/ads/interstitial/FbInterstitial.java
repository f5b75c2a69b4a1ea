/*
 * Loads an Audience Network interstitial and, on some load errors, falls back to a Google ad of
 * the kind named by the next placement's layout type. loadAds hands the SDK a listener that stamps
 * the load time, tracks mIsLoadSuccess, and forwards show, reward, close, click and error events
 * to the caller's listener. A code from 1000 to 2100 with the next ad enabled sends control to
 * buildNextAd, which picks AbRewarded or AbInterstitial. showAd and isLoadSuccess prefer a loaded
 * fallback only when this ad has not loaded. isExpire treats a valid cached ad as still fresh, and
 * destoryAd frees both objects.
 */
package com.peltarel.reader.ads.interstitial;

import android.content.Context;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;

public class FbInterstitial extends ABaseInterstitial {
    private final String TAG = "AdSingleM";
    /**
     * Typed as the base class so either fallback kind fits; stays null when the next layout type
     * matches neither kind.
     */
    protected ABaseInterstitial nextObject = null;
    protected AdPLatformData adNextList;
    private InterstitialAd mInterstitialAd;

    public FbInterstitial(Context context, AdPLatformData adSpaceList, AdPLatformData adNextNode,  String sKey, int mLayoutType, AInterstitialListener mListener) {
        super(context, adSpaceList, sKey, mLayoutType, mListener);
        this.adNextList = adNextNode;

        LogUtils.d(TAG, "Ads create Fb");
        // sKey is used as the Audience Network placement id.
        this.mInterstitialAd = new InterstitialAd(context, sKey);

    }

    @Override
    public void showAd() {
        // Same choice as in the rewarded variant: a loaded fallback plays only when this ad has
        // not loaded.
        if (!mIsLoadSuccess && nextObject != null && nextObject.isLoadSuccess()) {
            nextObject.showAd();
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                // An invalidated ad is skipped silently, with no callback.
                if (mInterstitialAd.isAdInvalidated()) {
                    return;
                } else {
                    mInterstitialAd.show();
                }
            }
        }
    }


    @Override
    public void loadAds() {
        super.loadAds();
        if (mInterstitialAd == null) return;
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Once displayed, the ad is no longer reported as ready. onShow and then
                // onRewarded are both sent at display time, since an interstitial has no
                // completion event of its own.
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onShow();
                }
                if (listener != null) {
                    listener.onRewarded(FbInterstitial.this);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsLoadSuccess = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.d(TAG, "FB onAdFailedToLoad: " + error.getErrorCode());
                mIsLoadSuccess = false;
                boolean enableJumpAd = adSpaceList.getNextAdEnable();
                // The range is inclusive: 2100 jumps to the fallback when it is enabled, while
                // 2101 resets the timing and reaches onError.
                if (error.getErrorCode() >= 1000 && error.getErrorCode() <= 2100 && enableJumpAd) {
                    buildNextAd();
                } else {
                    resetLastTime();
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), FbInterstitial.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d(TAG, "FB onAdLoaded");
                // Here the timestamp is taken at load time, which is the value the base timing
                // check in isExpire works from.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                mIsLoadSuccess = true;
                if (listener != null) {
                    listener.onAdLoaded(FbInterstitial.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are forwarded. The impression callback below is left empty.
                if (listener != null) {
                    listener.onClickAd();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    @Override
    public boolean isExpire(long current) {
        boolean isExpire = super.isExpire(current);
        // After destoryAd the SDK object is null, so the base timing result stands unchanged.
        if (mInterstitialAd != null && !mInterstitialAd.isAdInvalidated()) {
            isExpire = false;
            // Caching remains in effect even if the Time to expire over
        }
        return isExpire;
    }

    @Override
    public void destoryAd() {
        // Clears the listener and timing state before destroying the SDK object, then releases any
        // fallback.
        this.listener = null;
        mIsLoadSuccess = false;
        mLastLoadTime = 0;
        mLoadStartTime = 0;

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            this.mInterstitialAd = null;
        }

        if (nextObject != null) {
            nextObject.destoryAd();
        }
    }

    @Override
    public boolean isLoadSuccess() {
        // A ready fallback makes the whole slot count as loaded.
        if (nextObject != null && nextObject.isLoadSuccess()) return true;
        return mIsLoadSuccess;
    }

    public void buildNextAd() {
        // getLayoutType must not return null. The comparison ignores case, so "Reward" or
        // "INTERSTITIAL" also match.
        String mLayoutTypeAds = adNextList.getLayoutType();
        if (mLayoutTypeAds.equalsIgnoreCase("reward")) {
            nextObject = new AbRewarded(adViewContext, adNextList, adNextList.getPlatformId(), layoutType, listener);
        } else if (mLayoutTypeAds.equalsIgnoreCase("interstitial")) {
            nextObject = new AbInterstitial(adViewContext, adNextList, adNextList.getPlatformId(), layoutType, listener);
        }
        // Layout types other than the two above leave no fallback ad
        if (nextObject != null) {
            // The fallback starts loading right away and shares this object's listener and
            // layoutType.
            nextObject.loadAds();
        }
    }

}
