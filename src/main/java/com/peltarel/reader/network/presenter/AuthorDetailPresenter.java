/*
 * Fetches an author's details and sends follow and unfollow requests for that author. Each call
 * takes an RxJava observable from the injected API, runs it on the IO scheduler and delivers its
 * callbacks on the Android main thread. Every subscription goes through the base class's add, so
 * detach cancels any request still running. Each callback checks callbackView first because the
 * view may already be detached. A response counts as success only when its code equals
 * BookConstant.CODE_SUCC; then the view gets the result-specific callback followed by
 * onDataSuccess.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.AuthorDetailContract;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorDetailPresenter extends BasePresenter<AuthorDetailContract.View> implements BaseUIContract.BasePresenter<AuthorDetailContract.View> {

    private final RxRequestAPI bookApi;

    @Inject
    public AuthorDetailPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Loads the author identified by strUid. A thrown error, a non-success code and a null
     * response each end in onDataFail on an attached view and an authorError event.
     */
    public void getAuthorDetail(String strUid) {
        add(bookApi.getWriterUid(strUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AAuthorBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure reports code 0 to the view and logs the
                        // code that BasePresenter.errorEvent derives from the throwable.
                        LogUtils.d("onError: " + e);
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        errorEvent(e, AEventEnums.authorError);
                    }

                    @Override
                    public void onNext(AResult<AAuthorBean> data) {
                        // The else branch covers both a null response and a view that is already
                        // detached, so a successful response that arrives after detach is still
                        // logged with code -100.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onAuthorDetailResult(data.getData());
                                callbackView.onDataSuccess();
                            } else {
                                // A server-side failure passes the response's own code to the view
                                // and logs that same code.
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.authorError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            AEventUtils.logEvent(AEventEnums.authorError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * Follows the author given by strUid. Unlike getAuthorDetail, a thrown error is only written
     * to the debug log, so the view gets no callback and no event is logged.
     */
    public void postFollow(String strUid) {
        add(bookApi.postFollow(strUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                    }

                    @Override
                    public void onNext(AResult data) {
                        // When the response is null or the view is detached, this callback
                        // produces neither a view callback nor an event.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onFollowResult();
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.authorError, "code", data.getCode() + "");
                            }
                        }

                    }
                }));
    }

    /**
     * Mirrors postFollow for unfollowing. Thrown errors are only logged to debug, while a
     * non-success code still reaches onDataFail and an authorError event.
     */
    public void postUnfollow(String strUid) {
        add(bookApi.postUnfollow(strUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                    }

                    @Override
                    public void onNext(AResult data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onUnfollowResult();
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.authorError, "code", data.getCode() + "");
                            }
                        }

                    }
                }));
    }

}
