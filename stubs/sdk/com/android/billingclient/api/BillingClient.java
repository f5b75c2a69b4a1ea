// Stand-in for Play Billing's BillingClient (the 2.x/3.x API the code calls): a store where this device
// has paid for nothing. Setup succeeds; queries find no purchases; SKU details are made from the ids
// asked for (priced from the listing in SkuDetails); a billing flow ends with USER_CANCELED; every answer
// comes later on the main thread, like the real service's.
// Test hook (package-private, so only code in this package, i.e. tests placed in it, can use it):
// nextFlowPurchase is the purchase the next billing flow completes with instead of the cancel; bought
// purchases go into OWNED (by SkuType) until consumed. Both live for the process only.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    static Purchase nextFlowPurchase;
    static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /** The purchase sheet "opens" (OK); its outcome goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails sku = params.skuDetails;
        if (sku == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        List<Purchase> owned = owned(sku.type);
        for (Purchase p : owned) {
            if (p.getSku().equals(sku.getSku())) {
                post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        Purchase bought = nextFlowPurchase;
        nextFlowPurchase = null;
        if (bought == null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            owned.add(bought);
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), Collections.singletonList(bought)));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** This device's owned purchases of the type, answered at once (from the store's local record). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned(skuType)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase p = find(params.purchaseToken);
        if (p != null) {
            for (List<Purchase> list : OWNED.values()) {
                list.remove(p);
            }
        }
        int code = p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        post(() -> listener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase p = find(params.purchaseToken);
        if (p != null) {
            p.acknowledged = true;
        }
        int code = p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static List<Purchase> owned(String skuType) {
        List<Purchase> list = OWNED.get(skuType);
        if (list == null) {
            list = new ArrayList<>();
            OWNED.put(skuType, list);
        }
        return list;
    }

    private static Purchase find(String purchaseToken) {
        for (List<Purchase> list : OWNED.values()) {
            for (Purchase p : list) {
                if (p.getPurchaseToken().equals(purchaseToken)) {
                    return p;
                }
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
