/*
 * Fetches one page of reading history from RxRequestAPI on an IO thread and delivers it to the
 * attached view on the Android main thread. The single method subscribes and hands the
 * subscription to the inherited add. A success code yields onHistoryResult and then onDataSuccess.
 * A failure code, a null response or a thrown error yields onDataFail and a historyListError
 * analytics event.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookshelf.AReadHistory;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.HistoryContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryListPresenter extends BasePresenter<HistoryContract.View>
        implements BaseUIContract.BasePresenter<HistoryContract.View> {

    /**
     * Set once by the injecting constructor, and every history request goes through it.
     */
    private RxRequestAPI bookApi;

    @Inject
    public HistoryListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * page is captured by the anonymous observer, so the comparison below uses the value passed to
     * this call; page 3, for example, sends false to onHistoryResult.
     */
    public void getHistoryList(int page) {
        add(bookApi.getHistoryList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<AReadHistory>>>() {
                    @Override
                    public void onNext(AResult<List<AReadHistory>> data) {
                        // When the view is already gone nothing is shown, but the -100 event is
                        // still logged for the lost response.
                        if (data == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.historyListError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC) {
                            // the first page replaces the list, later pages append
                            callbackView.onHistoryResult(data.getData(), page == 1);
                            callbackView.onDataSuccess();
                        } else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.historyListError, "code", data.getCode() + "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login" + e.toString());
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        // The view gets 0 here rather than a server code, and errorEvent receives
                        // the throwable to log under the same event key.
                        errorEvent(e, AEventEnums.historyListError);

                    }
                })
        );
    }
}
