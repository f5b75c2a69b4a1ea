/*
 * Runs the coin purchase screen. It asks the presenter for the product list, then takes one of two
 * paths. When APurchaseModel reports a billing state error, the list is built from server prices
 * alone; otherwise SkuDetailsParams go to APurchaseModel, and store prices come back through
 * onSkuDetailsResponse. A tap on a product starts the billing flow, or first opens
 * AOtherSelectDialog when the server's APopVO offers other payment options. Purchase outcomes
 * return through the IBalanceListener callbacks. A completed purchase's signature and JSON go to
 * the presenter, and onShowBalance then consumes the token, updates the user's balances, posts
 * EVENT_UPDATE_BALANCE and closes. The model listener is set in OnUIView and cleared in onDestroy.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdFactoryM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.APaySignBean;
import com.peltarel.reader.bean.bookOrder.AOrderBean;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.bean.payment.APopVO;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.bean.payment.AProductsBean;
import com.peltarel.reader.bean.payment.ARecProduct;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.model.APurchaseModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.PurchaseContract;
import com.peltarel.reader.network.module.AEventManger;
import com.peltarel.reader.network.presenter.PurchasePresenter;
import com.peltarel.reader.ui.paymodel.AOtherSelectDialog;
import com.peltarel.reader.ui.paymodel.APayQuickAdapter;
import com.peltarel.reader.ui.paymodel.IBalanceListener;
import com.peltarel.reader.ui.paymodel.IBuyErrorItem;
import com.peltarel.reader.ui.paymodel.IBuyRecoItem;
import com.peltarel.reader.ui.paymodel.IPurchaseMultiItem;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.peltarel.reader.view.recyclerview.madapter.BaseQuickAdapter;
import com.facebook.appevents.AppEventsLogger;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class APurchaseActivity extends ABaseActivity implements PurchaseContract.View, IBalanceListener,
        AOtherSelectDialog.OnPayClientListener {

    private static final String TAG = APurchaseActivity.class.getName();

    /**
     * Injected in OnAppComponent, attached in OnUIModelData and detached in onDestroy.
     */
    @Inject
    PurchasePresenter mPresenter;
    @BindView(R.id.rv_buy_show)
    RecyclerView rv_buy_show;
    @BindView(R.id.ll_content)
    RelativeLayout ll_content;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.btn_purchase_line)
    TextView btn_purchase_line;

    /**
     * Product id to SkuDetails, filled only from billing responses; a lookup of an id that never
     * matched a SKU returns null, and that value is what BillingFlow receives.
     */
    private Map<String, SkuDetails> newSkusDetailList = new HashMap<>();
    private APayQuickAdapter payAdapter;
    /**
     * Product currently being bought: set from the PRODUCT_ID extra, a row tap or showUnSku, and
     * read when consuming, building error rows and handling the single-SKU response.
     */
    private String strCurProduct = "";
    /**
     * Replaced by the "price" field of the PRODUCT_ID JSON; read only when onSkuDetailsResponse2
     * builds its AProduct.
     */
    private String strCurPrice = "19.99";
    /**
     * Every product given a display price, searched by getPayDes to describe a product by id.
     */
    private List<AProduct> mBeanList = new ArrayList<>();
    /**
     * Alternative payment options from the server; when it has items and firstV is set, a tap
     * opens the option dialog instead of going straight to billing.
     */
    private APopVO vo = null;
    private AOtherSelectDialog payVODialog = null;
    /**
     * Rows backing payAdapter; rows are appended as products load, and resetPurchaseItem inserts
     * at the front.
     */
    private List<IPurchaseMultiItem> mPayList = new ArrayList<>();
    /**
     * True only when launched with a parseable PRODUCT_ID JSON; after the list loads it triggers
     * one updatePromotion call and is then cleared.
     */
    private boolean bGoPayment = false;

    private APurchaseModel buyModel = null;
    private ALoadingDialog mLoadingDialog;
    /**
     * Token of the last completed purchase, kept so it can be consumed once the server answers.
     */
    private String strPurchaseToken = "";

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, APurchaseActivity.class);
        context.startActivity(intent);
    }
    /**
     * strProduct must be a JSON object with "productId" and "price" strings, e.g.
     * {"productId":"p1","price":"4.99"}; OnUIModelData parses it.
     */
    public static void startActivity(Context context, String strProduct) {
        Intent intent = new Intent(context, APurchaseActivity.class)
                .putExtra("PRODUCT_ID", strProduct);
        context.startActivity(intent);
    }


    @Override
    public int OnLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.str_community_show_header));
    }


    /**
     * If "productId" parses but "price" is missing, strCurProduct keeps the id, strCurPrice stays
     * "19.99" and bGoPayment stays false, so no automatic purchase starts.
     */
    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
        String strProduct = getIntent().getStringExtra("PRODUCT_ID");
        if (strProduct != null && strProduct.length() > 0) {
            try {
                JSONObject jsonProduct = new JSONObject(strProduct);
                strCurProduct = jsonProduct.getString("productId");
                strCurPrice = jsonProduct.getString("price");
                bGoPayment = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the help center page only when the ads config supplies a non-empty URL; otherwise the
     * button does nothing.
     */
    private void fbServer() {
        String fbserver = AdFactoryM.instance().getMAdsConfig().getFbserver();
        if (fbserver == null || fbserver.length() == 0) return;

        Intent mIntent = new Intent(this, AWebViewActivity.class);
        mIntent.putExtra("title", getResources().getString(R.string.str_fb_helpcenter));
        mIntent.putExtra("url", fbserver);
        startActivity(mIntent);
    }


    @Override
    public void OnUIView() {
        // Registers this activity as the shared model's listener before requesting products, so
        // billing callbacks can reach it.
        buyModel = APurchaseModel.getInstance();
        buyModel.setListener(this);
        btn_purchase_line.setOnClickListener(view -> {
            fbServer();
        });
        mLoadingDialog = new ALoadingDialog(this);
        ll_progressbar.setVisibility(View.VISIBLE);
        iniRvItem();
        // Progress stays visible until a product list is shown or showUIError hides it.
        mPresenter.getProductList(buyModel.getStateValue());
    }

    private void iniRvItem() {
        payAdapter = new APayQuickAdapter(this, mPayList, new MPayClickListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_buy_show.setLayoutManager(layoutManager);

        // Each row reports its own span size through getSpanSize.
        payAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mPayList.get(position).getSpanSize();
            }
        });
        rv_buy_show.setAdapter(payAdapter);
    }


    /**
     * Swaps progress and content for the error view and logs BillingFail with the code; code 103
     * is used here when building or showing products throws.
     */
    private void showUIError(int nCode) {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        dismissDialog();

        AEventUtils.logEvent(AEventEnums.BillingFail, "code", "" + nCode);
    }

    @Override
    public void onDataSuccess() {}

    /**
     * 1001 shows the error view like showUIError; 1002 and 102 toast a failure and insert an error
     * row for strCurProduct; every other code goes to the base class handleViewFail.
     */
    @Override
    public void onDataFail(int nType) {
        dismissDialog();
        if (nType == 1001) {
            ll_progressbar.setVisibility(View.GONE);
            rl_error_view.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);

            AEventUtils.logEvent(AEventEnums.BillingFail, "code", "" + nType);
        } else if (nType == 1002 ||
                nType == 102) {
            // Passing 1002 logs no event, because BalanceError logs only 2004 and 2005.
            BalanceError(1002);
            resetPurchaseItem();
        } else {
            handleViewFail(mContext, nType);
        }
    }

    @Override
    public void orderError(int nCode, String strMsg) {
        dismissDialog();
        String strInfo = getResources().getString(R.string.str_server_pay_fail);
        // A null server message falls back to the generic payment-failure text.
        if (strMsg == null) strMsg = strInfo;
        showToast(strMsg);
    }

    @Override
    public void onGetOrder(AResult<AOrderBean> lOrder) {
    }

    @Override
    public void onShowProductList(AResult<AProductsBean> list) {
        if (buyModel.isGPStateError()) {
            updateProductDetailNoGP(list.getData());
        } else {
            updateProductDetail(list.getData());
        }
    }


    /**
     * Consumes the token whenever one is set, then toasts and finishes without touching the stored
     * balances.
     */
    @Override
    public void onShowBalance203(AResult<ABalanceBean> list) {
        if (strPurchaseToken != null) {
            buyModel.consumeSKU(strPurchaseToken);
        }
        dismissDialog();
        showToast(getResources().getString(R.string.str_purchase_successful));
        finish();
    }

    @Override
    public void onShowBalance(AResult<ABalanceBean> list) {
        // Unlike onShowBalance203, consumption here also requires a selected product.
        if (strPurchaseToken != null && strCurProduct.length() > 0) {
            buyModel.consumeSKU(strPurchaseToken);
        }
        ABalanceBean dBean = list.getData();
        // purchaseRevenue parses the price with BigDecimal, so a non-numeric price throws here
        // before the balances are updated.
        purchaseRevenue(dBean.getProductId(), dBean.getPrice());
        AUsersModel.getInstance().setBeans(dBean.getCouponBalance());
        AUsersModel.getInstance().setBalance(dBean.getBidBalance());
        AUsersModel.getInstance().setUserPaid(true);
        // Tells observers of EVENT_UPDATE_BALANCE that balances changed; the payload is an empty
        // string.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
        dismissDialog();
        AEventUtils.logEvent(AEventEnums.BalanceSuccessful);
        showToast(getResources().getString(R.string.str_purchase_successful));
        finish();
    }

    public void BalanceError(int nCode) {
        // Only codes 2004 and 2005 log an event; every code dismisses the dialog and shows the
        // failure toast.
        if (nCode == 2004) {
            AEventUtils.logEvent(AEventEnums.BillingViewFail);
        } else if (nCode == 2005) {
            AEventUtils.logEvent(AEventEnums.PurchaseFail);
        }
        dismissDialog();
        showToast(getResources().getString(R.string.str_server_pay_fail));
    }


    public void onClick(View v) {
        switch (v.getId()) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops the shared model from calling into this destroyed activity.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        buyModel.setListener(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // With the dialog nulled, later showDialog and dismissDialog calls pass their null checks
        // and do nothing.
        mLoadingDialog = null;
        super.onDestroy();
    }


    class MPayClickListener implements OnRvItemClickListener<AProduct> {

        @Override
        public void onItemClick(View view, int position, AProduct data) {
            // -2 asks for a re-check of pending Google Play purchases
            if (position == -2) {
                buyModel.handleQueryPurchases();
                return;
            }
            // With billing available but no SKU details loaded, onDataFail(0) hands the failure to
            // handleViewFail.
            if (newSkusDetailList.size() == 0 && !buyModel.isGPStateError()) {
                onDataFail(0);
                return;
            }

            strCurProduct = data.getId();
            // If billing is in the error state and no option dialog applies, the tap has no effect
            // beyond recording strCurProduct.
            if (vo != null && vo.i.size() > 0 && vo.firstV) {
                showItemList(strCurProduct, data);
            } else {
                if (!buyModel.isGPStateError()) {
                    showDialog();
                    buyModel.BillingFlow(APurchaseActivity.this, newSkusDetailList.get(strCurProduct));
                }
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showDialog() {
        // Skips dialog changes while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Queries details for strCurProduct alone; onSkuDetailsResponse2 takes the first returned
     * entry and starts billing for strCurProduct.
     */
    private void updatePromotion() {
        try {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(strCurProduct);

            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(skuList).build();
            buyModel.updatePromotion(skuDetailsParams);
        } catch (Exception e) {
            e.printStackTrace();
            showUIError(103);
        }
    }

    // update a product info from server param
    private void updateProductDetail(AProductsBean pBean) {
        List<AProduct> aProducts = pBean.getDProduct();
        List<ARecProduct> pRecProducts = pBean.getRecProduct();
        vo = pBean.getO();

        try {
            ArrayList<String> skuList = new ArrayList<>();
            for (int i = 0; i < aProducts.size(); i++) {
                skuList.add(i, aProducts.get(i).getId());
            }
            if (pRecProducts != null) {
                // add(i, ...) puts the recommended ids first, in order: products [a,b] and
                // recommended [r1,r2] give [r1,a,b] and then [r1,r2,a,b].
                for (int i = 0; i < pRecProducts.size(); i++) {
                    skuList.add(i, pRecProducts.get(i).getId());
                }
            }

            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(skuList).build();
            // The product lists go along with the params so onSkuDetailsResponse can match them
            // against the returned SKUs.
            buyModel.updateSKU(skuDetailsParams, aProducts, pRecProducts);
        } catch (Exception e) {
            e.printStackTrace();
            showUIError(103);
        }
    }

    // GP error - just display view
    private void updateProductDetailNoGP(AProductsBean pBean) {
        List<AProduct> aProducts = pBean.getDProduct();
        List<ARecProduct> pRecProducts = pBean.getRecProduct();
        vo = pBean.getO();

        // With two or more alternative options, the first one is dropped on this path.
        if (buyModel.isGPStateError() && vo != null) {
            if (vo.i.size() > 1) vo.i.remove(0);
        }

        try {
            mBeanList.clear();
            if (pRecProducts != null) {
                for (int i = 0; i < pRecProducts.size(); i++) {
                    ARecProduct recProduct = pRecProducts.get(i);
                    // Uses the server price with a dollar sign, e.g. "4.99" becomes "$4.99", since
                    // no store price is available.
                    recProduct.setPriceGP("$" + recProduct.getPrice());
                    // Recommended products get a type 1 row, countdown products a type 3 row;
                    // others get no row of their own but are still added to mBeanList.
                    if (recProduct.isRec()) {
                        IBuyRecoItem bItem = new IBuyRecoItem();
                        bItem.setItemType(1);
                        bItem.setProductValue(recProduct);
                        mPayList.add(bItem);
                    } else if (recProduct.isCountdown()) {
                        IBuyRecoItem bItem = new IBuyRecoItem();
                        bItem.setItemType(3);
                        bItem.setProductValue(recProduct);
                        mPayList.add(bItem);
                    }
                    mBeanList.add(recProduct);
                }
            }
            List<AProduct> dogs = new ArrayList<>();
            for (int i = 0; i < aProducts.size(); i++) {
                AProduct aProduct = aProducts.get(i);
                aProduct.setPriceGP("$" + aProduct.getPrice());
                dogs.add(aProduct);
            }
            // All regular products share one multi-item row.
            IPurchaseMultiItem pItem = new IPurchaseMultiItem();
            pItem.setValueData(dogs);
            mPayList.add(pItem);
            mBeanList.addAll(dogs);
            payAdapter.notifyDataSetChanged();

            ll_progressbar.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            showUIError(103);
        }
    }

    /**
     * Logs the purchase in US dollars through the Facebook app events logger and sends the price
     * string to AEventManger.
     */
    public static void purchaseRevenue(String ProductId, String strPrice) {
        // FB
        AppEventsLogger logger = AppEventsLogger.newLogger(cupidApplication.getInstance().getApplicationContext());
        logger.logPurchase(new BigDecimal(strPrice), Currency.getInstance(Locale.US));

        AEventManger.getInstance().sendAppInPurchaseOn(strPrice);
    }


    /**
     * Puts a type 4 error row at the top for strCurProduct; its description comes from getPayDes,
     * which returns an empty string for an unknown id.
     */
    public void resetPurchaseItem() {
        IBuyErrorItem pItem = new IBuyErrorItem();
        pItem.setItemType(4);
        APaySignBean pSign = new APaySignBean(0L, "", "");
        pSign.setPayDes(getPayDes(strCurProduct));
        pSign.setSkuId(strCurProduct);
        pItem.setPayBean(pSign);
        mPayList.add(0, pItem);
        payAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClientListener(int nPos, APopVO.OtherItem data,String strId) {
        // Option 0 goes to billing when it is available; when billing is in the error state,
        // option 0 opens its web page like every other option does.
        if (nPos == 0) {
            if (buyModel.isGPStateError()) {
                Intent mIntent = new Intent(this, AEasyWebActivity.class);
                mIntent.putExtra("title", data.getName());
                // The product id and uid are appended with "&", so the option URL must already
                // contain a query string.
                String url = data.url + "&productId=" + strId;
                url += "&uid=" + AUsersModel.getInstance().getUID();
                mIntent.putExtra("url", url);
                startActivity(mIntent);
            } else {
                showDialog();
                buyModel.BillingFlow(APurchaseActivity.this, newSkusDetailList.get(strId));
            }
        } else {
            Intent mIntent = new Intent(this, AEasyWebActivity.class);
            mIntent.putExtra("title", data.getName());
            String url = data.url + "&productId=" + strId;
            url += "&uid=" + AUsersModel.getInstance().getUID();
            mIntent.putExtra("url", url);
            startActivity(mIntent);
        }
    }

    private void showItemList(String strProdutId, AProduct dItem) {
        // Created once and reused; the click handler only calls this after checking that vo has
        // items.
        if (payVODialog == null) {
            payVODialog = new AOtherSelectDialog(APurchaseActivity.this, APurchaseActivity.this);
        }
        payVODialog.setPayList(vo.i, strProdutId, dItem);
        payVODialog.show();
    }

    private String getPayDes(String productId) {
        String strDes = "";
        for (int k = 0; k < mBeanList.size(); k++) {
            AProduct aItem = mBeanList.get(k);
            // Matching ignores case. With bidCount 100 and couponCount 20, the result is "100 ",
            // then the coins label, then a space and the extra-bid text formatted with 20.
            if (productId.equalsIgnoreCase(aItem.getId())) {
                String strBids = aItem.getBidCount() + " " + getResources().getString(R.string.str_coins_bids);
                if (aItem.getCouponCount() > 0) {
                    String strInfo = " " + String.format(getResources().getString(R.string.str_extra_bid), aItem.getCouponCount());
                    strBids += strInfo;
                }
                return strBids;
            }
        }
        return strDes;
    }

    @Override
    public void balanceShowUIError(int nCode) {
        showUIError(nCode);
    }


    @Override
    public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList, List<AProduct> aProducts, List<ARecProduct> pRecProducts) {
        mBeanList.clear();
        if (pRecProducts != null) {
            for (int i = 0; i < pRecProducts.size(); i++) {
                ARecProduct pBean = pRecProducts.get(i);
                for (int j = 0; j < skuDetailsList.size(); j++) {
                    SkuDetails skuDetails = skuDetailsList.get(j);
                    if (pBean.getId().equalsIgnoreCase(skuDetails.getSku())) {
                        pBean.setPriceGP(skuDetails.getPrice());
                        newSkusDetailList.put(pBean.getId(), skuDetails);
                        if (pBean.isRec()) {
                            IBuyRecoItem bItem = new IBuyRecoItem();
                            bItem.setItemType(1);
                            bItem.setProductValue(pBean);
                            mPayList.add(bItem);
                        } else if (pBean.isCountdown()) {
                            IBuyRecoItem bItem = new IBuyRecoItem();
                            bItem.setItemType(3);
                            bItem.setProductValue(pBean);
                            mPayList.add(bItem);
                        }
                        mBeanList.add(pBean);
                        break;
                    }
                }
            }
        }

        List<AProduct> dogs = new ArrayList<>();
        for (int i = 0; i < aProducts.size(); i++) {
            AProduct aProduct = aProducts.get(i);
            for (int j = 0; j < skuDetailsList.size(); j++) {
                SkuDetails skuDetails = skuDetailsList.get(j);
                if (aProduct.getId().equalsIgnoreCase(skuDetails.getSku())) {
                    aProduct.setPriceGP(skuDetails.getPrice());
                    newSkusDetailList.put(aProduct.getId(), skuDetails);
                    dogs.add(aProduct);
                    break;
                }
            }
        }
        IPurchaseMultiItem pItem = new IPurchaseMultiItem();
        pItem.setValueData(dogs);
        mPayList.add(pItem);

        mBeanList.addAll(dogs);
        payAdapter.notifyDataSetChanged();

        ll_progressbar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        // Once the list is shown, a purchase requested at launch continues through
        // updatePromotion.
        if (bGoPayment) {
            bGoPayment = false;
            updatePromotion();
        }
    }


    @Override
    public void onSkuDetailsResponse2(List<SkuDetails> skuDetailsList) {
        // An empty response returns without showing anything or starting billing.
        if (skuDetailsList.size() == 0) return;

        SkuDetails skuDetails = skuDetailsList.get(0);
        // The first entry is stored under strCurProduct whatever its own SKU is.
        newSkusDetailList.put(strCurProduct, skuDetails);

        AProduct aItem = new AProduct();
        aItem.setId(strCurProduct);
        aItem.setPrice(strCurPrice);
        // Added so getPayDes can describe this product if the purchase later fails.
        mBeanList.add(aItem);

        if (strCurProduct != null && strCurProduct.length() > 0) {
            showDialog();
            buyModel.BillingFlow(APurchaseActivity.this, newSkusDetailList.get(strCurProduct));
        }
    }


    /********************************************
     IBalanceListener
     */
    @Override
    public void skuBalanceError(int nCode) {
        BalanceError(nCode);
    }

    @Override
    public void skuCancel() {
        dismissDialog();
    }

    @Override
    public void balancePending(String strProductId) {
        // Marks this product's row as pending and tells the user the payment is not yet final.
        payAdapter.setPendingState(strProductId);
        dismissDialog();
        showToast(getResources().getString(R.string.str_server_pay_ststus_fian));
    }

    @Override
    public void balanceComplete(Purchase ph) {
        // Clears any pending mark, then keeps the token so onShowBalance or onShowBalance203 can
        // consume it after the server answers.
        payAdapter.setPendingState(null);
        strPurchaseToken = ph.getPurchaseToken();
        mPresenter.getBalance2(ph.getSignature(), ph.getOriginalJson());
    }

    @Override
    public void showUnSku(Purchase ph) {
        strCurProduct = ph.getSku();
        // A pending purchase marks its row; any other state inserts the error row for that SKU.
        if (ph.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            payAdapter.setPendingState(strCurProduct);
        } else {
            resetPurchaseItem();
        }
    }


}
