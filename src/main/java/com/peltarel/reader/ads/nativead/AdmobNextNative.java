/*
 * A fallback AdMob native loader that reports a successful load through adNextLoad instead of
 * adviewLoad and does not report failures.
 */
package com.peltarel.reader.ads.nativead;

import android.content.Context;

import com.peltarel.reader.ads.AdSpaceList;
import com.peltarel.reader.utils.LogUtils;

import java.util.Calendar;

public class AdmobNextNative extends AdmobNative {
    public AdmobNextNative(Context adViewContext, int layoutType, AdSpaceList adCacheNode, String strAId, IAdsCallBackListener listener) {
        super(adViewContext, layoutType, adCacheNode, strAId, listener);
        LogUtils.d("AdSingleModel", " Create AdmobNextNative, id-->>" + strAId);
    }

    /**
     * Records the load time here as well, then reports through adNextLoad. With no listener, it
     * only logs.
     */
    public void nextAdViewLoad() {
        this.mIsLoadSuccess = true;
        this.mLastLoadTime = Calendar.getInstance().getTimeInMillis();
        if (this.listener != null) {
            this.listener.adNextLoad(this);
        } else {
            LogUtils.d("AdSingleModel", "adx onAdLoaded,listener==null");
        }
    }

    /**
     * Only clears the flag. The listener is not told about the failure.
     */
    public void nextAdviewLoadError(int error) {
        this.mIsLoadSuccess = false;
    }
}
