/*
 * Wraps the billing library client in one process-wide instance, which screens reach through
 * getInstance and which reports back to the IBalanceListener given to setListener. initBilling
 * must run first: it builds the client with this object as both the purchase listener and the
 * connection listener, then starts connecting. Product lookups, the purchase window, consumption
 * and owned-purchase queries all use that shared client. Each outcome becomes a listener callback,
 * with code 2005 for purchase failures and 101 to 104 for product-lookup failures.
 */
package com.peltarel.reader.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.bean.payment.ARecProduct;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.paymodel.IBalanceListener;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

public class APurchaseModel implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String TAG = APurchaseModel.class.getName();
    private IBalanceListener listener;
    private BillingClient billingClient;
    /**
     * Set by onBillingSetupFinished: true when setup returned anything other than OK, and false
     * after a successful setup; it stays false until setup reports.
     */
    private boolean isGPError = false;

    /**
     * The volatile field and the second null check inside the lock in getInstance make sure only
     * one instance is created when threads race, and that other threads see it fully built.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile APurchaseModel singleton = null;

    private APurchaseModel() {}

    public static APurchaseModel getInstance() {
      if (singleton == null) {
        synchronized (APurchaseModel.class) {
              if (singleton == null) {
                singleton = new APurchaseModel();
            }
        }
      }
      return singleton;
    }

    public void setListener(IBalanceListener listener) {
        this.listener = listener;
    }

    public boolean isGPStateError() {
        return isGPError;
    }

    /**
     * Maps the flag to a nullable value: 1 when setup failed, otherwise null rather than 0.
     */
    public Integer getStateValue() {
        return isGPError?1:null;
    }

    /**
     * Builds a new client on every call, using the application context so the client is not tied
     * to any one screen; the library requires enablePendingPurchases before build.
     */
    public void initBilling() {
        billingClient = BillingClient.newBuilder(cupidApplication.getInstance())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // A freshly built client is not connected yet; the result of connecting arrives in
        // onBillingSetupFinished.
        if (!billingClient.isReady()) {
            LogUtils.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * After finished service the connection, stop
     */
    public void destroy() {
        // Ends the connection only when a client exists and is ready, so calling destroy before
        // initBilling does nothing.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Records whether setup succeeded, then checks for owned purchases on the main screen; that
     * check returns early when the client is not ready, so a failed setup shows no dialog.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            //The BillingClient is ready. You can query purchases here.
            AEventUtils.logEvent(AEventEnums.BillingInit);
            isGPError = false;
        } else {
            isGPError = true;
        }
        handleQueryPurchases2(MainActivity.getMainActivity());
    }

    /**
     * Receives the result of each window opened by BillingFlow. A null result, an OK result
     * without a list, or any code not handled below gives 2005. ITEM_ALREADY_OWNED reruns the
     * owned-purchase query, and USER_CANCELED logs an event and calls skuCancel.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            if (null != listener) {
                listener.skuBalanceError(2005);
            }
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingResponseCode.OK) {
            if (null == purchases) {
                if (null != listener) {
                    listener.skuBalanceError(2005);
                }
                return;
            }

            // With no listener the purchases cannot be delivered, so the user is offered a dialog
            // that leads to the purchase screen instead.
            if (null == listener) {
                orderUnHandle(MainActivity.getMainActivity());//Prompt Order not processed
                return;
            }

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        }else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            handleQueryPurchases();//Query order processing
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            AEventUtils.logEvent(AEventEnums.PurchaseAndCancel);
            // Handle an error caused by a user cancelling the purchase flow.
            if (null != listener) {
                listener.skuCancel();
            }
        } else {
            // Handle any other error codes.
            if (null != listener) {
                listener.skuBalanceError(2005);
            }
        }
    }


    /**
     * Goolge Bill update order error
     */
    private void orderUnHandle(Activity cnt) {
        // The positive button opens APurchaseActivity from cnt and the negative button only closes
        // the dialog; cnt must be a live activity to host it.
        new AlertDialog.Builder(cnt)
                .setTitle(cnt.getResources().getString(R.string.alert_title1))
                .setMessage(cnt.getResources().getString(R.string.alert_content1))
                .setPositiveButton(cnt.getResources().getString(R.string.alert_yes), (dialog, which) -> APurchaseActivity.startActivity(cnt))
                .setNegativeButton(cnt.getResources().getString(R.string.alert_no), (dialog, which) -> {}).create().show();
    }

    /***
     *  update data
     */
    public void updateSKU(SkuDetailsParams params, List<AProduct> beanList, List<ARecProduct> recList) {
        // Reports 101 when no result object arrives, 102 for a non-OK code and 104 for a null or
        // empty list. beanList and recList are not read here; they are passed unchanged to
        // onSkuDetailsResponse so the caller's products travel with the matching details.
        billingClient.querySkuDetailsAsync(params,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult == null) {
                            if (null != listener) {
                                listener.balanceShowUIError(101);
                            }
                            return;
                        }
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingResponseCode.OK) {
                            //SKU data get complete
                            if (null== skuDetailsList || skuDetailsList.size() <= 0) {
                                if (null != listener) {
                                   listener.balanceShowUIError(104);
                                }
                                return;
                            }
                            if (null != listener) {
                                listener.onSkuDetailsResponse(skuDetailsList, beanList, recList);
                                // After the details are delivered, one owned purchase, if there is
                                // any, is offered through showUnSku.
                                checkPurchasse();
                            }
                        } else {
                            if (null != listener) {
                                listener.balanceShowUIError(102);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Request for  SKU
     */
    public void updatePromotion(SkuDetailsParams params) {
        // A lookup for promotion products: details go to onSkuDetailsResponse2 when at least one
        // comes back, an OK result with an empty list gives 103, and codes other than OK give no
        // callback.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult == null) {
                    if (null != listener) {
                        listener.balanceShowUIError(101);
                    }
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingResponseCode.OK) {
                    if (skuDetailsList.size() > 0) {
                        if (null != listener) {
                            listener.onSkuDetailsResponse2(skuDetailsList);
                        }
                        return;
                    }
                    if (null != listener) {
                        listener.balanceShowUIError(103);
                    }
                }
            }
        });
    }

    /**
     *  Launch Bill purchase window
     */
    public void BillingFlow(Activity bActy, SkuDetails sdk) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(sdk)
                .build();
        BillingResult responeCode = billingClient.launchBillingFlow(bActy, billingFlowParams);
        // Only a failure to open the window is reported here; the result of the purchase itself
        // arrives later in onPurchasesUpdated.
        if (responeCode.getResponseCode() != BillingResponseCode.OK) {
            if (null != listener) {
                listener.skuBalanceError(2005);//Launch window error
            }
        }
    }

    /**
     * Update data after purchase is successful
     */
    private void handlePurchase(Purchase purchase) {
        // PURCHASED logs a success event and passes the whole purchase to balanceComplete, PENDING
        // passes only the product id to balancePending, and any other state gives 2005.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AEventUtils.logEvent(AEventEnums.PurchaseSuccessful);
            if (null != listener) {
                listener.balanceComplete(purchase);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            //True purchase but still in progress
            if (null != listener) {
                listener.balancePending(purchase.getSku());
            }
        }else {
            if (null != listener) {
                listener.skuBalanceError(2005);
            }
        }
    }

    /**
     * Consumable product
     */
    public void consumeSKU(String strToken) {
        // Consumes the purchase named by its token; only a non-OK result triggers a callback. The
        // inner listener is named listener2 so that the name listener inside it still means the
        // IBalanceListener field.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(strToken).build();
        ConsumeResponseListener listener2 = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                    if (null != listener) {
                        listener.skuBalanceError(2005);
                    }
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener2);
    }

    public void checkPurchasse() {
        // Synchronous query of owned in-app purchases; a non-OK code or an empty list ends without
        // any callback.
        Purchase.PurchasesResult queryPurchases2 = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchases2.getResponseCode() == BillingResponseCode.OK) {
            List<Purchase> purchases =  queryPurchases2.getPurchasesList();
            //whether have not consumed
            if (null == purchases || purchases.size() <= 0) {
                return;
            }
            // The loop returns on its first pass, so with purchases A and B owned, only A reaches
            // showUnSku.
            for (Purchase p : purchases) {
                if (null == listener) {
                    return;
                }
                //Only the first unconsumed purchase is shown
                listener.showUnSku(p);
                return;
            }
        }
    }

    /**
     * Bill refresh
     */
    public void handleQueryPurchases() {
        // Runs the same query as checkPurchasse, but sends each owned purchase through
        // handlePurchase, so each one yields its own callback.
        Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchases.getResponseCode() == BillingResponseCode.OK) {
            //whether have not consumed
            List<Purchase> purchases = queryPurchases.getPurchasesList();
            if (null != purchases && purchases.size() > 0) {
                for (Purchase p : purchases) {
                    handlePurchase(p);
                }
            }
        }
    }

    /**
     * Bill refresh
     */
    public void handleQueryPurchases2(Activity cnt) {

        if(!billingClient.isReady()){//Not connected, no prompt
            return;
        }

        Purchase.PurchasesResult queryPurchases2 = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchases2.getResponseCode() == BillingResponseCode.OK) {
            //Do you have any unconsumed purchases
            List<Purchase> purchases = queryPurchases2.getPurchasesList();
            // Any non-empty list of owned purchases shows the dialog once, not once per purchase.
            if (null != purchases && purchases.size() > 0) {
                Dialog dialog = new AlertDialog.Builder(cnt)
                        .setTitle(cnt.getResources().getString(R.string.alert_title1))
                        .setMessage(cnt.getResources().getString(R.string.alert_content1))
                        .setPositiveButton(cnt.getResources().getString(R.string.alert_yes), (dialog2, which) -> APurchaseActivity.startActivity(cnt))
                        .setNegativeButton(cnt.getResources().getString(R.string.alert_no), (dialog2, which) -> {
                        }).create();
                dialog.show();
            }
        }
    }
}
