/*
 * Fetches the category list for the view bound to this presenter and reports the outcome back to
 * it. getCategoryList runs the request from the injected RxRequestAPI on the IO scheduler and
 * delivers callbacks on the Android main thread. A success code sends the result to
 * onShowCategoryList; any other code, a null reply or an error sends onDataFail. Each branch also
 * logs a matching success or error event. The gender argument is not sent with the request; it is
 * only passed through to the view.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.TopCateContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类
 */
public class TopCateListPresenter extends BasePresenter<TopCateContract.View> implements BaseUIContract.BasePresenter<TopCateContract.View> {

    private RxRequestAPI bookApi;

    /**
     * Constructed by the injection framework, which supplies the request API this fetch reads
     * from.
     */
    @Inject
    public TopCateListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    //获取分类列表
    public void getCategoryList(final int gender) {
        // The subscription is handed to the inherited add; gender is final so the anonymous
        // observer can still read it when the reply arrives.
        add(bookApi.getCategoryListNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ACategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        // If the stream ends normally this runs after onNext, whatever code onNext
                        // saw, so a failure code can be followed by onDataSuccess.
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

                        errorEvent(e, AEventEnums.HomeClassError);
                    }

                    @Override
                    public void onNext(AResult<List<ACategoryBean>> data) {
                        // A null reply and a missing view both fall to the else branch, so a valid
                        // reply with no view attached is still logged as an error with -100.
                        if (data != null && callbackView != null) {
                            // result bean is success
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowCategoryList(data, gender);

                                AEventUtils.logEvent(AEventEnums.HomeClassSucc);
                            } else {
                                // The server's own code reaches the view unchanged and is logged
                                // as text, e.g. a code of 5 is sent as 5 and logged as "5".
                                callbackView.onDataFail(data.getCode());

                                AEventUtils.logEvent(AEventEnums.HomeClassError, "code", data.getCode()+"");
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            AEventUtils.logEvent(AEventEnums.HomeClassError, "code", "-100");
                        }
                    }
                })
        );
    }

}
