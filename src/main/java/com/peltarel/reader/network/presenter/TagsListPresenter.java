/*
 * Loads paged book lists for a tag through the injected RxRequestAPI, using either the home "more"
 * endpoint, which also takes a gender, or the tag list endpoint. Both methods run the request on
 * the io scheduler, deliver on the Android main thread, and hand the subscription to add. On a
 * CODE_SUCC response the whole AResult goes to the view with a flag that is true only for page 1.
 * Other codes go to onDataFail and are logged, and a null response or detached view logs code
 * -100. Stream errors report onDataFail(0) and go to errorEvent, and a normal finish ends with
 * onDataSuccess.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.TagsListContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagsListPresenter extends BasePresenter<TagsListContract.View> implements BaseUIContract.BasePresenter<TagsListContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public TagsListPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Unlike getTagsList, this request sends the caller's gender. Its results are logged under the
     * HomeMore events, and page is final so the observer can compare it with 1.
     */
    public void getMoreList(String tag, int gender, final int page) {
        add(bookApi.getHomeMore(tag, gender, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AHomeMoreBean>>() {
                    @Override
                    public void onNext(AResult<AHomeMoreBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The flag is true for page 1 and false for page 2 or any other
                                // value.
                                callbackView.onShowMoreListFinish(data, (page == 1));
                                AEventUtils.logEvent(AEventEnums.HomeMoreSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeMoreError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeMoreError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so onDataSuccess also follows an onDataFail caused by
                        // a non-success code.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);

                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeMoreError);
                    }
                }));
    }

    /**
     * The response is typed AResult<?>, so this presenter never inspects the payload and leaves
     * its shape to onShowTagsListFinish. Events use the HomeTags names, and the page flag works as
     * in getMoreList.
     */
    public void getTagsList(String tag, final int page) {
        add(bookApi.getBookTagsList(tag, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<?>>() {
                    @Override
                    public void onNext(AResult<?> data) {
                        // With a null response the view gets onDataFail(0). With a detached view
                        // nothing is called, and in both cases only the -100 event is logged.
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                callbackView.onShowTagsListFinish(data, (page == 1));
                                AEventUtils.logEvent(AEventEnums.HomeTagsSucc);
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.HomeTagsError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HomeTagsError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish, so the view hears onDataSuccess
                        // after both the success path and the onDataFail path.
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);

                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.HomeTagsError);
                    }
                }));
    }
}
