// Stand-in for Facebook Audience Network's AdError: the one error this stand-in reports is "no fill".
package com.facebook.ads;

public class AdError {
    /** No ad was available for the request (the network's no-fill code). */
    public static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    private AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
