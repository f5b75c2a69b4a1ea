/*
 * Drives batch chapter purchase in the reader. It loads a chapter's detail, the batch purchase
 * content for a chapter and the configuration of one chapter id and code pair, and it posts the
 * batch order for such a pair. Each request subscribes on the io scheduler, observes on the
 * Android main thread and is passed to add from BasePresenter. A successful response goes to a
 * dedicated view callback followed by onDataSuccess. Every failure path (a server code, a thrown
 * error or a null response) goes to onBatchError instead of onDataFail, and each request logs its
 * own AEventUtils error event.
 */
package com.peltarel.reader.network.presenter;

import android.content.Context;
import android.util.Log;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookOrder.ABatchContent;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AItemConfigBean;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.BatchPayContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadBatchPresenter extends BasePresenter<BatchPayContract.View>
        implements BaseUIContract.BasePresenter<BatchPayContract.View> {

    /**
     * Canonical class name, used as the log tag for Log.e in every onError.
     */
    private static final String TAG = ReadBatchPresenter.class.getCanonicalName();
    private Context mContext;
    /**
     * Injected request interface that all four methods build their observables from.
     */
    private RxRequestAPI bookApi;

    @Inject
    public ReadBatchPresenter(Context mContext, RxRequestAPI bookApi) {
        this.mContext = mContext;
        this.bookApi = bookApi;
    }

    /**
     * 获取章节详情
     */
    public void getChapter_detail(String chapterId) {
        // chapterId is a String here, while getBatchConfig takes a long.
        add(bookApi.getChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AChapterDetail>>() {


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // A thrown error reports code 0, the same as a null response. Only
                        // non-success server codes reach the view as themselves.
                        if (callbackView != null) {
                            callbackView.onBatchError(0);
                        }
                        errorEvent(e, AEventEnums.batchChapterError);
                    }

                    // onCompleted is empty, so onDataSuccess is sent only from onNext after a
                    // CODE_SUCC response.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AResult<AChapterDetail> data) {
                        // Both a null response and a missing view fall to the else branch. A valid
                        // response that arrives after the view detached is therefore logged as
                        // code -100, with no view callback.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onBatchChapterDetail(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onBatchError(data.getCode());
                                AEventUtils.logEvent(AEventEnums.batchChapterError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onBatchError(0);
                            }
                            AEventUtils.logEvent(AEventEnums.batchChapterError, "code", "-100");

                        }
                    }
                }));
    }

    /**
     * Fetches the batch purchase content for a chapter and hands it to onBatchConfigResult.
     */
    public void getBatchConfig(long chapterId) {
        add(bookApi.getBatchConfig(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABatchContent>>() {

                    @Override
                    public void onNext(AResult<ABatchContent> data) {
                        if (data != null && callbackView != null) {
                            // Any code other than CODE_SUCC is forwarded unchanged. For example, a
                            // response with code 500 yields onBatchError(500) and a
                            // BatchConfigError event with code "500".
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onBatchConfigResult(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onBatchError(data.getCode());
                                AEventUtils.logEvent(AEventEnums.BatchConfigError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onBatchError(0);
                            }
                            AEventUtils.logEvent(AEventEnums.BatchConfigError, "code", "-100");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (callbackView != null) {
                            callbackView.onBatchError(0);
                        }
                        errorEvent(e, AEventEnums.BatchConfigError);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Fetches the configuration for one chapter id and code pair and hands it to
     * onBatchItemConfigResult. Failures log BatchItemConfigError.
     */
    public void getBatchItemConfig(String chapterId, String code) {
        add(bookApi.getBatchItemConfig(chapterId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AItemConfigBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (callbackView != null) {
                            callbackView.onBatchError(0);
                        }
                        errorEvent(e, AEventEnums.BatchItemConfigError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AResult<AItemConfigBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onBatchItemConfigResult(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onBatchError(data.getCode());
                                AEventUtils.logEvent(AEventEnums.BatchItemConfigError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onBatchError(0);
                            }
                            AEventUtils.logEvent(AEventEnums.BatchItemConfigError, "code", "-100");

                        }
                    }
                }));
    }

    /**
     * Posts the batch order for a chapter id and code pair, the same parameters that
     * getBatchItemConfig takes.
     */
    public void postBatchOrder(String chapterId, String code) {
        add(bookApi.postBatchOrder(chapterId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABatchOrderBean>>() {

                    @Override
                    public void onNext(AResult<ABatchOrderBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // On success the view gets the order result and onDataSuccess
                                // before the BatchOrderSucc event is logged. No other method here
                                // logs a success event.
                                callbackView.onBatchOrderResult(data);
                                callbackView.onDataSuccess();
                                AEventUtils.logEvent(AEventEnums.BatchOrderSucc);

                            } else {
                                callbackView.onBatchError(data.getCode());
                                AEventUtils.logEvent(AEventEnums.BatchOrderError, "code", "" + data.getCode());

                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onBatchError(0);
                            }
                            AEventUtils.logEvent(AEventEnums.BatchOrderError, "code", "-100");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (callbackView != null) {
                            callbackView.onBatchError(0);
                        }
                        // errorEvent runs whether or not a view is attached, so thrown errors are
                        // recorded even after the view detaches.
                        errorEvent(e, AEventEnums.BatchOrderError);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
