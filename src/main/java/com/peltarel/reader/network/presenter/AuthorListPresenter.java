/*
 * Loads one page of the writers list and hands it to the attached view. The request runs on the IO
 * scheduler with callbacks on the Android main thread, and the base class tracks the subscription
 * so detach cancels it. A code equal to BookConstant.CODE_SUCC means success; any other code, a
 * null response or a thrown error ends in onDataFail when a view is attached.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.AAuthorListBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.AuthorListContract;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorListPresenter extends BasePresenter<AuthorListContract.View> implements BaseUIContract.BasePresenter<AuthorListContract.View> {

    private final RxRequestAPI bookApi;

    @Inject
    public AuthorListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The page goes to the API unchanged and is also captured by the observer, so the result can
     * be marked as the first page or a later one.
     */
    public void getWritersList(int page) {
        add(bookApi.getWritersList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AAuthorListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        // Only thrown errors reach the event log in this method; a non-success
                        // code or a null response is reported to the view without an event.
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        errorEvent(e, AEventEnums.authorError);
                    }

                    @Override
                    public void onNext(AResult<AAuthorListBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The flag is page == 1. For example, page 1 gives true and page 2
                                // gives false.
                                callbackView.onWriterListResult(data.getData(), page == 1);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                            }
                        } else {
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                        }
                    }
                }));
    }

}
