/*
 * Loads the signed-in user's balance and passes it to the Mine view. getBalance returns at once,
 * with no request and no view callback, when AUsersModel reports no login. Otherwise the request
 * runs on an IO thread and is observed on the main thread. On success the VIP flag from the
 * payload goes to AUsersModel.checkUpdateVIP and the view receives onShowBalance and
 * onDataSuccess. A failure code, a null response or an error yields onDataFail and a MineError
 * event.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.MineContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineContract.View> implements BaseUIContract.BasePresenter<MineContract.View> {

    /**
     * Injected request API, used only by getBalance.
     */
    private RxRequestAPI bookApi;

    @Inject
    public MinePresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    public void getBalance() {

        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }

        add(bookApi.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABalanceBean>>() {
                    @Override
                    public void onNext(AResult<ABalanceBean> data) {
                        if (data == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.MineError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC) {
                            // A success with null data skips the VIP update but still calls
                            // onShowBalance with the whole result, so the view can receive a null
                            // payload.
                            if (data.getData() != null) {
                                AUsersModel.getInstance().checkUpdateVIP(data.getData().isVip());
                            }
                            callbackView.onShowBalance(data);
                            callbackView.onDataSuccess();
                        } else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.MineError, "code", data.getCode() + "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        // The view gets 0 rather than a server code, and the throwable goes to
                        // errorEvent under MineError.
                        errorEvent(e, AEventEnums.MineError);
                    }
                })
        );
    }
}
