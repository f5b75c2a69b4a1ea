/*
 * Fetches the chart rankings for the bound view. getRankList runs the request from the injected
 * RxRequestAPI on the IO scheduler and delivers callbacks on the Android main thread. A success
 * code sends the whole result to onShowRankList; any other code, a null reply or an error sends
 * onDataFail. Each outcome logs a rank success or error event. If the stream ends normally,
 * onDataSuccess follows onNext.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.chartRank.AChartBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.TopRankContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 排行榜
 */
public class TopRankPresenter extends BasePresenter<TopRankContract.View> implements BaseUIContract.BasePresenter<TopRankContract.View> {

    private RxRequestAPI bookApi;

    /**
     * Injected constructor storing the API that getRankList reads from.
     */
    @Inject
    public TopRankPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    //排行榜
    public void getRankList() {
        // The subscription goes to the inherited add; the method takes no argument, so every call
        // requests the same chart.
        add(bookApi.getChart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<AChartBean>>>() {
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
                            // An error has no server code, so the view receives 0 before
                            // errorEvent records the failure.
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeRankError);
                    }

                    @Override
                    public void onNext(AResult<List<AChartBean>> result) {
                        // A null reply and a missing view both land in the else branch, which logs
                        // -100 even when the reply itself was valid.
                        if (result != null && callbackView != null) {
                            if (result.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowRankList(result);

                                AEventUtils.logEvent(AEventEnums.HomeRankSucc);
                            } else {
                                // Any code other than CODE_SUCC is forwarded unchanged and logged
                                // in its string form, e.g. 5 becomes "5".
                                callbackView.onDataFail(result.getCode());

                                AEventUtils.logEvent(AEventEnums.HomeRankError, "code", "" + result.getCode());
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            AEventUtils.logEvent(AEventEnums.HomeRankError, "code", "-100");
                        }
                    }
                })
        );
    }

}
