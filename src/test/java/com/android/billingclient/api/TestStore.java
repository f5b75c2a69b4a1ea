package com.android.billingclient.api;

/**
 * Test side of the billing stand-in: makes it report purchases (only tests may). Call clear() after each test.
 */
public final class TestStore {

    private TestStore() {}

    /** A bought one-time product (or subscription) as Play reports it; no signature key is configured. */
    public static Purchase purchase(String sku, String token, int state) {
        String json = "{\"orderId\":\"GPA.test-" + token + "\",\"packageName\":\"com.peltarel.reader\",\"productId\":\""
                + sku + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}";
        return new Purchase(sku, token, state, false, json, "");
    }

    /** The next billing flow completes with this purchase. */
    public static void payNext(Purchase purchase) {
        BillingClient.nextFlowPurchase = purchase;
    }

    /** The device already owns this purchase (bought earlier, not consumed). */
    public static void own(String skuType, Purchase purchase) {
        BillingClient.OWNED.computeIfAbsent(skuType, k -> new java.util.ArrayList<>()).add(purchase);
    }

    public static boolean owned(String skuType, String token) {
        return BillingClient.OWNED.getOrDefault(skuType, java.util.List.of()).stream()
                .anyMatch(p -> p.getPurchaseToken().equals(token));
    }

    public static void clear() {
        BillingClient.nextFlowPurchase = null;
        BillingClient.OWNED.clear();
    }
}
