/*
 * Loads four home-screen lists for one view through the injected RxRequestAPI: finished books,
 * limited-free and featured lists paged by gender and start, and a topic list looked up by id.
 * Each method runs its request on the IO scheduler, switches to the Android main thread for
 * callbacks, and hands the subscription to the inherited add. All four observers share one shape:
 * a success code goes to the view's show callback, and any other code or a null reply goes to
 * onDataFail. An error sends code 0, and each branch logs its own success or error event. The
 * limited-free and featured lists both end in the same onShowCategoryList callback.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.bookFetured.ATopDataBean;
import com.peltarel.reader.bean.bookTopic.ATopicList;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.HomeCompleteContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * TopCompletePresenter
 * 网络请求层
 */
public class TopCompletePresenter extends BasePresenter<HomeCompleteContract.View> implements BaseUIContract.BasePresenter<HomeCompleteContract.View> {

    private RxRequestAPI bookApi;

    /**
     * Injected constructor; the stored API is the only source the four fetches read from.
     */
    @Inject
    public TopCompletePresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * 完本列表
     */
    public void getWanbenList(final int gender, final int start) {
        // gender and start are final so the anonymous observer below can read them when the reply
        // arrives.
        add(bookApi.getWanBen(gender, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ASubCategoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        // A thrown error carries no server code, so the view is given 0;
                        // errorEvent then records it under the finished-list error event.
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeWanBenError);
                    }

                    @Override
                    public void onNext(AResult<List<ASubCategoryBean>> data) {
                        // The else branch is reached when the reply is null or no view is
                        // attached; an attached view then gets code 0, and -100 is logged either
                        // way.
                        if (data != null && callbackView != null) {
                            // result bean is success
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The last argument is true only when start is 1: start 1 gives
                                // true, start 2 gives false.
                                callbackView.onShowWanBenFinish(data, gender, start == 1 ? true : false);

                                AEventUtils.logEvent(AEventEnums.HomeWanBenSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());

                                // The code is logged as text through string concatenation, e.g. a
                                // code of 5 becomes "5".
                                AEventUtils.logEvent(AEventEnums.HomeWanBenError, "code", "" + data.getCode());
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            AEventUtils.logEvent(AEventEnums.HomeWanBenError, "code", "-100");
                        }
                    }
                })
        );
    }


    //限免列表
    public void getCategoryList(final int gender, final int start) {
        // Same flow as getWanbenList, but the reply is a single ATopDataBean rather than a list,
        // and the limited-free events are logged.
        add(bookApi.getTopFeaturedListXianMian(gender, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ATopDataBean>>() {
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
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeXianMianError);
                    }

                    @Override
                    public void onNext(AResult<ATopDataBean> data) {
                        if (data != null && callbackView != null) {
                            // result bean is success
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // This callback is shared with getTopFeatured, so the view gets
                                // both lists through onShowCategoryList with the same start == 1
                                // flag.
                                callbackView.onShowCategoryList(data, gender, start == 1 ? true : false);

                                AEventUtils.logEvent(AEventEnums.HomeXianMianSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());

                                AEventUtils.logEvent(AEventEnums.HomeXianMianError, "code", "" + data.getCode());
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            AEventUtils.logEvent(AEventEnums.HomeXianMianError, "code", "-100");
                        }
                    }
                })
        );
    }


    /**
     * 精选列表
     */
    public void getTopFeatured(final int gender, final int start) {
        // Identical to the limited-free fetch except for the endpoint and the featured success and
        // error events.
        add(bookApi.getTopFeaturedList(gender, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ATopDataBean>>() {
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
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeJingXuanError);
                    }

                    @Override
                    public void onNext(AResult<ATopDataBean> data) {
                        if (data != null && callbackView != null) {
                            // result bean is success
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowCategoryList(data, gender, start == 1 ? true : false);

                                AEventUtils.logEvent(AEventEnums.HomeJingXuanSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());

                                AEventUtils.logEvent(AEventEnums.HomeJingXuanError, "code", "" + data.getCode());
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            AEventUtils.logEvent(AEventEnums.HomeJingXuanError, "code", "-100");
                        }
                    }
                })
        );
    }


    //专题列表
    public void getTopicList(String strId) {
        // The topic lookup takes only an id, so nothing is captured for the callbacks and no
        // gender or paging flag reaches the view.
        add(bookApi.getZhuanTi(strId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ATopicList>>() {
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
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.zhuanTiError);
                    }

                    @Override
                    public void onNext(AResult<ATopicList> result) {
                        if (result != null && callbackView != null) {
                            if (result.getCode() == BookConstant.CODE_SUCC) {
                                // On success the whole wrapped result, code included, is passed
                                // on.
                                callbackView.onShowTopicFinish(result);

                                AEventUtils.logEvent(AEventEnums.zhuanTiSucc);
                            } else {
                                callbackView.onDataFail(result.getCode());

                                AEventUtils.logEvent(AEventEnums.zhuanTiError, "code", "" + result.getCode());
                            }

                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }

                            // The fixed -100 is logged for a null reply or a missing view, while
                            // the server's own code is logged in the branch above.
                            AEventUtils.logEvent(AEventEnums.zhuanTiError, "code", "-100");
                        }
                    }
                })
        );
    }

}
