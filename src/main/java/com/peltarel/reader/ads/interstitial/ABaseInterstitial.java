/*
 * Base class and factory for full-screen ads. createAds reads an AdSpaceList and builds one
 * subclass, chosen by platform count, a random draw against platformProportion, adType and
 * layoutType. Subclasses override loadAds, showAd and destoryAd (empty here) and report through
 * AInterstitialListener. Shared fields track load success, the last load time and the request
 * start, and isExpire compares the last load time with a lifetime derived from platformIntervals.
 */
package com.peltarel.reader.ads.interstitial;

import android.content.Context;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.utils.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ABaseInterstitial {
    private static final String TAG = ABaseInterstitial.class.getName();
    /**
     * The single platform entry this ad was built for; its platformIntervals sets getCacheTime.
     */
    protected AdPLatformData adSpaceList;
    protected boolean mIsLoadSuccess = false;
    protected boolean mIsShowed = false;
    protected long mLoadStartTime = 0;
    /**
     * Epoch milliseconds used by isExpire; 0 makes any normal lifetime count as expired.
     */
    protected long mLastLoadTime = 0;
    protected int dataFrom = 0; //广告的数据来源渠道
    protected int layoutType = 0;
    protected AInterstitialListener listener = null;
    protected String mAdId = null;
    protected Context adViewContext;

    /**
     * Returns null for a null list or context, a null platform list, a list whose size is neither
     * one nor two, a chosen entry with proportion 0, or a single entry whose adType is neither fb
     * nor admob.
     */
    public static ABaseInterstitial createAds(Context adviewContext, AdSpaceList dataView, AInterstitialListener listener) {
        if (dataView == null) {
            LogUtils.d(TAG,   "=====error, cacheNode null======");
            return null;
        }
        if (adviewContext == null) {
            LogUtils.d(TAG,  "=====error, adviewContext null======");
            return null;
        }
        ABaseInterstitial adnode = null;
        List<AdPLatformData> listCacheNodes = dataView.getAdPlatforms();
        if (listCacheNodes == null) {
            return null;
        }

        if (listCacheNodes.size() == 2) { //代表有两个平台需要取随机数,再判断新数据是否可用
            // The draw runs from 0 to 99, so entry 0's proportion acts as the percent of requests
            // kept on entry 0.
            int value = new Random().nextInt(100);
            int m_rate = listCacheNodes.get(0).getPlatformProportion();
            LogUtils.d(TAG,   "=====Radom " + value + ", Rate: " + m_rate);
            // && binds before ||, giving (value >= m_rate && m_rate != 100) || m_rate == 0. With
            // rate 30, a draw of 45 takes this branch and a draw of 12 does not. Rate 0 always
            // takes it and rate 100 never does.
            if (value >= m_rate && m_rate != 100 || m_rate == 0) { //走合作方
                String key1 = listCacheNodes.get(1).getPlatformId();
                // A zero proportion on entry 1 yields no ad for this draw rather than using entry
                // 0.
                if (listCacheNodes.get(1).getPlatformProportion() == 0) {
                    return null;
                }
                // The layout comes from entry 1 here and from entry 0 in the other branch, so the
                // two entries can pick different classes.
                int type = getLayoutType(dataView, 1);
                LogUtils.d(TAG,  "===== inside AdmobNative ======");
                if (type == 0) {
                    adnode = new AbInterstitial(adviewContext, listCacheNodes.get(1), key1, type, listener);
                } else if (type == 1) {
                    adnode = new AbRewarded(adviewContext, listCacheNodes.get(1), key1, type, listener);
                }
            } else { //自家a走fb
                String key = listCacheNodes.get(0).getPlatformId();
                int type = getLayoutType(dataView, 0);
                if (type == 0) {
                    // The FB classes also receive entry 1, while the AdMob classes take only their
                    // own entry.
                    adnode = new FbInterstitial(adviewContext, listCacheNodes.get(0), listCacheNodes.get(1), key, type, listener);
                } else if (type == 1) {
                    adnode = new FBRewarded(adviewContext, listCacheNodes.get(0), listCacheNodes.get(1), key, type, listener);
                }
                LogUtils.d(TAG,  "===== inside FbNative ======");
            }
        } else if (listCacheNodes.size() == 1) {
            int m_rate = listCacheNodes.get(0).getPlatformProportion();
            int type = getLayoutType(dataView, 0);
            if (m_rate == 0) {
                return null;
            }
            // Only "fb" (1) and "admob" (3) build an ad here; "adx" or an unknown type leaves
            // adnode null.
            int source = getAdsType(dataView, 0);
            if(source == 1) {
                String key = listCacheNodes.get(0).getPlatformId();
                if (type == 0) {
                    adnode = new FbInterstitial(adviewContext, listCacheNodes.get(0),
                            null, key, type, listener);
                } else if (type == 1) {
                    adnode = new FBRewarded(adviewContext, listCacheNodes.get(0),
                            null, key, type, listener);
                }
            }else if(source == 3){
                String key = listCacheNodes.get(0).getPlatformId();
                if (type == 0) {
                    adnode = new AbInterstitial(adviewContext, listCacheNodes.get(0),
                            key, type, listener);
                } else if (type == 1) {
                    adnode = new AbRewarded(adviewContext, listCacheNodes.get(0), key, type, listener);
                }
            }
        }
        return adnode;
    }

    public ABaseInterstitial(Context adviewContext, AdPLatformData adSpaceList, String adId, int type, AInterstitialListener listener) {
        this.adViewContext = adviewContext;
        this.adSpaceList = adSpaceList;
        this.listener = listener;
        this.layoutType = type;
        this.mAdId = adId;
    }

    public long getLoadStartTime() {
        return mLoadStartTime;
    }

    public void showAd() {

    }

    /**
     * Same result as isExpire: true once the cached ad is older than its lifetime.
     */
    public boolean isTimeEnable(long cacheTime) {
        return isExpire(cacheTime);
    }

    // Leaves 10 seconds until the cached data counts as expired
    public void resetLastTime() {
        // Example: with intervals of 60, mLastLoadTime becomes now minus 50 s, so now minus last
        // load passes 60 s exactly 10 s later.
        mLastLoadTime = Calendar.getInstance().getTimeInMillis() - (getCacheTime() - 10 * 1000);
    }

    //数据是否过期
    public boolean isExpire(long cacheTime) {
        // A positive cacheTime in seconds overrides platformIntervals. Example: a load 100 s ago
        // is expired for cacheTime 60, but not for cacheTime 0 with intervals of 300.
        long curTime = Calendar.getInstance().getTimeInMillis();
        long time = getCacheTime();
        if (cacheTime > 0) {
            time = cacheTime * 1000;
        }
        return (curTime - mLastLoadTime > time);
    }

    //同一个数据最多存在多久
    public long getCacheTime() {
        // Multiplying by 1000L widens to long first, so a large number of seconds cannot overflow
        // int.
        return adSpaceList.getPlatformIntervals() * 1000L;
    }

    public void destoryAd() {

    }

    public void loadAds() {
        // AbInterstitial calls this before it requests an ad, so getLoadStartTime reflects the
        // latest request.
        mLoadStartTime = System.currentTimeMillis();
    }

    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    /**
     * Case-insensitive: fb→1, adx→2, admob→3, anything else→0. The entry's adType must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    public static int getAdsType(AdSpaceList cacheNode, int nIndex) {
        String type = cacheNode.getAdPlatforms().get(nIndex).getAdType();
        if (type.equalsIgnoreCase("fb")) {
            return 1;
        } else if (type.equalsIgnoreCase("adx")) {
            return 2;
        } else if (type.equalsIgnoreCase("admob")) {
            return 3;
        }
        return 0;
    }

    /**
     * reward→1 (rewarded classes); interstitial or any other value→0, so an unknown layout builds
     * an interstitial.
     */
    public static int getLayoutType(AdSpaceList cacheNode, int nIndex) {
        String type = cacheNode.getAdPlatforms().get(nIndex).getLayoutType();
        int httpType = 0;
        if (type.equalsIgnoreCase("reward")) {
            httpType = 1;
        } else if (type.equalsIgnoreCase("interstitial")) {
            httpType = 0;
        }
        return httpType;
    }

}
