/*
 * Loads one page of sub-category books for a category id through the injected RxRequestAPI, on the
 * io scheduler with delivery on the Android main thread. On a CODE_SUCC response the whole AResult
 * goes to onShowCategoryList with a flag that is true only when page is 1, and HomeSubPageSucc is
 * logged. Other codes go to onDataFail and are logged with the code, and a null response or
 * detached view logs code -100. Stream errors report onDataFail(0) and go to errorEvent.
 * onCompleted sends onDataSuccess after onNext on a normal finish.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.SubCategoryContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubCategoryPresenter extends BasePresenter<SubCategoryContract.View> implements BaseUIContract.BasePresenter<SubCategoryContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public SubCategoryPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * page is final because the anonymous observer reads it after the request returns. Page 1
     * yields true for the first-page flag, and page 2 or any other value yields false.
     */
    public void getSubCategoryList(long id, final int page) {
        add(bookApi.getSubCategoryListNew(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ASubCategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish, so onDataSuccess also follows an
                        // onDataFail caused by a non-success code.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.HomeSubPageError);
                    }

                    @Override
                    public void onNext(AResult<List<ASubCategoryBean>> data) {
                        // The view check comes first, so with a detached view no callback runs and
                        // only the -100 event is logged.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowCategoryList(data, (page == 1));
                                AEventUtils.logEvent(AEventEnums.HomeSubPageSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeSubPageError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeSubPageError, "code", "-100");
                        }
                    }
                }));
    }
}
