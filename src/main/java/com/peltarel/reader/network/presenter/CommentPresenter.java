/*
 * Posts a book review with a score and text, then reports the outcome to the attached view. The
 * request runs on the IO scheduler with callbacks on the Android main thread, and add registers it
 * so detach cancels it. A server-side rejection goes through onPostError with both the code and
 * the server's message. Thrown errors and null responses still use onDataFail(0).
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.PostCommentContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<PostCommentContract.View> implements BaseUIContract.BasePresenter<PostCommentContract.View> {

    private RxRequestAPI request;

    @Inject
    public CommentPresenter(RxRequestAPI bookApi) {
        this.request = bookApi;
    }

    /**
     * bookId, score and content go to post_comment unchanged; score is not range-checked in this
     * method.
     */
    public void postBookComment(String bookId, int score, String content) {
        add(request.post_comment(bookId, score, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        // A thrown error reports 0 to the view and logs the code derived by
                        // errorEvent under PostCmtError.
                        errorEvent(e, AEventEnums.PostCmtError);
                    }

                    @Override
                    public void onNext(AResult data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onPostCommentResult();
                                callbackView.onDataSuccess();
                                // The success event carries no parameters. Because the outer check
                                // requires an attached view, it is logged only while a view is
                                // attached.
                                AEventUtils.logEvent(AEventEnums.PostCmtSucc);
                            } else {
                                // Passes the response message along with the code, which
                                // onDataFail has no parameter for.
                                callbackView.onPostError(data.getCode(), data.getMsg());
                                AEventUtils.logEvent(AEventEnums.PostCmtError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            // Reached for a null response or a detached view, logging -100 under
                            // PostCmtError.
                            AEventUtils.logEvent(AEventEnums.PostCmtError, "code", "-100");
                        }
                    }
                }));
    }

}
