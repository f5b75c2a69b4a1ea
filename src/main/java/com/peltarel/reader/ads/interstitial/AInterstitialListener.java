/*
 * Callbacks a full-screen ad uses to report failure, load, reward, show, close and click back to
 * the code that passed the listener to createAds.
 */
package com.peltarel.reader.ads.interstitial;

public interface AInterstitialListener {
    public void onError(int errorCode, ABaseInterstitial adView);
    public void onAdLoaded(ABaseInterstitial adView);
    public void onRewarded(ABaseInterstitial adView);
    public void onShow();
    public void onClosed();

    public void onClickAd();
}
