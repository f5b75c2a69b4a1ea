/*
 * Loads one AdMob unified native ad for an ad unit id and binds it into a native template view.
 * loadAds first drops any earlier ad. It then builds an AdLoader with muted video and routes the
 * result through nextAdViewLoad or nextAdviewLoadError, which set mIsLoadSuccess and notify the
 * shared listener. inflateAds shows the ad only after a successful load. destoryAd clears the
 * listener, the state and the held ad.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Calendar;

public class AdmobNative extends NativeAdBase {
    /**
     * Holds the current loaded ad. It is destroyed before being replaced or dropped, and is null
     * until a load succeeds and after destoryAd.
     */
    protected UnifiedNativeAd adNativeAd;
    protected String adxId;

    public AdmobNative(Context adViewContext, int layoutType, AdSpaceList adCacheNode, String strAId, IAdsCallBackListener listener) {
        super(adViewContext, adCacheNode, layoutType, listener);
        this.adxId = strAId;
        LogUtils.d("AdSingleModel", " Create AdmobNative, id-->>" + strAId);
        this.dataFrom = 3;
    }

    /**
     * Sets the success flag before notifying, so a listener that calls inflateAds at once already
     * sees it as true. Subclasses override this to report in another way.
     */
    public void nextAdViewLoad() {
        this.mIsLoadSuccess = true;
        if (this.listener != null) {
            this.listener.adviewLoad(this);
        }
    }

    public void nextAdviewLoadError(int error) {
        this.mIsLoadSuccess = false;
        if (this.listener != null) {
            this.listener.adviewLoadError(this, error);
        }
    }


    public void loadAds() {
        super.loadAds();
        // When offline, no request is sent and no callback ever fires, so the listener hears
        // nothing about the skipped load.
        if (!ReaderUtils.isNetworkConnected(this.adViewContext)) {
            LogUtils.d("AdSingleModel", "no network not loadAds");
            return;
        }
        LogUtils.d("AdSingleModel", " load AdmobNative, id-->>" + this.adxId);
        // Releases the previous ad and clears the flag before requesting, so inflateAds cannot
        // show a stale ad while the new request is in flight.
        if (this.adNativeAd != null) {
            this.adNativeAd.destroy();
            this.adNativeAd = null;
            this.mIsLoadSuccess = false;
        }
        AdLoader.Builder builder = new AdLoader.Builder(this.adViewContext, this.adxId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An ad may have been stored since this request began, so it is destroyed before
                // being overwritten.
                if (AdmobNative.this.adNativeAd != null) {
                    AdmobNative.this.adNativeAd.destroy();
                }
                AdmobNative.this.adNativeAd = unifiedNativeAd;
                AdmobNative.this.mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                AdmobNative.this.nextAdViewLoad();
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // Only codes 0, 2 and 3 get a named log line. Every code is still logged raw and
                // passed to nextAdviewLoadError.
                if (errorCode == 0) {
                    LogUtils.d("AdSingleModel", "ERROR_CODE_INTERNAL_ERROR " + errorCode);
                } else if (errorCode == 2) {
                    LogUtils.d("AdSingleModel", "ERROR_CODE_NETWORK_ERROR " + errorCode);
                } else if (errorCode == 3) {
                    LogUtils.d("AdSingleModel", "ERROR_CODE_NO_FILL " + errorCode);
                }
                LogUtils.d("AdSingleModel", "ERROR_CODE--> " + errorCode);
                AdmobNative.this.nextAdviewLoadError(errorCode);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void inflateAds(NativeAdLayout fbNativeAdLayout, ViewGroup adview_parent, TemplateView admobLayout) {
        // Any failed condition hides the slot. For example, after loadAds has dropped the old ad,
        // adNativeAd is null until the new one arrives, so the parent is set to GONE.
        if (adNativeAd == null || !mIsLoadSuccess || admobLayout == null) {
            if (adview_parent != null) {
                adview_parent.setVisibility(View.GONE);
            }
            return;
        }
        // With no parent, the template is left alone and mIsShowed is unchanged.
        if (adview_parent != null) {
            mIsShowed = true;
            admobLayout.setVisibility(View.VISIBLE);
            ColorDrawable colorDrawable = new ColorDrawable(adViewContext.getResources().getColor(R.color.white));
            admobLayout.setStyles(new NativeTemplateStyle.Builder().
                    withMainBackgroundColor(colorDrawable).build());
            admobLayout.setNativeAd(adNativeAd);
            adview_parent.setVisibility(View.VISIBLE);
            adview_parent.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
    }

    public void destoryAd() {
        // The listener is cleared first, so later SDK callbacks find it null and report nothing.
        // loadState 4 and the zeroed times mark the object as torn down.
        this.listener = null;
        this.loadState = 4;
        this.mIsLoadSuccess = false;
        this.mLastLoadTime = 0;
        this.mLoadStartTime = 0;
        if (this.adNativeAd != null) {
            this.adNativeAd.destroy();
            this.adNativeAd = null;
        }
    }
}
