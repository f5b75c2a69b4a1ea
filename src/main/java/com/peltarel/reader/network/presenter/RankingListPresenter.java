/*
 * Loads ranking data: first the list of ranking categories, then the items of one ranking, page by
 * page. Both methods subscribe on the io scheduler, observe on the Android main thread and pass
 * the subscription to add from BasePresenter. Results go to callbackView after a null check.
 * Failures are reported with onDataFail plus an AEventUtils event.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.bean.chartRank.ARankItemBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.RankingContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingListPresenter extends BasePresenter<RankingContract.View>
        implements BaseUIContract.BasePresenter<RankingContract.View> {

    /**
     * Injected request interface used by both methods.
     */
    private RxRequestAPI bookApi;

    @Inject
    public RankingListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 获取排行榜列表
     */
    public void getRankingList() {
        add(bookApi.getCategoryListNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ACategoryBean>>>() {

                    // onDataSuccess is sent on completion. It follows onNext even when onNext
                    // reported a failure code, but it is not sent after onError.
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
                            // Thrown errors and null responses both report 0. The view sees a real
                            // server code only when the server answered with a non-success code.
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.HomeRankError);
                    }

                    @Override
                    public void onNext(AResult<List<ACategoryBean>> data) {
                        // Both a null response and a missing view fall to the else branch. A
                        // response that arrives after the view detached is logged as error code
                        // -100, and no view callback is made.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowRankList(data);
                                AEventUtils.logEvent(AEventEnums.HomeRankSucc);

                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeRankError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeRankError, "code", "-100");

                        }
                    }
                }));
    }


    /**
     * 分页获取排行榜条目
     */
    public void getRankingItem(long id, int page, Integer completeState) {
        // id, page and completeState are passed to the request unchanged.
        add(bookApi.getSubCategoryList2(id, page, completeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ARankItemBean>>() {


                    @Override
                    public void onNext(AResult<ARankItemBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // page == 1 tells the view whether this is the first page. For
                                // example, page 1 passes true and page 3 passes false.
                                callbackView.onShowRankItemList(data, page == 1);
                                // Success logs HomeClassSucc, while the failure paths below log
                                // HomeRankItemError.
                                AEventUtils.logEvent(AEventEnums.HomeClassSucc);

                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeRankItemError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeRankItemError, "code", "-100");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.HomeRankItemError);
                    }

                    // As in getRankingList, completion rather than onNext signals onDataSuccess.
                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }
                }));
    }
}
