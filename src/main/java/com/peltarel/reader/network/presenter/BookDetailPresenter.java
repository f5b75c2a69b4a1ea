/*
 * Drives a book detail screen: adding the book to the shelf, loading its details, liking or
 * unliking a comment, and loading a page of comments. Each request comes from the injected API,
 * runs on the IO scheduler, delivers on the Android main thread and is registered with add so
 * detach cancels it. A result reaches the view as success only when its code equals
 * BookConstant.CODE_SUCC. Failures go to the view through onDataFail and are logged under an event
 * for that operation. The two like calls are the exception: their outcome is ignored.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ACommentListBean;
import com.peltarel.reader.bean.bookDetail.ADataBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.BookDetailContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends BasePresenter<BookDetailContract.View> implements BaseUIContract.BasePresenter<BookDetailContract.View> {

    private RxRequestAPI bookApi;

    @Inject
    public BookDetailPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Adds bookId to the shelf only for a logged-in user. Otherwise it returns before any request,
     * so the view gets neither a success nor a failure callback.
     */
    public void addBook(String bookId) {
        if (!AUsersModel.getInstance().isLogin()) return;
        add(bookApi.addShelfBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        // Thrown errors report 0 to the view and log the code derived by
                        // errorEvent under AddShelfError.
                        errorEvent(e, AEventEnums.AddShelfError);
                    }

                    @Override
                    public void onNext(AResult data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // The whole response wrapper, not just its data, goes to the view.
                                callbackView.onAddBookShelf(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.AddShelfError, "code", data.getCode() + "");
                            }
                        } else {
                            // Reached when the response is null or the view is detached; -100 is
                            // logged under AddShelfError in both cases.
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            AEventUtils.logEvent(AEventEnums.AddShelfError, "code", "-100");
                        }
                    }
                }));
    }


    /**
     * Loads the book's details through getBookDetailNew. Error handling matches addBook, except
     * that events are logged under openDetailError and no login check comes first.
     */
    public void getBookDetail(String bookId) {
        add(bookApi.getBookDetailNew(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ADataBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null)
                            callbackView.onDataFail(0);
                        errorEvent(e, AEventEnums.openDetailError);
                    }

                    @Override
                    public void onNext(AResult<ADataBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // As in addBook, the view receives the whole response wrapper.
                                callbackView.onShowBookResult(data);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                AEventUtils.logEvent(AEventEnums.openDetailError, "code", data.getCode() + "");
                            }
                        } else {
                            if (callbackView != null)
                                callbackView.onDataFail(0);
                            AEventUtils.logEvent(AEventEnums.openDetailError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * Sends a like for the comment. Both callbacks are empty, so neither the view nor the event
     * log learns whether it succeeded.
     */
    public void postCommentLike(long commentid) {
        add(bookApi.postCommentLike(commentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AResult data) {
                    }
                }));
    }

    /**
     * Counterpart of postCommentLike for removing a like; its outcome is ignored in the same way.
     */
    public void postCommentUnLike(long commentid) {
        add(bookApi.postCommentUnLike(commentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AResult data) {
                    }
                }));
    }

    /**
     * Requests one page of comments for bookid using sort and from. sort and isRefresh are final
     * because the anonymous observer captures them and hands them back to the view unchanged with
     * the result.
     */
    public void getCommentList(String bookid, int page, final int sort, int from, final boolean isRefresh) {
        add(bookApi.getCommentList(bookid, page, sort, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ACommentListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures in this method report 1002 to the view instead of the 0 used
                        // elsewhere, both for thrown errors and for a null response.
                        if (callbackView != null)
                            callbackView.onDataFail(1002);
                        errorEvent(e, AEventEnums.CommentListError);
                    }

                    @Override
                    public void onNext(AResult<ACommentListBean> data) {
                        if (data != null && callbackView != null) {
                            if (data.getCode() == BookConstant.CODE_SUCC) {
                                // For example, getCommentList(id, 2, 1, 0, false) that succeeds
                                // calls onShowCommentListFinish(response, 1, false) and then
                                // onDataSuccess.
                                callbackView.onShowCommentListFinish(data, sort, isRefresh);
                                callbackView.onDataSuccess();
                            } else {
                                callbackView.onDataFail(data.getCode());
                                // A non-success code goes to the view and is logged under
                                // CommentListError.
                                AEventUtils.logEvent(AEventEnums.CommentListError, "code", data.getCode() + "");
                            }
                        } else {
                            // A null response or a detached view lands here; -100 is logged either
                            // way.
                            if (callbackView != null)
                                callbackView.onDataFail(1002);
                            AEventUtils.logEvent(AEventEnums.CommentListError, "code", "-100");
                        }
                    }
                }));
    }

}
