/*
 * Fetches one book series by sid through the injected RxRequestAPI, on the io scheduler with
 * delivery on the Android main thread. The subscription goes to add from BasePresenter. On a
 * CODE_SUCC response the series data is passed to onBookListFinish, and onDataSuccess is sent from
 * onNext right after it, because onCompleted is empty. Non-success codes and null responses go to
 * onDataFail without logging an event. Only stream errors record an event, through errorEvent
 * under normalListError.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.SeriesListContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesListPresenter extends BasePresenter<SeriesListContract.View> implements BaseUIContract.BasePresenter<SeriesListContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public SeriesListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    public void getBookList(String sid) {
        add(bookApi.getBookSeries(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABookSeries>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());

                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.normalListError);
                    }

                    @Override
                    public void onNext(AResult<ABookSeries> data) {
                        // A null response reaches the view as onDataFail(0), while a non-success
                        // server code is forwarded unchanged.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // onBookListFinish receives only the unwrapped data, not the
                                // AResult with its code.
                                callbackView.onBookListFinish(data.getData());
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                        }
                    }

                }));

    }
}
