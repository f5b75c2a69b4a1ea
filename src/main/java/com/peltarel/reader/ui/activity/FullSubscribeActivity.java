/*
 * Shows a full-screen subscription page: it lists plans from the ads config, prices them through
 * the Play Billing client, then runs the purchase and has the server verify it. OnUIModelData
 * fills buyBeans and picks a default plan. OnUIView binds the list and calls initBilling. Once the
 * billing service connects, onBillingSetupFinished loads subscription details into
 * newSkusDetailList, checks existing purchases and offers to resend a saved receipt. Pay creates a
 * server order through the presenter, signing in anonymously first if needed; onGetOrder launches
 * the billing flow; onPurchasesUpdated hands each purchase to handlePurchase, which acknowledges
 * it, saves signature, JSON and order id to SharedUtil and requests the balance. onShowBalance
 * ends the flow, clears the saved receipt and closes the page.
 */
package com.peltarel.reader.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdFactoryM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookOrder.AOrderBean;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.bean.payment.AProductsBean;
import com.peltarel.reader.bean.payment.AVipBuyBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.PurchaseContract;
import com.peltarel.reader.network.module.AEventManger;
import com.peltarel.reader.network.presenter.PurchasePresenter;
import com.peltarel.reader.ui.adapter.SubscribeItemAdapter;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.AStatusBarUtil;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * 订阅页 全屏模式
 */
public class FullSubscribeActivity extends ABaseActivity implements PurchaseContract.View,
        BillingClientStateListener,
        PurchasesUpdatedListener {

    private static final String TAG = FullSubscribeActivity.class.getName();
    /**
     * Root frame; OnToolBar gives it a top margin equal to the status bar height.
     */
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;
    /**
     * Background image, hidden by showUIError and shown again by showUIFinish.
     */
    @BindView(R.id.iv_vip_full_bg)
    ImageView iv_vip_full_bg;

    /**
     * Progress, error and content views act as three page states: progress is shown from OnUIView
     * until showUIFinish or showUIError swaps in content or the error view.
     */
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    @BindView(R.id.ll_content)
    RelativeLayout ll_content;

    /**
     * Horizontal plan list; hidden, with the pay button, for premium users.
     */
    @BindView(R.id.rv_buy_list)
    RecyclerView rv_buy_list;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Label shown only to premium users; handleQueryPurchases may replace its text with the
     * current plan's name.
     */
    @BindView(R.id.iv_subscribe_finish)
    TextView iv_subscribe_finish;
    @BindView(R.id.iv_full_header2)
    TextView iv_full_header2;

    /**
     * Created in initBilling at the end of OnUIView; every billing call and onDestroy dereference
     * it.
     */
    private BillingClient billingClient;
    /**
     * Starts as the second plan when there are two or more, the first when there is one, and stays
     * "" for an empty list; item taps change it, and postOrder and afRevenue read it.
     */
    public String mCurrectProductId = "";//当前选中的ID;
    /**
     * Keyed by the config product id of each plan that Play matched; filled only by a successful
     * details query, so postOrder refuses to start while it is empty.
     */
    private Map<String, SkuDetails> newSkusDetailList = new HashMap<String, SkuDetails>();//厂商返回的商品价格列表

    @Inject
    PurchasePresenter mPresenter;
    private ALoadingDialog mLoadingDialog;

    /**
     * Shared with the adapter; updateProductDetail overwrites each matched bean's price with
     * Play's price string and then notifies the adapter.
     */
    private List<AVipBuyBean> buyBeans = new ArrayList<>();
    private SubscribeItemAdapter subscribeAdapter = null;

    /**
     * -1 means no order; postOrder resets it, onGetOrder sets it, and it is restored from
     * SharedUtil before resuming an unfinished purchase, so the saved receipt carries the right
     * order.
     */
    private long order_id = -1;//全局订单id

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FullSubscribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void OnPreLocal() {
        AStatusBarUtil.setTranslucent(this);//透明
        ImmersionBar.with(this).statusBarDarkFont(true);
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // Fills mPresenter, which OnUIModelData attaches and the order and balance paths call.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void OnToolBar() {
        mToolbar.setTitle(getResources().getString(R.string.vip_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back_dark);

        // On API 21+ the window draws under a transparent status bar instead of a translucent one.
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        if (version >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ImmersionBar.with(this).statusBarDarkFont(true);

        // Because the layout extends under the status bar, the root's top margin pushes the page
        // content just below it.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //上移 布局
        ImmersionBar.with(this);
        flp.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        ll_parent.setLayoutParams(flp);
        // Replaces the earlier flags with full-screen layout plus a light status bar, so the bar
        // icons are drawn dark over the page.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_full_subscribe;
    }

    @Override
    public void OnUIModelData() {
        // Attached before any presenter request so that results have a view to report to.
        mPresenter.attach(this);
        //1 判断服务端是否有配置数据
        List<AVipBuyBean> lists = AdFactoryM.instance().getMAdsConfig().geVipList();
        if (lists != null) {
            buyBeans.addAll(lists);
            // Default selection example: three plans pick index 1, the middle one; one plan picks
            // index 0.
            if (lists.size() > 1) {
                mCurrectProductId = lists.get(1).getProductId();
            } else if (lists.size() == 1) {
                mCurrectProductId = lists.get(0).getProductId();
            }
        } else {
            showUIError();
        }
    }

    @Override
    public void OnUIView() {
        mLoadingDialog = new ALoadingDialog(this);
        ll_progressbar.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(FullSubscribeActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_buy_list.setLayoutManager(layoutManager);
        // The adapter holds the same buyBeans list, so price updates made later show after
        // notifyDataSetChanged.
        subscribeAdapter = new SubscribeItemAdapter(mContext, buyBeans, new MBuyItemClickListener());
        rv_buy_list.setAdapter(subscribeAdapter);
        rv_buy_list.setHasFixedSize(true);

        subscribeAdapter.notifyDataSetChanged();
        // Scrolls to the default selection chosen in OnUIModelData: index 1, or 0 when there is
        // only one plan.
        int nPos = 1;
        if (buyBeans.size() == 1)
            nPos = 0;
        rv_buy_list.scrollToPosition(nPos);

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postOrder();
            }
        });

        //已经是付费会员，隐藏购买项。
        if (AUsersModel.getInstance().isPremium()) {
            // Premium users see no plans or pay button, only the finish label and the membership
            // header.
            rv_buy_list.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
            iv_subscribe_finish.setVisibility(View.VISIBLE);

            iv_full_header2.setText(getResources().getString(R.string.vip_membership));
        }
        // Billing starts last, after the adapter exists, because the details callback calls
        // subscribeAdapter.notifyDataSetChanged.
        initBilling();
    }

    /**
     * Without product details this reports onDataFail(0). Otherwise it shows the loading dialog,
     * clears order_id and asks the presenter to create an order for the selected plan, signing in
     * anonymously first when no user is logged in; the reply arrives in onGetOrder or orderError.
     */
    private void postOrder() {
        //跳转到google商店购买流程页
        if (newSkusDetailList.size() == 0 || mCurrectProductId == null) {
            //商品查询失败
            onDataFail(0);
        } else {
            showDialog();
            order_id = -1;
            if (!AUsersModel.getInstance().isLogin()) {
                //匿名登陆
                FirebaseAuth.getInstance().signInAnonymously()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                // After anonymous sign-in, posts events so that listeners refresh
                                // premium and balance state before the order is created.
                                LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
                                LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
                                mPresenter.createOrder(mCurrectProductId);
                            } else {
                                onDataFail(0);
                            }
                        });
            } else {
                mPresenter.createOrder(mCurrectProductId);
            }
        }
    }

    /**
     * Only records the tapped plan's id; the next postOrder uses it.
     */
    class MBuyItemClickListener implements OnRvItemClickListener<AVipBuyBean> {

        @Override
        public void onItemClick(View view, int viewType, AVipBuyBean data) {
            mCurrectProductId = data.getProductId();
        }
    }

    @Override
    public void onDataSuccess() {
    }

    @Override
    public void onDataFail(int nType) {
        // 1001 switches the page to the error view, 1002 goes to BalanceError, which for that code
        // only dismisses and toasts, and any other code goes to handleViewFail.
        dismissDialog();
        if (nType == 1001) {
            ll_progressbar.setVisibility(View.GONE);
            rl_error_view.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);

            iv_vip_full_bg.setVisibility(View.GONE);
        } else if (nType == 1002){
            BalanceError(nType);
        } else {
            handleViewFail(mContext, nType);
        }
    }

    @Override
    public void onShowProductList(AResult<AProductsBean> lists) {
    }

    @Override
    public void orderError(int nCode, String strMsg) {
        // The server message is preferred; the generic error title is shown only when it is null.
        dismissDialog();
        String showStr = getResources().getString(R.string.iap_error_title);
        if (strMsg != null) {
            showStr = strMsg;
        }
        showToast(showStr);
    }

    @Override
    public void onShowBalance203(AResult<ABalanceBean> gLists) {
    }

    //支付成功
    @Override
    public void onShowBalance(AResult<ABalanceBean> aResult) {
        // The balance reply from the server check is taken as final success. It updates the VIP
        // flag from the response, records revenue for the selected plan and notifies premium
        // listeners. It clears the saved receipt so reBalanceError will not offer it again, then
        // closes the page.
        AUsersModel.getInstance().checkUpdateVIP(aResult.getData().isVip());

        AEventUtils.logEvent(AEventEnums.SubFinishSucc);
        //余额正确即为订阅的最后确定成功。
        afRevenue(mCurrectProductId, buyBeans);
        try {
            LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //清空存贮数据
        SharedUtil.getInstance().putString("IAP_Signature2", null);
        SharedUtil.getInstance().putString("IAP_ResponseData2", null);
        SharedUtil.getInstance().putLong("IAP_OrderId2", -1);
        // Must come before finish(), because dismissDialog returns early once isFinishing is true.
        dismissDialog();
        finish();
        showToast(getResources().getString(R.string.vip_OK));
    }

    /**
     * Finds the first plan whose id equals skProduct ignoring case and parses its price as a
     * float; for example, "4.99" logs a purchase of 4.99 USD. When no plan matches, or any
     * exception occurs, including a price that does not parse, it returns without logging.
     */
    public static void afRevenue(String skProduct, List<AVipBuyBean> skList) {
        int nIndex = -1;
        float price = 0.0f;
        try {
            for (int i = 0; i < skList.size(); i++) {
                if (skList.get(i).getProductId().equalsIgnoreCase(skProduct)) {
                    nIndex = i;
                    price = Float.parseFloat(skList.get(i).getPrice());
                    break;
                }
            }
        } catch (Exception e) {
            return;
        }
        if (nIndex == -1)
            return;
        AppEventsLogger logger = AppEventsLogger.newLogger(cupidApplication.getInstance().getApplicationContext());
        // Going through Float.toString keeps the decimal text, 4.99, rather than the binary
        // expansion that new BigDecimal(float) would give; the currency is always USD.
        logger.logPurchase(new BigDecimal(Float.toString(price)), Currency.getInstance(Locale.US));
        //埋点
        AEventManger.getInstance().sendAppInPurchaseOn(Float.toString(price));//金额转换
    }

    @Override
    public void onGetOrder(AResult<AOrderBean> lOrder) {
        // Stores the server order id in the field and in SharedUtil before the billing flow, so
        // the receipt saved after acknowledgement is tied to it.
        AOrderBean sData = lOrder.getData();
        order_id = sData.getOrder_id();
        AEventUtils.logEvent(AEventEnums.SubCreateOrderSucc);
        SharedUtil.getInstance().putLong("IAP_OrderId2", order_id);
        //启动购买流程
        SkuDetails skuDetails = newSkusDetailList.get(sData.getProduct_id());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        // Only a failed launch is handled here; the purchase outcome arrives later in
        // onPurchasesUpdated.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            BalanceError(2005);
        }
    }

    public void BalanceError(int nCode) {
        // 2004 and 2005 log distinct events; any other code only dismisses the dialog and shows
        // the generic error toast.
        if (nCode == 2004) {
            AEventUtils.logEvent(AEventEnums.BillingViewFail);//业务失败
        } else if (nCode == 2005) {
            AEventUtils.logEvent(AEventEnums.PurchaseFail);//支付失败
        }
        dismissDialog();
        showToast(getResources().getString(R.string.iap_error_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog directly rather than through dismissDialog, which does nothing
        // while the activity is finishing.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        super.onDestroy();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showDialog() {
        // Ignored while finishing; a dialog already showing is left as is, so repeated calls do
        // not stack.
        if (isFinishing()) return;
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isFinishing()) return;
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * 在bill service connected之后查看是否有需要再次验证的票据
     */
    private void reBalanceError() {
        // A non-empty saved signature means a receipt was stored after acknowledgement and not yet
        // cleared by onShowBalance or reBalance; the user is asked whether to send it again.
        String reSign = SharedUtil.getInstance().getString("IAP_Signature2");
        if (reSign == null || reSign.length() == 0)
            return;
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.iap_error_title))
                .setMessage(getResources().getString(R.string.iap_error_reset_content))
                .setPositiveButton(getResources().getString(R.string.iap_error_reset), (di, i)->{
                    reBalance();
                })
                .setNegativeButton(getResources().getString(R.string.iap_error_no), (dialog, which)-> {
                })
                .create()
                .show();
    }

    /**
     * Sends the stored receipt only when signature, data and order id are all present. They are
     * cleared before the request, so the next connection will not prompt for the same receipt.
     */
    private void reBalance() {
        String reSign = SharedUtil.getInstance().getString("IAP_Signature2");
        String reData = SharedUtil.getInstance().getString("IAP_ResponseData2");
        long order = SharedUtil.getInstance().getLong("IAP_OrderId2");
        if (reSign != null && reData != null && order != -1) {
            showDialog();
            SharedUtil.getInstance().putString("IAP_Signature2", null);
            SharedUtil.getInstance().putString("IAP_ResponseData2", null);
            SharedUtil.getInstance().putLong("IAP_OrderId2", -1);
            mPresenter.getBalance(reSign, reData, order);
        }
    }

    public void initBilling() {
        // Uses the application context, with this activity as the purchases listener; setup
        // results arrive in onBillingSetupFinished or onBillingServiceDisconnected.
        billingClient = BillingClient.newBuilder(cupidApplication.getInstance())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            LogUtils.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d(TAG, "onBillingServiceDisconnected");
        // A disconnect switches to the error page; no reconnect is attempted here.
        showUIError();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int sResposeCode = billingResult.getResponseCode();
        // Subscription support is checked first; if unsupported, the error page shows even when
        // setup itself succeeded.
        BillingResult serviceResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (serviceResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            showUIError();
            return;
        }
        if (sResposeCode == BillingClient.BillingResponseCode.OK) {
            AEventUtils.logEvent(AEventEnums.BillingInit);//服务连接成功埋点记录
            // After setup: load product details, check existing subscriptions, then offer any
            // saved receipt.
            updateProductDetail();
            // 在bill service connected之后查看是否有需要再次验证的票据
            handleQueryPurchases();
            reBalanceError();
        } else {
            showUIError();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK and ITEM_ALREADY_OWNED both process the purchases. A cancel only logs and closes the
        // dialog, with no toast. A null result, missing purchases or any other code ends in
        // BalanceError(2005).
        if (billingResult == null) {
            BalanceError(2005);
        } else  if (billingResult.getResponseCode() == (BillingClient.BillingResponseCode.OK)||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchases == null) {
                BalanceError(2005);
            } else {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            AEventUtils.logEvent(AEventEnums.PurchaseAndCancel);
            dismissDialog();
        } else {
            BalanceError(2005);
        }
    }

    /**
     * Queries subscription details for every configured id. Each returned sku is matched to plans
     * ignoring case; a match gets Play's price string and a map entry under the config id. An
     * empty or failed reply, or an exception while building the query, shows the error page;
     * success shows the content.
     */
    private void updateProductDetail() {
        try {
            ArrayList<String> skuList = new ArrayList<>();
            for (int i = 0; i < buyBeans.size(); i++) {
                String productID = buyBeans.get(i).getProductId();
                skuList.add(productID);
            }
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            if (billingResult == null) {
                                showUIError();
                            } else {
                                int sResponseCode = billingResult.getResponseCode();
                                if (sResponseCode == BillingClient.BillingResponseCode.OK) {
                                    if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                                        showUIError();
                                        return;
                                    }
                                    for (int i = 0; i < skuDetailsList.size(); i++) {
                                        SkuDetails skuDetails = skuDetailsList.get(i);
                                        for (int j = 0; j < buyBeans.size(); j++) {
                                            String productId = buyBeans.get(j).getProductId();
                                            if (productId.equalsIgnoreCase(skuDetails.getSku())) {
                                                buyBeans.get(j).setPrice(skuDetails.getPrice());
                                                newSkusDetailList.put(productId, skuDetails);
                                            }
                                        }
                                    }
                                    subscribeAdapter.notifyDataSetChanged();//更新UI
                                    showUIFinish();
                                } else {
                                    showUIError();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showUIError();
        }
    }

    /**
     * Only the first subscription returned is inspected. If it is acknowledged and auto-renewing,
     * the finish label names its plan. Otherwise a dialog offers to finish it, and on confirm
     * every returned purchase goes through handlePurchase.
     */
    private void handleQueryPurchases() {
        Purchase.PurchasesResult sPurchaseResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (sPurchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> sPurchase = sPurchaseResult.getPurchasesList();
            if (sPurchase != null && sPurchase.size() > 0) {
                Purchase purchase = sPurchase.get(0);
                if (purchase.isAcknowledged() && purchase.isAutoRenewing()) {
                    //当前用户有订阅项
                    for (int j = 0; j < buyBeans.size(); j++) {
                        AVipBuyBean skuDetails = buyBeans.get(j);
                        String productId = skuDetails.getProductId();
                        if (productId.equalsIgnoreCase(purchase.getSku())) {
                            iv_subscribe_finish.setText(getResources().getString(R.string.vip_type) + "  " + skuDetails.getName());
                            break;
                        }
                    }
                } else {
                    //查询结果是未消耗项，再次走流程
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.iap_complete_title))
                            .setMessage(getResources().getString(R.string.iap_complete_content))
                            .setPositiveButton(getResources().getString(R.string.iap_complete_ok),  (di, i)->{
                                showDialog();
                                // Restores the order id saved by onGetOrder, since this activity
                                // may be a new one whose field is still -1.
                                order_id = SharedUtil.getInstance().getLong("IAP_OrderId2");
                                for (Purchase sPurchase1 : sPurchase) {
                                    handlePurchase(sPurchase1);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.iap_error_no),  (dialog, which)-> {
                            })
                            .create()
                            .show();
                }
            }
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Pending or other states are not finished and end in BalanceError(2005).
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AEventUtils.logEvent(AEventEnums.PurchaseSuccessful);
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledges first; only a successful acknowledgement leads to saving and
                // verifying the receipt.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //确认成功后，先存贮票据再请求校验
                            SharedUtil.getInstance().putString("IAP_Signature2", purchase.getSignature());
                            SharedUtil.getInstance().putString("IAP_ResponseData2", purchase.getOriginalJson());
                            SharedUtil.getInstance().putLong("IAP_OrderId2", order_id);
                            mPresenter.getBalance(purchase.getSignature(), purchase.getOriginalJson(), order_id);
                        } else {
                            BalanceError(2005);
                        }
                    }
                });
            } else {
                //已确认的订单，显示内容
                showUIFinish();
            }
        } else {
            //未完成购买
            BalanceError(2005);
        }
    }

    private void showUIError() {
        // The error state uses the dark back icon and accent title colour, since the background
        // image is hidden; showUIFinish switches to the light icon and white title over the image.
        mToolbar.setNavigationIcon(R.mipmap.ic_back_dark);
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        iv_vip_full_bg.setVisibility(View.GONE);
        dismissDialog();
        // Each call logs BillingFail, whichever path led here.
        AEventUtils.logEvent(AEventEnums.BillingFail);//失败

        mToolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void showUIFinish() {
        //有数据，隐藏错误页。
        mToolbar.setNavigationIcon(R.mipmap.ic_back_light);
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        iv_vip_full_bg.setVisibility(View.VISIBLE);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
}
