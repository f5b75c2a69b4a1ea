/*
 * Callbacks for a Play Billing flow: product detail results with the app's product lists, errors,
 * cancellation, and purchases that are complete, pending, or to be shown as unfinished.
 */
package com.peltarel.reader.ui.paymodel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.bean.payment.ARecProduct;

import java.util.List;

public interface IBalanceListener {
    void onSkuDetailsResponse(List<SkuDetails> skuDetails, List<AProduct> pds, List<ARecProduct> recs);
    void onSkuDetailsResponse2(List<SkuDetails> skuDetails);
    void skuBalanceError(int error);
    void skuCancel();
    void showUnSku(Purchase pchs);
    void balanceShowUIError(int error);
    void balanceComplete(Purchase pchs);
    void balancePending(String sOrderId);
}
