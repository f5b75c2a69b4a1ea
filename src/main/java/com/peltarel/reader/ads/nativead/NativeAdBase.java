/*
 * Base for native ad wrappers: createAds reads an ad space's platform list and builds a FbNative
 * or an AdmobNative, or returns null when the configuration rules out showing an ad. The static
 * helpers getLayoutType and getAdsType turn the configured strings into the int codes used here.
 * Each instance keeps load timestamps, and isExpire and resetLastTime share mLastLoadTime with
 * getCacheTime, whose interval comes from the platform entry chosen by dataFrom. loadAds only
 * records the start time.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.utils.LogUtils;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 所有广告基类
 */
public class NativeAdBase {

    /**
     * Codes returned by getAdsType; NOT_EXIST covers any ad type string that matches none of the
     * known names.
     */
    public static final int NATIVE_AD_TYPE_NOT_EXIST = 0;
    public static final int NATIVE_AD_TYPE_FACEBOOK = 1;
    public static final int NATIVE_AD_TYPE_ADX = 2;
    public static final int NATIVE_AD_TYPE_ADMOB = 3;

    protected int layoutType = 0;//广告显示的位置区域

    protected AdSpaceList adSpaceList;//广告配置相关数据信息

    /*广告是否加载成功*/
    protected boolean mIsLoadSuccess = false;
    protected boolean mIsShowed = false;

    protected Context adViewContext;

    protected long mLoadStartTime = 0;
    protected long mLastLoadTime = 0;

    /**
     * Selects which platform entry getCacheTime reads: index 1 when this equals
     * NATIVE_AD_TYPE_ADX, otherwise index 0.
     */
    protected int dataFrom = 0;

    /*标记本广告的显示状态*/
    protected int loadState = 4;

    protected IAdsCallBackListener listener = null;

    protected NativeAdBase mNextNative = null;//下一个广告对象

    public NativeAdBase(Context activityContext, AdSpaceList cacheNode, int layoutType, IAdsCallBackListener listener) {
        this.adViewContext = activityContext;
        this.adSpaceList = cacheNode;
        this.listener = listener;
        this.layoutType = layoutType;
    }

    /*创建广告对象*/
    public static NativeAdBase createAds(Context adviewContext, AdSpaceList cacheNode, IAdsCallBackListener listener) {
        NativeAdBase n_ad = null;
        if (cacheNode == null) {
            LogUtils.p("AdSingleModel", "=====error, cacheNode null======");
            return null;
        }

        if (adviewContext == null) {
            LogUtils.p("AdSingleModel", "=====error, adviewContext null======");
            return null;
        }

        // Only lists of exactly one or two platforms produce an ad; any other size falls through
        // and returns null.
        List<AdPLatformData> list = cacheNode.getAdPlatforms();
        if (list.size() == 2) {
            int mRandomRate = new Random().nextInt(100);
            int ratio_one = list.get(0).getPlatformProportion();
            LogUtils.p("AdSingleModel", "=====Radom " + mRandomRate + ", Rate: " + ratio_one);

            // && binds tighter than ||, so the second platform wins when the roll is at or above
            // the first platform's proportion (unless that is 100), or whenever the first
            // proportion is 0. Example: a proportion of 30 sends rolls 30–99, 70 in 100, to the
            // second platform and 0–29 to the first; 100 always picks the first.
            if (mRandomRate >= ratio_one && ratio_one != 100 || ratio_one == 0) {
                //admob
                String pid = list.get(1).getPlatformId();
                // A zero proportion on the second platform means no ad at all, rather than a
                // fallback to the first.
                if (list.get(1).getPlatformProportion() == 0) {
                    return null;
                } else {
                    int layoutType = getLayoutType(cacheNode, 1);
                    LogUtils.p("AdSingleModel", "===== inside AdmobNative ======");
                    n_ad = new AdmobNative(adviewContext, layoutType, cacheNode, pid, listener);
                }
            } else {
                //fb
                String pid = list.get(0).getPlatformId();
                int layoutType = getLayoutType(cacheNode, 0);
                n_ad = new FbNative(adviewContext, layoutType, cacheNode, pid, listener);
                LogUtils.p("AdSingleModel", "===== inside FbNative ======");
            }

        } else if (list.size() == 1) {
            int ratio = list.get(0).getPlatformProportion();
            int layoutType = getLayoutType(cacheNode, 0);
            // With a single platform, a zero proportion disables the slot.
            if (ratio == 0) {
                return null;
            }
            // Only fb and admob types build an ad here; adx or an unknown type leaves n_ad null.
            int adsType = getAdsType(cacheNode, 0);
            if (adsType == NATIVE_AD_TYPE_FACEBOOK) {
                String pid = list.get(0).getPlatformId();
                n_ad = new FbNative(adviewContext, layoutType, cacheNode, pid, listener);
            } else if (adsType == NATIVE_AD_TYPE_ADMOB) {
                String pid = list.get(0).getPlatformId();
                n_ad = new AdmobNative(adviewContext, layoutType, cacheNode, pid, listener);
            }
        }

        return n_ad;
    }

    /*判断广告布局类型*/
    public static int getLayoutType(AdSpaceList cacheNode, int nIndex) {
        // Matching ignores case; any value other than the four names also yields 0, the same as
        // native.
        int mLayoutType = 0;
        String layoutType = cacheNode.getAdPlatforms().get(nIndex).getLayoutType();
        if (layoutType.equalsIgnoreCase("native")) {
            mLayoutType = 0;
        } else if (layoutType.equalsIgnoreCase("middleNative")) {
            mLayoutType = 1;
        } else if (layoutType.equalsIgnoreCase("banner")) {
            mLayoutType = 2;
        } else if (layoutType.equalsIgnoreCase("lagerNative")) {
            mLayoutType = 3;
        }
        return mLayoutType;
    }

    /*判断广告类型*/
    public static int getAdsType(AdSpaceList cacheNode, int nIndex) {
        String platformType = cacheNode.getAdPlatforms().get(nIndex).getAdType();
        if (platformType.equalsIgnoreCase("fb")) {
            return NATIVE_AD_TYPE_FACEBOOK;
        } else if (platformType.equalsIgnoreCase("adx")) {
            return NATIVE_AD_TYPE_ADX;
        } else if (platformType.equalsIgnoreCase("admob")) {
            return NATIVE_AD_TYPE_ADMOB;
        }
        return NATIVE_AD_TYPE_NOT_EXIST;
    }

    public long getLoadStartTime() {
        return mLoadStartTime;
    }

    public void resetLastTime() {
        // Backdates the last load so isExpire reports expiry about 10 seconds from now. With a 60
        // s cache time, mLastLoadTime becomes now minus 50 s, and the gap passes 60 s ten seconds
        // later.
        mLastLoadTime = Calendar.getInstance().getTimeInMillis() - (getCacheTime() - 10 * 1000);
    }

    /*判断时间间隔*/
    public boolean isExpire() {
        boolean bReLoadAd = false;

        // The check has a side effect: on expiry the timestamp is reset to now, so a second call
        // right after returns false. While mLastLoadTime is still 0, the first call reports
        // expiry.
        long current = Calendar.getInstance().getTimeInMillis();
        if ((current - mLastLoadTime) > getCacheTime()) {
            bReLoadAd = true;
            mLastLoadTime = current;
        }

        return bReLoadAd;
    }

    /*获得时间间隔*/
    public long getCacheTime() {
        // Intervals are stored in seconds and converted to milliseconds; multiplying by 1000L
        // makes the product a long.
        return adSpaceList.getAdPlatforms().get(dataFrom == NATIVE_AD_TYPE_ADX ? 1 : 0).getPlatformIntervals() * 1000L;
    }

    public void loadAds() {
        // Only stamps the time read by getLoadStartTime; nothing is requested in this class.
        mLoadStartTime = System.currentTimeMillis();
    }

    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    /**
     * This and inflateAds are empty here, so calling them on a plain NativeAdBase has no effect.
     */
    public void destoryAd() {

    }

    public void inflateAds(NativeAdLayout fbNativeAdLayout, ViewGroup adview_parent, TemplateView admobLayout) {

    }
}
