/*
 * Loads paged recharge, expiry and consumption records for the signed-in user. All three methods
 * share one shape. They return silently when AUsersModel reports no login, and otherwise request
 * page p from RxRequestAPI on an IO thread and observe on the main thread. On a success code,
 * onNext passes the list and the isRefresh flag to the matching display callback and logs a
 * success event. Other codes, null responses and errors yield onDataFail and an error event, while
 * onDataSuccess is sent from onCompleted.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.AConsumeListBean;
import com.peltarel.reader.bean.ARechargeListBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.OrderHistoryContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderHistoryPresenter extends BasePresenter<OrderHistoryContract.View>
        implements BaseUIContract.BasePresenter<OrderHistoryContract.View> {

    /**
     * Injected API shared by the three list requests.
     */
    private RxRequestAPI bookApi;

    @Inject
    public OrderHistoryPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * p is the page number sent to getRecharge_list. isRefresh is not sent to the server and is
     * only handed back to onShowBuyOrderFinish alongside the list.
     */
    public void getRecharge_list(int p, final boolean isRefresh) {

        // Without a login nothing is requested and no callback reaches the view.
        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }

        add(bookApi.getRecharge_list(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ARechargeListBean>>>() {
                    @Override
                    public void onNext(AResult<List<ARechargeListBean>> data) {
                        // A null response or a detached view ends onNext here. The -100 event is
                        // logged even when the view is gone, and onCompleted still follows.
                        if (data == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HisOrderError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC) {
                            // Success here does not call onDataSuccess; that is left to
                            // onCompleted.
                            callbackView.onShowBuyOrderFinish(data.getData(),isRefresh);
                            AEventUtils.logEvent(AEventEnums.HisOrderSucc);
                        } else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.HisOrderError, "code", data.getCode()+"");
                        }
                    }

                    // onCompleted follows onNext whenever the stream ends without error, including
                    // after a failure code, so onDataFail can be followed by onDataSuccess for the
                    // same request.
                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        // Errors report code 0 to the view, and onCompleted is not called on this
                        // path, so no onDataSuccess follows.
                        errorEvent(e, AEventEnums.HisOrderError);
                    }
                })
        );
    }

    /**
     * Same flow as getRecharge_list with the same ARechargeListBean element type, but using the
     * expire endpoint, the ExpireList events and onShowExpireFinish.
     */
    public void getExpire_list(int p, final boolean isRefresh) {

        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }

        add(bookApi.getExpire_list(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ARechargeListBean>>>() {
                    @Override
                    public void onNext(AResult<List<ARechargeListBean>> data) {
                        if (data == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.ExpireListError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC) {
                            callbackView.onShowExpireFinish(data.getData(),isRefresh);
                            AEventUtils.logEvent(AEventEnums.ExpireListSucc);
                        } else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.ExpireListError, "code", data.getCode()+"");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.ExpireListError);
                    }
                })
        );
    }

    /**
     * Same flow again for consumption records, which arrive as AConsumeListBean and go to
     * onShowConsumeFinish with the Consumelist events.
     */
    public void getConsume_list(int p, final boolean isRefresh) {

        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }

        add(bookApi.getConsume_list(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<AConsumeListBean>>>() {
                    @Override
                    public void onNext(AResult<List<AConsumeListBean>> data) {
                        if (data == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.ConsumelistError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC) {
                            callbackView.onShowConsumeFinish(data.getData(),isRefresh);
                            AEventUtils.logEvent(AEventEnums.ConsumelistSucc);
                        } else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.ConsumelistError, "code", data.getCode()+"");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.ConsumelistError);
                    }
                })
        );
    }
}
