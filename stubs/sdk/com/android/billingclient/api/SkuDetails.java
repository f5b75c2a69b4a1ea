// Stand-in for Play Billing's SkuDetails: made from an id the app asked about, priced from the stand-in
// store's listing below; an id it does not list has the price "".
package com.android.billingclient.api;

import java.util.Map;

public final class SkuDetails {
    /** What the app sells (the server's products and the config's VIP plans), priced as Play writes it. */
    private static final Map<String, String> LISTING = Map.of(
            "coins_100", "$0.99", "coins_500", "$4.99", "coins_1000", "$9.99", "coins_2000", "$19.99",
            "coins_300_rec", "$2.99", "coins_600_flash", "$4.99",
            "vip_weekly_placeholder", "$1.99", "vip_monthly_placeholder", "$4.99", "vip_yearly_placeholder", "$29.99");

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
        return LISTING.getOrDefault(sku, "");
    }
}
