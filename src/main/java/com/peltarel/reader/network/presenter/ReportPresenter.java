/*
 * Sends chapter feedback and fetches chapter details through the injected RxRequestAPI, running
 * each request on the io scheduler and delivering results on the Android main thread. Each
 * subscription is handed to add from BasePresenter, and results reach the view through
 * callbackView, which every callback null-checks first. A response counts as success only when its
 * code equals BookConstant.CODE_SUCC. Any other code goes to onDataFail with that code and is
 * logged as an event. A null response is reported as onDataFail(0) and logged with code -100, and
 * stream errors also report onDataFail(0) before the throwable is passed to errorEvent.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.ReportContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements BaseUIContract.BasePresenter<ReportContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public ReportPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Posts feedback for chapter id with the options value and free text. A successful code is
     * signalled only through onFeedbackResult, and every failure path logs under fbContentError.
     */
    public void postFeedbackChapter(String id, int options, String content) {
        add(bookApi.postFeedbackChapter(id, options, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onNext(AResult data) {
                        // The outer check covers both a null body and a detached view. Either way
                        // the event carries the fixed code -100, because there may be no server
                        // code to log.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onFeedbackResult();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                // The server code is logged as a string, so a failing code of 3 is
                                // recorded as "3".
                                AEventUtils.logEvent(AEventEnums.fbContentError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.fbContentError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // On a normal finish this runs after onNext. So onDataSuccess follows
                        // onFeedbackResult, and it also follows onDataFail when the code was not a
                        // success.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        // errorEvent receives the throwable along with the same event name the
                        // other failure paths use, keeping all failures of this request under
                        // fbContentError.
                        errorEvent(e, AEventEnums.fbContentError);
                    }
                }));
    }


    /**
     * Loads chapter detail from url and passes the whole AResult wrapper, not just its data, to
     * onShowChapterDetailResult. Failures are logged under openDetailError in the same three ways
     * as the feedback request.
     */
    public void getChapterDetail(String url) {
        add(bookApi.getChapterDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AChapterDetail>>() {
                    @Override
                    public void onNext(AResult<AChapterDetail> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowChapterDetailResult(data);
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.openDetailError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.openDetailError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish, so the view gets onDataSuccess
                        // even after an onDataFail for a non-success code.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.openDetailError);
                    }
                }));
    }
}
