/*
 * Chooses and builds the concrete banner for one ad space and holds the state that every banner
 * shares. createAds reads the space's platform list. With two entries, a random draw against the
 * first entry's proportion picks either a FacebookBanner for the first entry or an AbBanner for
 * the second. With one entry, getAdsType decides. The banner comes back unloaded, so the caller
 * must call loadAds on it.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;
import android.widget.LinearLayout;

import com.peltarel.reader.ads.AdPLatformData;
import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;
import java.util.Random;

public class ABaseBanner {

    /**
     * AbBanner reads this field when a callback fires, so setting it to null stops later
     * notifications.
     */
    protected AInterstitialListener listener = null;
    protected Context adViewContext = null;
    protected AdPLatformData adSpaceList = null;
    protected String mAdId = null;
    protected LinearLayout banner_container = null;

    public ABaseBanner(Context context, LinearLayout bannerLayout, AdPLatformData nativeAds, String id, AInterstitialListener listener) {
        adViewContext = context;
        adSpaceList = nativeAds;
        this.listener = listener;
        mAdId = id;
        banner_container = bannerLayout;
    }

    /**
     * Returns null in these cases: the space or context is null; the platform list is null or has
     * other than one or two entries; the chosen platform's proportion is 0; or a single platform's
     * type is neither fb nor admob.
     */
    public static ABaseBanner createAds(Context c, LinearLayout banner_container, AdSpaceList cacheNode, AInterstitialListener listener) {
        if (cacheNode == null) {
            LogUtils.d("AdSingleModel", "=====error, cacheNode null======");
            return null;
        }

        if(c == null){
            LogUtils.d("AdSingleModel", "=====error, adviewContext null======");
            return null;
        }

        ABaseBanner adBase2 = null;
        List<AdPLatformData> lstData = cacheNode.getAdPlatforms();

        if(lstData == null)
            return  null;

        if(lstData.size() == 2) {
            Random random = new Random();
            int radomValue = random.nextInt(100);

            AdPLatformData data = lstData.get(0);
            int rate = data.getPlatformProportion();
            LogUtils.d("AdSingleModel", "=====Radom "+radomValue+", Rate: " + rate);
            // The second platform wins when the 0–99 draw is at or above the first's proportion,
            // or when that proportion is 0. With a proportion of 70, a draw of 85 picks the second
            // and a draw of 30 picks the first. A proportion of 100 always picks the first.
            if (radomValue >= rate && rate != 100 || rate == 0) { //第二个广告平台
                data = lstData.get(1);
                String admobId = data.getPlatformId();
                rate = lstData.get(1).getPlatformProportion();
                if(rate == 0)
                    return null;

                adBase2 = new AbBanner(c, banner_container, data, admobId, listener);
            } else { //第一个广告平台
                AdPLatformData data2 = lstData.get(0);
                String fbId = data2.getPlatformId();

                // The Facebook banner also receives the second platform's data.
                adBase2 = new FacebookBanner(c, banner_container, data2, lstData.get(1), fbId, listener);
                LogUtils.d("AdSingleModel", "===== inside FbNative ======");
            }
        } else if(lstData.size() == 1){
            AdPLatformData data = lstData.get(0);
            int rate = 0;
            rate = data.getPlatformProportion();
            if(rate == 0)
                return null;

            // Only types 1 and 3 build a banner; type 2 and unknown types leave the result null.
            int type = getAdsType(cacheNode, 0);
            if(type == 1) {
                String fbId = data.getPlatformId();
                adBase2 = new FacebookBanner(c, banner_container, data, null, fbId, listener);
            }
            else if(type == 3){
                String admobId = data.getPlatformId();
                adBase2 = new AbBanner(c, banner_container, data, admobId, listener);
            }
        }
        return adBase2;
    }

    //1=fb, 2=adx, 3=admob
    public static int getAdsType(AdSpaceList cacheNode, int nIndex){
        List<AdPLatformData> lstData = cacheNode.getAdPlatforms();
        AdPLatformData data = lstData.get(nIndex);
        String adsType = data.getAdType();
        int type = 0;
        if(adsType.equalsIgnoreCase("fb")){
            type = 1;
        }
        else if(adsType.equalsIgnoreCase("adx")) {
            type = 2;
        }
        else if(adsType.equalsIgnoreCase("admob")){
            type = 3;
        }
        return type;
    }

    public void loadAds(){ throw null; }
    public void destoryAd(){ throw null; }
}
