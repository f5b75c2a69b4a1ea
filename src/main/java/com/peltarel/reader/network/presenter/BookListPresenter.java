/*
 * Loads one page of a module list, chosen by strCode, and passes it to the attached view. The
 * request runs on the IO scheduler with callbacks on the Android main thread, and add registers it
 * so detach cancels it. The result counts as success only when its code equals
 * BookConstant.CODE_SUCC. Every other outcome ends in onDataFail when a view is attached, plus a
 * normalListError event.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.BookListContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookListPresenter extends BasePresenter<BookListContract.View> implements BaseUIContract.BasePresenter<BookListContract.View> {

    private RxRequestAPI bookApi;

    @Inject
    public BookListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * strCode and page go to getModule unchanged; page is also captured by the observer to mark
     * the first page.
     */
    public void getNormalList(String strCode, int page) {
        add(bookApi.getModule(strCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AHomeMoreBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        // Thrown errors report 0 to the view and log the code that errorEvent
                        // derives from the throwable.
                        errorEvent(e, AEventEnums.normalListError);
                    }

                    @Override
                    public void onNext(AResult<AHomeMoreBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The flag is true only when page is 1; for example, page 3 gives
                                // false.
                                callbackView.onShowListFinish(data.getData(), page == 1);
                                callbackView.onDataSuccess();
                            } else {
                                // The server's code goes both to the view and to the
                                // normalListError event.
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.normalListError, "code", data.getCode() + "");
                            }
                        } else {
                            // Covers a null response and a detached view alike, and in both cases
                            // logs -100.
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            AEventUtils.logEvent(AEventEnums.normalListError, "code", "-100");
                        }
                    }
                }));
    }

}
