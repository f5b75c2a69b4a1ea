/*
 * Sends the purchase-related requests for the recharge screen: it fetches the product list,
 * creates a recharge order, and submits a store purchase signature and payload to get the updated
 * balance. Each method builds a request from bookApi, runs it on the io scheduler, delivers
 * results on the Android main thread and passes the subscription to add from BasePresenter.
 * Results go to callbackView, which may be null when no view is attached, so every callback checks
 * it first. Analytics events through AEventUtils are logged whether or not a view is attached.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookOrder.AOrderBean;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.bean.payment.AProductsBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.PurchaseContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasePresenter extends BasePresenter<PurchaseContract.View>
        implements BaseUIContract.BasePresenter<PurchaseContract.View> {

    /**
     * Injected request interface that all four methods build their observables from.
     */
    private RxRequestAPI bookApi;
    boolean isFirstGiftCenter = true;

    @Inject
    public PurchasePresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取充值列表
     */
    public void getProductList(Integer sdk_version) {

        // Only a response whose code equals CODE_SUCC reaches onShowProductList and onDataSuccess.
        // onCompleted is empty, so success is signalled from onNext alone.
        add(bookApi.getProductList(sdk_version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AProductsBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            // 1001 is the code this method reports for a thrown error. A null
                            // response reports 0 instead.
                            callbackView.onDataFail(1001);
                        }
                        errorEvent(e, AEventEnums.ProductListError);
                    }

                    @Override
                    public void onNext(AResult<AProductsBean> data) {
                        // The else branch runs when data is null or when no view is attached. A
                        // valid response that arrives after the view detached is therefore still
                        // logged as code -100, with no view callback.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowProductList(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.ProductListError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.ProductListError, "code", "-100");

                        }
                    }
                }));
    }

    /**
     * 提交购买数据，获取余额
     */
    public void getBalance(String data_signature, String purchase_data, long order_id) {

        // The request event is logged before subscribing, so it counts attempts even when the call
        // later fails.
        AEventUtils.logEvent(AEventEnums.RequestIAPBalance);
        // order_id is sent along with the signature and purchase data. getBalance2 sends the same
        // two strings without it.
        add(bookApi.getBuy(data_signature ,purchase_data ,order_id )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABalanceBean>>() {


                    @Override
                    public void onNext(AResult<ABalanceBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowBalance(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.IAPBalanceError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                // A null response and a thrown error both report 1002, so the view
                                // cannot tell them apart. A non-success server code is passed
                                // through unchanged.
                                callbackView.onDataFail(1002);
                            }
                            AEventUtils.logEvent(AEventEnums.IAPBalanceError, "code", "-100");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(1002);
                        }
                        errorEvent(e, AEventEnums.IAPBalanceError);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 提交购买数据，获取余额（CODE_BUY_SUCC 与 CODE_UNCOME 另行回调）
     */
    public void getBalance2(String data_signature, String purchase_data) {

        AEventUtils.logEvent(AEventEnums.RequestIAPBalance);
        add(bookApi.getBuy2(data_signature ,purchase_data )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABalanceBean>>() {


                    @Override
                    public void onNext(AResult<ABalanceBean> data) {
                        // There are three outcomes. CODE_SUCC goes to onShowBalance, and
                        // CODE_BUY_SUCC or CODE_UNCOME go to onShowBalance203; both are followed
                        // by onDataSuccess. Any other code is treated as a failure.
                        if (data != null && callbackView != null) {
                            if(data.getCode() == BookConstant.CODE_SUCC){
                                callbackView.onShowBalance(data);
                                callbackView.onDataSuccess();
                            } else if (data.getCode() == BookConstant.CODE_BUY_SUCC || data.getCode() == BookConstant.CODE_UNCOME) {
                                // Unlike the failure branch, these two codes log no
                                // IAPBalanceError event.
                                callbackView.onShowBalance203(data);
                                callbackView.onDataSuccess();
                            }
                            else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.IAPBalanceError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(1002);
                            }
                            AEventUtils.logEvent(AEventEnums.IAPBalanceError, "code", "-100");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(1002);
                        }
                        errorEvent(e, AEventEnums.IAPBalanceError);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * 充值订单生成接口
     */
    public void createOrder(String strProductID) {
        // Without a logged-in user the method returns at once. No event is logged, no request is
        // made and no callback reaches the view.
        if(!AUsersModel.getInstance().isLogin()){
            return;
        }
        AEventUtils.logEvent(AEventEnums.RequestCreateOrder);
        add(bookApi.getCreate_order(strProductID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AOrderBean>>() {

                    // Here onDataSuccess fires on stream completion rather than in onNext. It
                    // therefore follows onGetOrder or orderError alike when the stream ends
                    // without an error.
                    @Override
                    public void onCompleted() {
                        if(callbackView!=null){
                            callbackView.onDataSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            // A thrown error reports 0 here, the same code used for a null
                            // response.
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.CreateOrderFail);
                    }

                    @Override
                    public void onNext(AResult<AOrderBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onGetOrder(data);
                            } else {
                                // A non-success order response passes both the server code and its
                                // message to orderError instead of onDataFail.
                                callbackView.orderError(data.getCode(), data.getMsg());
                                AEventUtils.logEvent(AEventEnums.CreateOrderFail, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.CreateOrderFail, "code", "-100");

                        }
                    }
                }));
    }


}
