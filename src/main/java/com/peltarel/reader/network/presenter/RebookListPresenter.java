/*
 * Fetches a book's related-book list and posts a request asking for a book's update. Results reach
 * the inherited callbackView on the Android main thread after the request runs on the IO
 * scheduler. Both methods treat only a success code as a good outcome and send other codes to
 * onDataFail. A stream error is reported as BookConstant.CODE_Network rather than 0. Only
 * getRebookList records analytics events.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ARebookList;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.RebookContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RebookListPresenter extends BasePresenter<RebookContract.View>
        implements BaseUIContract.BasePresenter<RebookContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public RebookListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * On success only the payload from getData goes to onRebookResult, followed by onDataSuccess.
     * onCompleted stays empty, so success is signalled once, from onNext.
     */
    public void getRebookList(String bookId) {
        Observable<AResult<ARebookList>> listObservable = bookApi.getRebookList(bookId);
        Observer<AResult<ARebookList>> observer = new Observer<AResult<ARebookList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("login" + e.toString());
                if (callbackView != null) {
                    callbackView.onDataFail(BookConstant.CODE_Network);
                }
                errorEvent(e, AEventEnums.rebookListError);
            }

            @Override
            public void onNext(AResult<ARebookList> data) {
                // A null body or a missing view is logged as -100 and, when a view exists,
                // reported as 0.
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        callbackView.onRebookResult(data.getData());
                        callbackView.onDataSuccess();
                    } else {
                        callbackView.onDataFail(data.getCode());
                        AEventUtils.logEvent(AEventEnums.rebookListError, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.rebookListError, "code", "-100");
                }
            }
        };
        add(listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * Asks the server to update bookId. On success the view gets onAskResult followed by
     * onDataSuccess, and failures reach the view without any analytics event.
     */
    public void postAskBook(String bookId) {
        Observable<AResult> observable = bookApi.postAskUpdate(bookId);
        Observer<AResult> observer = new Observer<AResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A stream failure uses CODE_Network, which keeps it distinct from a server code
                // or the 0 used for a null body.
                LogUtils.d("login" + e.toString());
                if (callbackView != null) {
                    callbackView.onDataFail(BookConstant.CODE_Network);
                }
            }

            @Override
            public void onNext(AResult data) {
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        callbackView.onAskResult();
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
        };
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
}
