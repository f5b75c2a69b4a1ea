/*
 * Sends the reader screen's chapter, reading-statistics, chapter-order, chapter-config,
 * add-to-shelf and table-of-contents requests through the injected RxRequestAPI and reports each
 * outcome to the inherited callbackView. Each public method builds its own Observer and runs the
 * request on Schedulers.io(), with results observed on AndroidSchedulers.mainThread(), so network
 * work stays off the main thread while view callbacks arrive on it. The subscription is then
 * passed to the inherited add. callbackView may be null at any moment, so each callback that
 * touches the view checks it first, while analytics through AEventUtils or errorEvent are still
 * recorded. The methods share no state beyond bookApi and callbackView, so they can be called in
 * any order.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.bean.bookOrder.AChapterOrder;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.ReadViewContract;
import com.peltarel.reader.ui.reader.ASettingModel;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadViewPresenter extends BasePresenter<ReadViewContract.View>
        implements BaseUIContract.BasePresenter<ReadViewContract.View> {

    /**
     * Request source set once by the constructor; every method below builds its Observable from
     * it.
     */
    private RxRequestAPI bookApi;

    @Inject
    public ReadViewPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * Fires one independent getBookDetail request per chapter, in list order, and the responses
     * may arrive in any order. An empty list sends nothing, and N chapters produce N separate sets
     * of view callbacks.
     */
    public void loadChapter(List<AChaptersBean> bookChapters) {
        for (int i = 0; i < bookChapters.size(); i++) {
            getBookDetail(bookChapters.get(i).getStringId());
        }
    }

    public void getBookDetail(String chapterId) {
        Observer<AResult<AChapterDetail>> observer = new Observer<AResult<AChapterDetail>>() {
            // Any error from the stream reports code 0 to the view, the same code used for a null
            // body, and hands the throwable to errorEvent under ChapterDetailError.
            @Override
            public void onError(Throwable e) {
                LogUtils.d("onError: " + e);
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.ChapterDetailError);
            }

            // In RxJava 1, onCompleted and onError are exclusive terminal events, so onDataSuccess
            // fires only when the stream ends without error. It still follows an onNext that has
            // already reported a non-success code.
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onNext(AResult<AChapterDetail> data) {
                // There are three outcomes. A success code delivers the whole AResult to the view.
                // Any other code is passed on unchanged and logged with that code. A null body or
                // a missing view is reported as 0 when a view exists and logged as -100.
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        callbackView.onShowChapterDetailResult(data);
                    } else {
                        callbackView.onDataFail(data.getCode());
                        AEventUtils.logEvent(AEventEnums.ChapterDetailError, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.ChapterDetailError, "code", "-100");
                }
            }
        };
        Observable<AResult<AChapterDetail>> observable = bookApi.getChapterDetail(chapterId);
        // The request runs on the IO scheduler and callbacks are observed on the Android main
        // thread, the thread on which the view is touched.
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * statistic
     */
    public void postStatisticRead(String nStartId, int nPos) {
        JSONObject rLogsObj = null;
        try {
            // Builds a single-entry batch such as
            // {"logs":[{"chapterId":123,"page":4,"createTs":5}]} for nStartId "123", nPos 4 and a
            // clock of 5999 ms. createTs is whole seconds because the integer division drops the
            // remainder.
            rLogsObj = new JSONObject();
            JSONArray rLogsArr = new JSONArray();
            JSONObject rLog = new JSONObject();
            // chapterId is sent as a JSON number, so nStartId must hold a decimal long value.
            rLog.put("chapterId", Long.parseLong(nStartId));
            rLog.put("page", nPos);
            rLog.put("createTs", System.currentTimeMillis() / 1000);
            rLogsArr.put(rLog);
            rLogsObj.put("logs", rLogsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole payload travels as one string in a single request.
        String rsRLogs = rLogsObj != null ? rLogsObj.toString() : "";

        Observer<AResult> observer = new Observer<AResult>() {
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            // Failures only reach analytics through errorEvent and the view is not told, so a lost
            // statistic never shows an error on screen.
            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError: " + e);
                errorEvent(e, AEventEnums.postStatisticError);
            }

            // The response body is ignored; only completion matters for this call.
            @Override
            public void onNext(AResult result) {
            }
        };
        add(bookApi.postStatisticRead(rsRLogs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
    /**
     * read order
     */
    public void postChapterOrder(String chapterId, int currentPosition) {
        // currentPosition is not sent to the server. The observer captures it and hands it back
        // through onShowChapterOrderResult, so the view knows which position the order was for.
        Observer<AResult<AChapterOrder>> observer = new Observer<AResult<AChapterOrder>>() {
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError: " + e);
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.ChapterOrderFail);
            }

            @Override
            public void onNext(AResult<AChapterOrder> data) {
                // The view receives any non-null result, including one with a failure code, and
                // must check the code itself. Only a success code records ChapterOrderSucc.
                if (data != null && callbackView != null) {
                    callbackView.onShowChapterOrderResult(data, currentPosition);
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        AEventUtils.logEvent(AEventEnums.ChapterOrderSucc);
                        // add new user flag
                        if (!ASettingModel.getInstance().getNewUserOrder()) {
                            // The first successful order, tracked by ASettingModel's newUserOrder
                            // flag, logs ChapterOrderUser once. Setting the flag right after keeps
                            // later successes from logging it again.
                            AEventUtils.logEvent(AEventEnums.ChapterOrderUser);
                            ASettingModel.getInstance().setNewUserOrder(true);
                        }
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.ChapterOrderFail, "code", "-100");
                }
            }
        };

        Observable<AResult<AChapterOrder>> observable = bookApi.postChapterOrder(chapterId);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
    /**
     * chapter config
     */
    public void getChapterConfig(String chapterId, int currentPosition) {
        // As with postChapterOrder, the position is not sent and is only echoed back to the view
        // with the result.
        Observer<AResult<AChapterConfig>> observer = new Observer<AResult<AChapterConfig>>() {
            @Override
            public void onCompleted() {
                if (callbackView != null) {
                    callbackView.onDataSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError: " + e);
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.ChapterConfigFail);
            }

            @Override
            public void onNext(AResult<AChapterConfig> data) {
                // No result code is checked here, so any non-null result, whatever its code, goes
                // to onShowChapterConfigResult.
                if (data != null && callbackView != null) {
                    callbackView.onShowChapterConfigResult(data, currentPosition);
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.ChapterConfigFail, "code", "-100");
                }
            }
        };

        Observable<AResult<AChapterConfig>> observable = bookApi.getChapterConfig(chapterId);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * add shelf book
     */
    public void addBook(String strBookID) {
        // For a guest this returns before any request is made, so the view gets no callback at
        // all.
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
                LogUtils.d("onError: " + e);
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.AddShelfError);
            }

            @Override
            public void onNext(AResult data) {
                // A success code does nothing in onNext, because the view learns of success from
                // onDataSuccess in onCompleted. Other codes go to onDataFail and are logged.
                if (data != null && callbackView != null) {
                    if (data.getCode() != BookConstant.CODE_SUCC) {
                        callbackView.onDataFail(data.getCode());
                        AEventUtils.logEvent(AEventEnums.AddShelfError, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.AddShelfError, "code", "-100");
                }
            }
        };

        Observable<AResult> observable = bookApi.addShelfBook(strBookID);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));

    }

    public void getBookTable(String nStartId) {
        Observable<AResult<ATableBean>> observable = bookApi.getBookTable(nStartId);
        Observer<AResult<ATableBean>> observer = new Observer<AResult<ATableBean>>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError: " + e);
                if (callbackView != null) {
                    callbackView.onDataFail(0);
                }
                errorEvent(e, AEventEnums.getBookTableError);
            }

            // Left empty because onNext already calls onDataSuccess after showing the table;
            // adding it here would signal success a second time.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AResult<ATableBean> data) {
                // A success code shows the table and then calls onDataSuccess. Other codes and
                // null bodies follow the same code and -100 reporting as getBookDetail.
                if (data != null && callbackView != null) {
                    if (data.getCode() == BookConstant.CODE_SUCC) {
                        callbackView.onShowBookTableResult(data);
                        callbackView.onDataSuccess();
                    } else {
                        if (callbackView != null) {
                            callbackView.onDataFail(data.getCode());
                        }
                        AEventUtils.logEvent(AEventEnums.getBookTableError, "code", data.getCode() + "");
                    }
                } else {
                    if (callbackView != null) {
                        callbackView.onDataFail(0);
                    }
                    AEventUtils.logEvent(AEventEnums.getBookTableError, "code", "-100");
                }
            }
        };
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
}
