// Stand-in for Play Billing's SkuDetails: made from an id the app asked about; the stand-in store has
// no listing for it, so the price is "".
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
