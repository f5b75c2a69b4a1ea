/*
 * Drives the home screen's network calls: tab data, header data by gender, search recommendations,
 * a book lookup for an app link, and device token registration and removal. Each public method
 * builds an RxRequestAPI observable, runs it on an IO thread, observes it on the main thread and
 * passes the subscription to the inherited add. Most responses are judged against
 * BookConstant.CODE_SUCC, while the token calls compare the code with 0. Results go to the shared
 * callbackView, which each handler checks for null except the registration handler, which never
 * uses it. Failures reach the view as onDataFail and are logged as AEventUtils events.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeEventContract.View> implements BaseUIContract.BasePresenter<HomeEventContract.View> {
    /**
     * Injected API used by all five requests.
     */
    private RxRequestAPI request;

    @Inject
    public HomePresenter(RxRequestAPI request) {
        this.request = request;
    }

    /**
     * strCode is forwarded unchanged to getHomeTab, and on success the whole AResult, not just its
     * payload, goes to onHomeTabCompleted.
     */
    public void syncHomeTabData(String strCode) {
        add(request.getHomeTab(strCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AHomeTabData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login: " + e.toString());
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.HomeTabError);
                    }

                    @Override
                    public void onNext(AResult<AHomeTabData> data) {
                        // A null response and a missing view both end here. onDataFail is sent
                        // only when a view exists, and the -100 event is logged either way.
                        if (data ==null || callbackView ==null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeTabError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC){
                            callbackView.onHomeTabCompleted(data);
                            callbackView.onDataSuccess();
                            // Logs HomeDataSucc, the same success event syncHomeData uses, while
                            // failures of this request go under HomeTabError.
                            AEventUtils.logEvent(AEventEnums.HomeDataSucc);
                        }else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.HomeTabError, "code", data.getCode()+"");
                        }

                    }
                })
        );
    }


    /**
     * gender is sent to getHome2 and handed back with the response to onHomeDataCompleted, so the
     * view receives the gender the request was made for.
     */
    public void syncHomeData(int gender) {
        add(request.getHome2(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AHomeHeaderData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("login: " + e.toString());
                        if (callbackView != null){
                            callbackView.onDataFail(0);
                        }
                        // Errors report 0 to the view and log HomeDataError through errorEvent.
                        errorEvent(e,AEventEnums.HomeDataError);
                    }

                    @Override
                    public void onNext(AResult<AHomeHeaderData> data) {

                        if (data == null ||callbackView == null ){
                            if (callbackView != null){
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeDataError, "code", "-100");
                            return;
                        }
                        if (data.getCode() == BookConstant.CODE_SUCC){
                            callbackView.onHomeDataCompleted(data,gender);
                            callbackView.onDataSuccess();
                            AEventUtils.logEvent(AEventEnums.HomeDataSucc);
                        }else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.HomeDataError, "code", data.getCode()+"");
                        }


                    }
                })
        );
    }


    /**
     * Sends the push token together with the stored APPLINK_JSON value, the install time from
     * ReaderUtils and searchNums. A missing stored value is sent as an empty string rather than
     * null. No view callback is made for any outcome.
     */
    public void register_device_token(String device_token, String searchNums) {
        String apLinkJson = SharedUtil.getInstance().getString("APPLINK_JSON");
        if (apLinkJson == null) {
            apLinkJson = "";
        }
        add(request.register_device_token(device_token,apLinkJson,ReaderUtils.getInstallTime(), searchNums)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error only reaches errorEvent, and the stored token is not
                        // cleared on this path.
                        errorEvent(e,AEventEnums.TokenError);
                    }

                    // Any code other than 0 counts as a failure here, and 0 leaves the stored
                    // token as it is.
                    @Override
                    public void onNext(AResult data) {
                        // clear the stored token so registration is retried later
                        if (data.getCode() != 0){
                            SharedUtil.getInstance().putString("FIREBASE_MESSAGE_TOKEN","");
                        }
                    }
                })
        );
    }

    /**
     * Results go to the dedicated unregister callbacks instead of onDataSuccess or onDataFail, and
     * code 0 is treated as success.
     */
    public void unregister_device_token(String device_token) {
        add(request.unregister_device_token(device_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is not passed on; only the fixed -102 code is logged
                        // before the view is told of the failure.
                        AEventUtils.logEvent(AEventEnums.TokenError, "code", "-102");
                        if (callbackView !=null){
                            callbackView.unregister_device_token_failure();
                        }

                    }

                    @Override
                    public void onNext(AResult data) {
                        if (callbackView == null){
                            return;
                        }
                        if (data.getCode() == 0){
                            callbackView.unregister_device_token_Success();
                        }else {
                            callbackView.unregister_device_token_failure();
                        }

                    }
                })
        );
    }

    /**
     * bookId is final because the anonymous observer reads it when it logs aLinkBookSucc.
     */
    public void getBookDetail(final String bookId) {
        add(request.getBookDetailApplink(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ABookLinkBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null){
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e,AEventEnums.aLinkBookError);
                    }

                    @Override
                    public void onNext(AResult<ABookLinkBean> data) {
                        // A null response gets no callback and no event. A non-success code is
                        // reported through onDataFail.
                        if (data == null ||callbackView == null){
                            return;
                        }

                        if (data.getCode() == BookConstant.CODE_SUCC){
                            // onShowBookResult receives the full AResult, and the success event
                            // records the requested bookId rather than a code.
                            callbackView.onShowBookResult(data);
                            callbackView.onDataSuccess();
                            AEventUtils.logEvent(AEventEnums.aLinkBookSucc, "bookId", bookId);
                        }else {
                            callbackView.onDataFail(data.getCode());
                            AEventUtils.logEvent(AEventEnums.aLinkBookError, "code", data.getCode()+"");
                        }
                    }
                })
        );
    }

    /**
     * Success in onNext only delivers the list. onDataSuccess comes from onCompleted, which runs
     * after onNext whenever the stream ends without error, so a failure code can be followed by
     * onDataSuccess.
     */
    public void getRecomdList() {
        add(request.getSearchRecomd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<HomeBook>>>() {
                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess() ;
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                        if (callbackView != null) {
                            callbackView.onDataFail(0) ;
                        }
                        errorEvent(e, AEventEnums.OpenSearchError);
                    }

                    @Override
                    public void onNext(AResult<List<HomeBook>> bean) {
                        // The success case is tested first here, so the else covers both a null
                        // response and a missing view, and it logs -100 in either case.
                        if (bean != null && callbackView != null) {
                            if (bean.getCode() == BookConstant.CODE_SUCC) {
                                List<HomeBook> list = bean.getData();
                                callbackView.onRecomdList(list);
                            } else {
                                callbackView.onDataFail(bean.getCode());
                                AEventUtils.logEvent(AEventEnums.OpenSearchError, "code", bean.getCode()+"");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0) ;
                            }
                            AEventUtils.logEvent(AEventEnums.OpenSearchError, "code", "-100");
                        }
                    }
                })
        );
    }

}
