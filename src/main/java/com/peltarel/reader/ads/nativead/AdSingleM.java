/*
 * Coordinates ads for the whole process: it caches one loaded ad per position for interstitials
 * and for native ads, and builds banners on request. Each load path looks up the position's
 * AdSpaceList in the AdFactoryM config. It reuses a cached ad unless that ad has expired;
 * otherwise it starts a new load and records it in a loading map, so repeat requests within 10
 * seconds share that load. The load callbacks move the finished ad from the loading map into the
 * cache and destroy the ad it replaces. For native ads they also swap the loading placeholder for
 * the ad views.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdFactoryM;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.ads.interstitial.ABaseInterstitial;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.utils.LogUtils;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdSingleM {

    private static final String TAG = AdSingleM.class.getName();
    private static volatile AdSingleM instance = null;

    /**
     * Double-checked locking: because the field is volatile, an instance created inside the lock
     * is visible to threads that read the field without locking.
     */
    public static AdSingleM instance() {
        if (instance == null)
            synchronized (AdSingleM.class) {
                if (instance == null)
                    instance = new AdSingleM();
            }
        return instance;
    }

    //1. 插屏广告
    private ConcurrentHashMap<String, ABaseInterstitial> adObjectMap = new ConcurrentHashMap<>();//ID和广告之间的关系
    /**
     * Both interstitial maps are keyed by position: adObjectMap holds the last finished ad and
     * this map holds the load still in flight.
     */
    private ConcurrentHashMap<String, ABaseInterstitial> mLoadingMaps = new ConcurrentHashMap<>();//当前正在加载的广告

    //2.  原生广告
    private ConcurrentHashMap<String, NativeAdBase> mAllNativeAdBaseMaps = new ConcurrentHashMap<>();//ID和广告之间的关系
    /**
     * Native ads use the same split: finished ads in mAllNativeAdBaseMaps and in-flight loads
     * here.
     */
    private ConcurrentHashMap<String, NativeAdBase> mLoadingMaps2 = new ConcurrentHashMap<>();//当前正在加载的广告

    /**
     * checkAdsTime clears this flag once the free time has passed since mLastLoadTime; isEnableAds
     * returns its negation.
     */
    private boolean isStopAds = false;
    private long mLastLoadTime = 0;
    private ABaseBanner banner = null;

    private AdSingleM() {
    }

    /**
     * Converts the configured free time from minutes to milliseconds. For 5 minutes, diff is
     * 300000, so the stop flag lifts only after more than 300000 ms since mLastLoadTime.
     */
    private void checkAdsTime(){
        long currentTime  = Calendar.getInstance().getTimeInMillis();
        int minute = getFreeTime();
        long diff = 1000*60*minute;
        if(currentTime - mLastLoadTime > diff)
            isStopAds = false;
    }

    /**
     * The config switch takes priority. Only when it is on does the stop flag, refreshed first,
     * decide the result.
     */
    public boolean isEnableAds(){
        if(!AdFactoryM.instance().getMAdsConfig().getEnableAds2())
            return false;

        checkAdsTime();
        return !isStopAds;
    }

    /**
     * Returns null for an unknown position or when createAds builds no banner. Otherwise the
     * banner is already loading and is also kept in the banner field.
     */
    public ABaseBanner createBannerView(LinearLayout container, Context c, String position, final AInterstitialListener mListener){
        AdSpaceList adSpaceList = AdFactoryM.instance().getMAdsConfig().getAdSpace().get(position);
        if (adSpaceList == null)
            return null;

        banner = ABaseBanner.createAds(c, container, adSpaceList, mListener);
        if(banner != null){
            banner.loadAds();
        }

        return banner;
    }

    public void loadInterstitialAd(Context c, final String position, final AInterstitialListener mListener) {
        LogUtils.d(TAG, "loadInterstitialAd Start, id-->>" + position);
        try {
            Map<String, AdSpaceList> mAdSpaceMaps = AdFactoryM.instance().getMAdsConfig().getAdSpace();
            AdSpaceList cacheNode = mAdSpaceMaps.get(position);
            if (cacheNode == null) {
                return;
            }

            //Check valid ads
            final ABaseInterstitial videoAdsItem = adObjectMap.get(position);
            // A cached ad that has not expired is left as it is, and the listener gets no callback
            // on this path.
            if (videoAdsItem != null) {
                if (videoAdsItem.isExpire(0)) {
                    createSingleAdBase(c, cacheNode, mListener, position);
                } else {
                    LogUtils.d(TAG, "NO, isExpire, id-->>" + position);
                }
            } else {
                createSingleAdBase(c, cacheNode, mListener, position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ABaseInterstitial createSingleAdBase(Context c, AdSpaceList cacheNode, final AInterstitialListener mListener, final String adPos) {
        ABaseInterstitial ads = mLoadingMaps.get(adPos);
        if (ads != null) {
            // A load started less than 10000 ms ago is shared: the existing ad is returned with no
            // new request, so its callbacks still go to the listener from the first request. A
            // load started 4 s ago is reused; one started 12 s ago is removed from the loading map
            // and destroyed.
            if (System.currentTimeMillis() - ads.getLoadStartTime() < DateUtils.SECOND_IN_MILLIS * 10) {
                LogUtils.d(TAG, "Ad,from mLoadingMaps: " + adPos);
                return ads;
            } else {
                LogUtils.d(TAG, "Ad,load timeout: " + adPos);
                mLoadingMaps.remove(adPos);
                ads.destoryAd();
            }
        } else {
            LogUtils.d(TAG, "Ad: form new Ads " + adPos);
        }

        ABaseInterstitial baseAdItemNew = ABaseInterstitial.createAds(c, cacheNode, new AInterstitialListener() {

            @Override
            public void onAdLoaded(ABaseInterstitial sender) {
                LogUtils.d(TAG, "Ad adViewLoad");
                // The previously cached ad for this position is destroyed before the new one
                // replaces it.
                ABaseInterstitial baseAdNode = adObjectMap.get(adPos);

                if (baseAdNode != null) {
                    baseAdNode.destoryAd();
                    adObjectMap.remove(adPos);
                }
                mLoadingMaps.remove(adPos);

                adObjectMap.put(adPos, sender);

                if (mListener != null)
                    mListener.onAdLoaded(sender);
            }

            @Override
            public void onRewarded(ABaseInterstitial sender) {
                if (mListener != null)
                    mListener.onRewarded(sender);
            }

            @Override
            public void onClickAd() {
                if (mListener != null)
                    mListener.onClickAd();
            }

            @Override
            public void onClosed() {
                if (mListener != null)
                    mListener.onClosed();
            }

            @Override
            public void onShow(){
                if (mListener != null)
                    mListener.onShow();
            }

            @Override
            public void onError(int errorCode, ABaseInterstitial sender) {
                LogUtils.d(TAG, "Ad adViewLoadError");
                // The failed ad becomes the cached entry only if a load for this position is still
                // recorded; a different older entry is then destroyed. The caller hears of the
                // error either way.
                ABaseInterstitial baseAdNode = mLoadingMaps.get(adPos);

                if (baseAdNode != null) {
                    ABaseInterstitial oldAdNode = adObjectMap.put(adPos, sender);
                    if (oldAdNode != null && oldAdNode != sender) {
                        oldAdNode.destoryAd();
                    }
                    mLoadingMaps.remove(adPos);
                }
                LogUtils.d(TAG, "Ad adviewLoadError: " + adPos);

                if (mListener != null)
                    mListener.onError(errorCode, sender);
            }
        });

        // When no ad can be built, the listener gets error code -1 with a null sender.
        if (baseAdItemNew != null) {
            mLoadingMaps.put(adPos, baseAdItemNew);

            baseAdItemNew.loadAds();
        } else {
            LogUtils.d(TAG, "error-->>tempNativeAdBean==null");
            if (mListener != null)
                mListener.onError(-1, null);
        }

        return baseAdItemNew;
    }

    /**
     * Uses the cached ad's answer; with no ad cached, the result is true.
     */
    public boolean isTimeEnable(String position, long time) {
        ABaseInterstitial videoAdsItem = adObjectMap.get(position);
        if (videoAdsItem != null) {
            return videoAdsItem.isTimeEnable(time);
        }

        return true;
    }

    public int getFreeTime(){
        return AdFactoryM.instance().getMAdsConfig().getFreeTime();
    }
    ///////////////////////////////////////////////////////////
    /////////////////////Native////////////////////////////////
    public void loadNativeAd(Context c, final String position,
                             NativeAdLayout fbAdLayout,
                             TemplateView admobLayout,
                             ViewGroup adview_parent,
                             View vClose) {

        // The close view stays hidden until a native ad is shown or finishes loading.
        if (vClose != null) {
            vClose.setVisibility(View.GONE);
        }

        Map<String, AdSpaceList> mAdSpaceMaps = AdFactoryM.instance().getMAdsConfig().getAdSpace();
        AdSpaceList cacheNode = mAdSpaceMaps.get(position);
        if (cacheNode == null) {
            return;
        }

        //Check valid ads
        NativeAdBase adBase = mAllNativeAdBaseMaps.get(position);
        if (adBase != null) {
            if (adBase.isExpire()) {
                showLoadingView(c, adview_parent);
                LogUtils.p(TAG, " createSingleNativeAdBase contains but Expire,id-->>" + position);
                createSingleNativeAdBase(c, cacheNode, position, fbAdLayout, adview_parent, admobLayout, vClose);
            } else {
                // A cached ad that has not expired but did not load successfully is neither shown
                // nor reloaded.
                if (adBase.isLoadSuccess()) {
                    if (vClose != null) {
                        vClose.setVisibility(View.VISIBLE);
                    }
                    LogUtils.p(TAG, " createSingleNativeAdBase contains show Native,id-->>" + position);
                    adBase.inflateAds(fbAdLayout, adview_parent, admobLayout);
                }
            }
        } else {
            showLoadingView(c, adview_parent);
            LogUtils.p(TAG, " mAllNativeAdBaseMaps no contains new ads,id-->>" + position);
            createSingleNativeAdBase(c, cacheNode, position, fbAdLayout, adview_parent, admobLayout, vClose);
        }
    }

    private NativeAdBase createSingleNativeAdBase(Context c, AdSpaceList cacheNode, final String adPos,
                                                  final NativeAdLayout fb_native_ad_container,
                                                  final ViewGroup adview_parent,
                                                  final TemplateView admob_native_ad_container, final View vClose
                                                  ) {
        NativeAdBase ads = mLoadingMaps2.get(adPos);
        if (ads != null) {
            // Uses the same 10-second sharing as createSingleAdBase. A shared load still inflates
            // into the containers captured by the first request's callback, not into the ones
            // passed now.
            if (System.currentTimeMillis() - ads.getLoadStartTime() < DateUtils.SECOND_IN_MILLIS * 10) {
                LogUtils.p(TAG, "createSingleNativeAdBase,from mLoadingMaps: " + adPos);
                return ads;
            } else {
                LogUtils.p(TAG, "createSingleNativeAdBase,load timeout: " + adPos);
                mLoadingMaps2.remove(adPos);
                ads.destoryAd();
            }
        } else {
            LogUtils.p(TAG, "createSingleNativeAdBase: form new Ads " + adPos);
        }

        NativeAdBase baseAdItemNew = NativeAdBase.createAds(c, cacheNode, new IAdsCallBackListener() {

            @Override
            public void adviewLoad(NativeAdBase sender) {
                if (vClose != null) {
                    vClose.setVisibility(View.VISIBLE);
                }
                LogUtils.p(AdSingleM.TAG, "IAdsCallBackListener adViewLoad");
                NativeAdBase baseAdNode = mAllNativeAdBaseMaps.get(adPos);

                if (baseAdNode != null) {
                    // If the cached entry is the sender itself, it is kept rather than destroyed.
                    if(baseAdNode != sender) {
                        baseAdNode.destoryAd();
                        mAllNativeAdBaseMaps.remove(adPos);
                    }
                }

                mAllNativeAdBaseMaps.put(adPos, sender);
                mLoadingMaps2.remove(adPos);
                hideLoadingView(adview_parent);
                sender.inflateAds(fb_native_ad_container, adview_parent, admob_native_ad_container);
            }

            @Override
            public void adNextLoad(NativeAdBase sender) {
                // Shows a later ad from the same sender without changing either map.
                LogUtils.p(AdSingleM.TAG, "IAdsCallBackListener adNextLoad");
                hideLoadingView(adview_parent);
                sender.inflateAds(fb_native_ad_container, adview_parent, admob_native_ad_container);
            }

            @Override
            public void adviewLoadError(NativeAdBase sender, int errorCode) {
                if (vClose != null) {
                    vClose.setVisibility(View.GONE);
                }
                LogUtils.p(AdSingleM.TAG, "IAdsCallBackListener adViewLoadError");
                NativeAdBase baseAdNode = mAllNativeAdBaseMaps.get(adPos);

                // A failed ad is cached only when nothing is cached yet. Otherwise the cached ad's
                // time is reset and a different sender is destroyed. The sender's own
                // resetLastTime below runs in every case.
                if (baseAdNode == null) {
                    mAllNativeAdBaseMaps.put(adPos, sender);
                }

                if(baseAdNode != null){
                    baseAdNode.resetLastTime();
                    if (baseAdNode != sender) {
                        sender.destoryAd();
                    }
                }
                sender.resetLastTime();

                LogUtils.p(AdSingleM.TAG, "adviewLoadError: " + adPos);
                mLoadingMaps2.remove(adPos);
                hideLoadingView(adview_parent);
            }

            @Override
            public void adviewClick(NativeAdBase sender) {

            }
        });

        if (baseAdItemNew != null) {
            mLoadingMaps2.put(adPos, baseAdItemNew);

            baseAdItemNew.loadAds();
        } else {
            // Unlike the interstitial path, no callback reports this failure, and the loading view
            // shown by loadNativeAd stays visible.
            LogUtils.p(TAG, "error-->>tempNativeAdBean==null");
        }

        return baseAdItemNew;
    }

    public void showLoadingView(Context c, ViewGroup adview_parent){
        if(adview_parent == null)
            return;

        // Any child that has a tag counts as the loading view; the first one found is shown, and
        // nothing new is inflated.
        for (int i = 0; i < adview_parent.getChildCount(); i++) {
            View view = adview_parent.getChildAt(i);
            if (view.getTag() != null) {
                view.setVisibility(View.VISIBLE);
                return;
            }
        }

        // The view is inflated without being attached, then tagged with the parent so the scans
        // here and in hideLoadingView can find it. It is inserted as the first child.
        RelativeLayout loading_view = (RelativeLayout) LayoutInflater.from(c).inflate(R.layout.loading_view, adview_parent, false);
        adview_parent.setVisibility(View.VISIBLE);
        loading_view.setTag(adview_parent);
        adview_parent.addView(loading_view, 0);
        // Gives the parent an opaque white background, which hideLoadingView does not restore.
        adview_parent.setBackgroundColor(Color.parseColor("#ffffffff"));
    }

    public void hideLoadingView(ViewGroup adview_parent){
        if(adview_parent == null)
            return;

        // Hides only the first tagged child and leaves the parent's visibility and background as
        // showLoadingView set them.
        for (int i = 0; i < adview_parent.getChildCount(); i++) {
            View view = adview_parent.getChildAt(i);
            if (view.getTag() != null) {
                view.setVisibility(View.GONE);
                return;
            }
        }
    }
}
