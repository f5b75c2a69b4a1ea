/*
 * Loads one Audience Network native ad and renders it into a native ad layout, falling back to an
 * AdMob ad when the load fails. loadAds tracks progress in loadState: 1 while loading, 2 once
 * loaded, 3 after an error and 4 after destroy. Results go through nextAdViewLoad or
 * nextAdviewLoadError. On errors 1000 to 2100, or when a foreign ad is reported as loaded,
 * createNextNative loads an AdmobNextNative, which reports through adNextLoad. isLoadSuccess and
 * inflateAds use that fallback whenever this ad has not loaded.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FbNative extends NativeAdBase {
    private String fbId;
    /**
     * Created once in the constructor and reused for every load. destoryAd destroys it but does
     * not null it.
     */
    private NativeAd fbNativeAd;

    public FbNative(Context adViewContext, int layoutType, AdSpaceList adCacheNode, String strFbId, IAdsCallBackListener listener) {
        super(adViewContext, adCacheNode, layoutType, listener);
        this.fbId = strFbId;
        LogUtils.d("AdSingleModel", " Create FbNative, id-->>" + strFbId);
        this.dataFrom = 1;
        this.fbNativeAd = new NativeAd(adViewContext, strFbId);
        this.loadState = 0;
    }

    /**
     * Sets the flag before calling adviewLoad, so the listener can inflate at once.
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

    /**
     * The fallback is created only once, and later calls just reload it. A null list, a
     * one-platform list, or a first platform without next enabled leaves mNextNative null, and
     * nothing loads.
     */
    public void createNextNative() {
        if (this.mNextNative == null) {
            List<AdPLatformData> adList = this.adSpaceList.getAdPlatforms();
            if (adList == null) {
                return;
            } else if (adList.size() == 1) {
                return;
            } else if (!adList.get(0).getNextAdEnable()) {
                return;
            }
            // Uses the second platform's id and layout index 1, and passes on the shared listener
            // so adNextLoad reaches the same owner.
            this.mNextNative = new AdmobNextNative(this.adViewContext, getLayoutType(this.adSpaceList, 1),
                    this.adSpaceList, adList.get(1).getPlatformId(), this.listener);
        }
        this.mNextNative.loadAds();
    }

    /**
     * An invalidated Facebook ad counts as expired; otherwise the cache time decides. For example,
     * with a cache time of 60000, a last load at 1000 and now at 70000, the gap of 69000 is
     * larger, so this returns true and resets mLastLoadTime to 70000. A second call within the
     * next 60000 ms then returns false.
     */
    public boolean isExpire() {
        if (this.fbNativeAd == null || !this.fbNativeAd.isAdInvalidated()) {
            long now = Calendar.getInstance().getTimeInMillis();
            if (now - this.mLastLoadTime > getCacheTime()) {
                this.mLastLoadTime = now;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * True if either this ad or its fallback loaded, so the owner may inflate when only the
     * fallback succeeded.
     */
    public boolean isLoadSuccess() {
        if (this.mNextNative != null && this.mNextNative.isLoadSuccess()) {
            return true;
        }
        return this.mIsLoadSuccess;
    }

    public void inflateAds(NativeAdLayout fbNativeAdLayout, ViewGroup adview_parent, TemplateView admobLayout) {
        // The fallback is used only when this ad failed. If both loaded, this ad wins.
        if (!this.mIsLoadSuccess && this.mNextNative != null && this.mNextNative.isLoadSuccess()) {
            this.mNextNative.inflateAds(fbNativeAdLayout, adview_parent, admobLayout);
            return;
        }
        if (!this.mIsLoadSuccess) {
            if (adview_parent != null) {
                adview_parent.setVisibility(View.GONE);
            }
            return;
        } else if (this.fbNativeAd.isAdInvalidated()) {
            return;
        } else {
            this.mIsShowed = true;
            // Detaches views bound by an earlier inflate before binding the new layout.
            this.fbNativeAd.unregisterView();
            int i = this.layoutType;
            View adView = null;
            LayoutInflater inflater = LayoutInflater.from(this.adViewContext);
            if (i == 0) {
                adView = inflater.inflate(R.layout.native_ad_layout_big, fbNativeAdLayout, false);
            } else if (i == 1) {
                adView = inflater.inflate(R.layout.native_ad_layout_small, fbNativeAdLayout, false);
            } else if (i == 3) {
                adView = inflater.inflate(R.layout.native_ad_layout_banner, fbNativeAdLayout, false);
            }
            fbNativeAdLayout.addView(adView);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.adViewContext,
                    this.fbNativeAd, fbNativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // A missing advertiser name hides both the parent and the ad layout. The fields below
            // are still filled and the view is still registered.
            if (this.fbNativeAd == null || this.fbNativeAd.getAdvertiserName() == null) {
                if (adview_parent != null) {
                    adview_parent.setVisibility(View.GONE);
                }
                if (adview_parent != null) {
                    fbNativeAdLayout.setVisibility(View.GONE);
                }
            } else {
                if (adview_parent != null) {
                    adview_parent.setVisibility(View.VISIBLE);
                    // Fully transparent, unlike the white background used for AdMob ads.
                    adview_parent.setBackgroundColor(Color.parseColor("#00000000"));
                }
                if (adview_parent != null) {
                    fbNativeAdLayout.setVisibility(View.VISIBLE);
                }
            }
            if (nativeAdTitle != null) {
                nativeAdTitle.setText(this.fbNativeAd.getAdvertiserName());
            }
            if (nativeAdBody != null) {
                nativeAdBody.setText(this.fbNativeAd.getAdBodyText());
            }
            if (nativeAdSocialContext != null) {
                nativeAdSocialContext.setText(this.fbNativeAd.getAdSocialContext());
            }
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setVisibility(
                        this.fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            }
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setText(this.fbNativeAd.getAdCallToAction());
            }
            if (sponsoredLabel != null) {
                sponsoredLabel.setText(this.fbNativeAd.getSponsoredTranslation());
            }
            // Only the call-to-action button is clickable. The media and icon views are passed
            // separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            this.fbNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void loadAds() {
        super.loadAds();
        if (!ReaderUtils.isNetworkConnected(this.adViewContext)) {
            LogUtils.p("AdSingleModel", "no network not loadAds");
            return;
        }
        // Set only when a request is actually sent. The offline path keeps the previous state.
        this.loadState = 1;
        NativeAdListener nativeAdListener = new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
                LogUtils.d("AdSingleModel", "Native ad finished downloading all assets.");
            }

            public void onError(Ad ad, AdError error) {
                // For example, while loadState is not 2, code 1500 clears the flag, notifies
                // adviewLoadError and starts the fallback, but code 3001 does neither. In both
                // cases loadState ends at 3.
                LogUtils.d("AdSingleModel", " onError code: " + error.getErrorCode());
                // Error codes in this range fall back to the next ad platform unless already loaded
                if (error.getErrorCode() >= 1000 && error.getErrorCode() <= 2100 && loadState != 2) {
                    nextAdviewLoadError(error.getErrorCode());
                    createNextNative();
                }
                loadState = 3;
            }

            public void onAdLoaded(Ad ad) {
                // Only the instance this object requested counts as success. Any other ad triggers
                // the fallback instead.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    loadState = 2;
                    mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                    nextAdViewLoad();
                } else {
                    createNextNative();
                }
            }

            public void onAdClicked(Ad ad) {
                LogUtils.d("AdSingleModel", " onAdClicked, id-->>" + fbId);
                // Copies the listener to a local before the null check, so the call uses the same
                // reference that was checked.
                IAdsCallBackListener iAdsCallBackListener = listener;
                if (iAdsCallBackListener != null) {
                    iAdsCallBackListener.adviewClick(FbNative.this);
                } else {
                    LogUtils.d("AdSingleModel", "onAdClicked,listener==null");
                }
            }

            public void onLoggingImpression(Ad ad) {
                LogUtils.d("AdSingleModel", " onLoggingImpression, id-->>" + fbId);
            }
        };
        this.fbNativeAd.loadAd(this.fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    public void destoryAd() {
        // Clearing the listener first means later SDK callbacks find it null. The fallback is torn
        // down and dropped as well.
        this.listener = null;
        this.loadState = 4;
        this.mIsLoadSuccess = false;
        this.mLastLoadTime = 0L;
        this.mLoadStartTime = 0L;
        if (this.fbNativeAd != null) {
            this.fbNativeAd.destroy();
        }
        if (this.mNextNative != null) {
            this.mNextNative.destoryAd();
            this.mNextNative = null;
        }
    }
}
