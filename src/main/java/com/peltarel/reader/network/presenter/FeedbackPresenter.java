/*
 * Sends feedback text and reports the outcome to the attached view. The request runs on the IO
 * scheduler with callbacks on the Android main thread, and add registers it so detach cancels it.
 * On a code equal to BookConstant.CODE_SUCC, the view gets onFeedbackFinish and onDataSuccess and
 * a SendFeedbackSuc event is logged. A non-success code, a null response or a thrown error reports
 * failure to an attached view and logs SendFeedbackError.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.FeedbackContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements BaseUIContract.BasePresenter<FeedbackContract.View> {

    private RxRequestAPI request;

    @Inject
    public FeedbackPresenter(RxRequestAPI bookApi) {
        this.request = bookApi;
    }

    /**
     * content goes to getFeedBack as-is; empty or null text is not filtered in this method.
     */
    public void feedback(String content) {
        add(request.getFeedBack(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors report 0 to the view, while the logged code comes from
                        // errorEvent.
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        errorEvent(e, AEventEnums.SendFeedbackError);
                    }

                    @Override
                    public void onNext(AResult data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onFeedbackFinish();
                                callbackView.onDataSuccess();
                                // The success event follows the view callbacks. It is logged only
                                // while a view is attached, since the outer check requires one.
                                AEventUtils.logEvent(AEventEnums.SendFeedbackSuc);
                            } else {
                                // The server's code goes to the view and to the SendFeedbackError
                                // event.
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.SendFeedbackError, "code", data.getCode() + "");
                            }
                        } else {
                            // A null response and a detached view both end here, with -100 logged.
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            AEventUtils.logEvent(AEventEnums.SendFeedbackError, "code", "-100");
                        }
                    }
                }));
    }

}
