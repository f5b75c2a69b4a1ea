/*
 * Manages the user's shelf from the recommendation screen: adding and removing books, loading the
 * shelf layout, and paging through shelf-end books. Each is one request on the IO scheduler with
 * callbacks on the Android main thread. Add and remove need a logged-in user from AUsersModel and
 * ignore the response body, so their only view signals are onDataSuccess on completion and
 * onDataFail(0) on error. The two loading methods check the result code and, on success, pass the
 * payload to the view and log ShelfSucc. Otherwise they report the code and log a failure event.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookshelf.AShelfEndBean;
import com.peltarel.reader.bean.bookshelf.AShelfLayoutBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.RecoContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends BasePresenter<RecoContract.View>
        implements BaseUIContract.BasePresenter<RecoContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public RecommendPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * For a guest this returns before any request, so the view gets no callback at all.
     */
    public void addBook(String strBookID) {
        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }
        Observer<AResult> observer = new Observer<AResult>() {
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
            }

            // The body is not read, so whatever code the server returns, a completed stream ends
            // in onDataSuccess. No analytics are logged for this call.
            @Override
            public void onNext(AResult data) {
            }
        };

        Observable<AResult> observable = bookApi.addShelfBook(strBookID);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * strBookIDS is passed unchanged to removeShelfBook, with the same login gate and callbacks as
     * addBook.
     */
    public void deleteFromShelf(String strBookIDS) {
        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }
        Observer<AResult> observer = new Observer<AResult>() {
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
            }

            @Override
            public void onNext(AResult data) {
            }
        };

        Observable<AResult> observable = bookApi.removeShelfBook(strBookIDS);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * shelf books
     */
    public void getShelfBooks2() {
        Observable<AResult<AShelfLayoutBean>> observable = bookApi.getShelfBoos2();
        Observer<AResult<AShelfLayoutBean>> observer = new Observer<AResult<AShelfLayoutBean>>() {
            @Override
            public void onError(Throwable e) {
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.ShelfError);
            }

            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onNext(AResult<AShelfLayoutBean> data) {
                // Success passes only the AShelfLayoutBean payload to onShowRecommendList2. Other
                // codes are reported as they are, and a null body or missing view is logged as
                // -100.
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        AShelfLayoutBean shelfData = data.getData();
                        callbackView.onShowRecommendList2(shelfData); // update ui
                        AEventUtils.logEvent(AEventEnums.ShelfSucc);
                    } else {
                        callbackView.onDataFail(data.getCode());
                        AEventUtils.logEvent(AEventEnums.ShelfError, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.ShelfError, "code", "-100");
                }
            }
        };
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * The observer captures page, so the view can be told whether this response is for the first
     * page.
     */
    public void getShelfEndBooks(int page) {
        Observable<AResult<AShelfEndBean>> observable = bookApi.getShelfEndBoos(page);
        Observer<AResult<AShelfEndBean>> observer = new Observer<AResult<AShelfEndBean>>() {
            @Override
            public void onError(Throwable e) {
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.BookShelf2Error);
            }

            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onNext(AResult<AShelfEndBean> data) {
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        AShelfEndBean shelfEndData = data.getData();
                        // page == 1 is the flag given to the view: page 1 yields true and page 2
                        // yields false.
                        callbackView.onShowShelfEndList(shelfEndData,page == 1);
                        // The success event is the same ShelfSucc used by getShelfBooks2, while
                        // failures here are logged as BookShelf2Error.
                        AEventUtils.logEvent(AEventEnums.ShelfSucc);
                    } else {
                        callbackView.onDataFail(data.getCode());
                        AEventUtils.logEvent(AEventEnums.BookShelf2Error, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.BookShelf2Error, "code", "-100");
                }
            }
        };
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }


}
