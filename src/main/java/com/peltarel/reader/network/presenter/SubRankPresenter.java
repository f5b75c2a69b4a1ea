/*
 * Loads a ranking list through the injected RxRequestAPI, on the io scheduler with delivery on the
 * Android main thread. The request sends id together with the gender stored under the preference
 * DEFAULT_BOOK_STORE_GENDER. The gender argument is used only to choose the boolean handed to
 * onShowRankList. A CODE_SUCC response logs HomeSubRankSucc. Other codes go to onDataFail and are
 * logged with the code, a null response or detached view logs code -100, and stream errors report
 * onDataFail(0) and go to errorEvent.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.SubRankContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubRankPresenter extends BasePresenter<SubRankContract.View> implements BaseUIContract.BasePresenter<SubRankContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public SubRankPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * gender is final so the anonymous observer can read it when the response arrives.
     */
    public void getRankList(String id, String curr_channel, final int gender) {
        // The stored preference value, not the gender parameter, is what the server receives.
        add(bookApi.getSubChart(id, SharedUtil.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ASubCategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish, so onDataSuccess follows either
                        // onShowRankList or onDataFail.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);

                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeSubRankError);
                    }

                    @Override
                    public void onNext(AResult<List<ASubCategoryBean>> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The flag depends on the gender argument. Values of 1 or below,
                                // such as 0 or 1, give true, while 2 and above give false.
                                if (gender <= 1) {
                                    callbackView.onShowRankList(data, true);
                                } else {
                                    callbackView.onShowRankList(data, false);
                                }
                                AEventUtils.logEvent(AEventEnums.HomeSubRankSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeSubRankError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeSubRankError, "code", "-100");
                        }
                    }
                }));
    }
}
