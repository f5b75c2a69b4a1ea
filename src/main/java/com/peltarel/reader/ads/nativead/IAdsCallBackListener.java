/*
 * Callbacks through which native loaders report loads, failures, fallback loads and clicks.
 */
package com.peltarel.reader.ads.nativead;

public interface IAdsCallBackListener {
    void adviewLoad(NativeAdBase adBase);

    void adviewLoadError(NativeAdBase adBase, int error);

    void adNextLoad(NativeAdBase adBase);

    void adviewClick(NativeAdBase adBase);
}
