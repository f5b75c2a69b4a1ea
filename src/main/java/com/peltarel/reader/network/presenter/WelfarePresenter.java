/*
 * Drives the welfare screens' network calls: each public method starts one request on the injected
 * RxRequestAPI, runs it on an IO thread and delivers the outcome to the view on the Android main
 * thread. All five methods share one shape. onNext checks the reply code and either hands the
 * whole AResult to a view callback or calls onDataFail with the code, logging a matching success
 * or error analytics event. onCompleted then signals onDataSuccess, and onError reports a failure
 * and forwards the throwable to errorEvent. The view, callbackView, comes from BasePresenter;
 * while it is null, replies are dropped and logged with code -100.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.WelfareContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签到、礼物中心
 */
public class WelfarePresenter extends BasePresenter<WelfareContract.View> implements BaseUIContract.BasePresenter<WelfareContract.View> {

    /**
     * Request API supplied through injection; every public method starts its call from it.
     */
    private RxRequestAPI bookApi;
    boolean isFirstGiftCenter = true;

    /**
     * Built by the injector, which passes in the request API.
     */
    @Inject
    public WelfarePresenter(RxRequestAPI service) {
        this.bookApi = service;
    }

    //礼物中心
    public void getGiftCenter() {
        // Subscribing on Schedulers.io moves the request off the main thread, and observing on the
        // main thread makes every view call below run on the UI thread; the resulting subscription
        // is handed to add.
        add(bookApi.getGiftCenterList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AGiftCenterBean>>() {
                    // In the RxJava Observer contract onCompleted follows onNext on a normal
                    // finish, so onDataSuccess is raised even when onNext has just reported a
                    // failure code; the view may therefore see onDataFail followed by
                    // onDataSuccess.
                    @Override
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    // Transport or parsing failures arrive here instead of onNext and onCompleted;
                    // this endpoint reports BookConstant.CODE_Network to the view, where the other
                    // methods in this class pass 0.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(BookConstant.CODE_Network);
                        }
                        errorEvent(e, AEventEnums.WealCenterError);
                    }

                    @Override
                    public void onNext(AResult<AGiftCenterBean> askResult) {
                        // A null reply and a missing view take the same path: the view, if
                        // present, gets code 0, and the analytics event carries the fixed code
                        // -100 rather than a server code.
                        if (askResult == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.WealCenterError, "code", "-100");
                            return;
                        }

                        // Only CODE_SUCC counts as success; any other server code goes straight to
                        // the view, so a reply with code 5 yields onDataFail(5) and an error event
                        // whose code field is the string "5".
                        if (askResult.getCode() == BookConstant.CODE_SUCC) {
                            callbackView.onShowGiftCenter(askResult);
                            AEventUtils.logEvent(AEventEnums.WealCenterSucc);
                        } else {
                            callbackView.onDataFail(askResult.getCode());
                            AEventUtils.logEvent(AEventEnums.WealCenterError, "code", askResult.getCode() + "");
                        }
                    }
                }));
    }

    //新用户送礼
    public void getNewUserGiftList() {
        // Same pipeline as getGiftCenter, but the result goes to onShowNewUserGiftList and the
        // events are the UserGift pair.
        add(bookApi.getNewUserGiftList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ANewUserGiftBean>>() {

                    @Override //添加成功回调
                    public void onNext(AResult<ANewUserGiftBean> askResult) {
                        if (askResult == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.UserGiftError, "code", "-100");
                            return;
                        }

                        if (askResult.getCode() == BookConstant.CODE_SUCC) {
                            callbackView.onShowNewUserGiftList(askResult);
                            AEventUtils.logEvent(AEventEnums.UserGiftSucc);
                        } else {
                            callbackView.onDataFail(askResult.getCode());
                            AEventUtils.logEvent(AEventEnums.UserGiftError, "code", askResult.getCode() + "");
                        }
                    }

                    @Override //全部结束后回调
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    // Unlike getGiftCenter, a thrown error reaches the view as code 0, the same
                    // code used for a null reply.
                    @Override // 错误回调
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.UserGiftError);
                    }

                }));
    }

    //每日签到
    public void getDailyCheck() {
        // Same pipeline for the daily check-in request, reporting under the CheckInDay events.
        add(bookApi.getDailyCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ADailyCheckBean>>() {

                    @Override //添加成功回调
                    public void onNext(AResult<ADailyCheckBean> askResult) {

                        if (askResult == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.CheckInDayError, "code", "-100");
                            return;
                        }

                        // Three codes count as a usable answer: CODE_SUCC, CODE_Checked and
                        // CODE_LOGIN all go to onDailyCheckResult and all log CheckInDaySucc, so
                        // the view must read getCode() to tell them apart; every other code is a
                        // failure.
                        if (askResult.getCode() == BookConstant.CODE_SUCC || askResult.getCode() == BookConstant.CODE_Checked
                                || askResult.getCode() == BookConstant.CODE_LOGIN) {
                            callbackView.onDailyCheckResult(askResult);
                            AEventUtils.logEvent(AEventEnums.CheckInDaySucc);
                        } else {
                            callbackView.onDataFail(askResult.getCode());
                            AEventUtils.logEvent(AEventEnums.CheckInDayError, "code", askResult.getCode() + "");
                        }
                    }

                    @Override //全部结束后回调
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    @Override // 错误回调
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.CheckInDayError);
                    }

                }));
    }

    //每日签到列表
    public void getDailyCheckList() {
        // Fetches the daily check-in list, whose reply has the same AGiftCenterBean shape as the
        // gift center reply.
        add(bookApi.getDaily_check_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<AGiftCenterBean>>() {

                    @Override //添加成功回调
                    public void onNext(AResult<AGiftCenterBean> askResult) {
                        if (askResult == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.CheckListError, "code", "-100");
                            return;
                        }

                        if (askResult.getCode() == BookConstant.CODE_SUCC) {
                            // Delivered through onShowGiftCenter, the same view callback
                            // getGiftCenter uses, so that callback receives both kinds of list.
                            callbackView.onShowGiftCenter(askResult);
                            AEventUtils.logEvent(AEventEnums.CheckListSucc);
                        } else {
                            callbackView.onDataFail(askResult.getCode());
                            AEventUtils.logEvent(AEventEnums.CheckListError, "code", askResult.getCode() + "");
                        }
                    }

                    @Override //全部结束后回调
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    @Override // 错误回调
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }

                        errorEvent(e, AEventEnums.CheckListError);
                    }

                }));
    }

    // btn 只用于事件统计：0：新手任务；1：每日任务
    public void giftAdd(int id, int btn) {
        // Claims the reward identified by id; any btn other than 0 or 1 still reaches the view
        // callbacks but logs no analytics event on any path.
        add(bookApi.getGiftAdd(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<ADailyCheckBean>>() {

                    @Override //添加成功回调
                    public void onNext(AResult<ADailyCheckBean> askResult) {
                        if (askResult == null || callbackView == null) {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            if (btn == 0) {
                                AEventUtils.logEvent(AEventEnums.NewUserTaskError, "code", "-100");
                            } else if (btn == 1) {
                                AEventUtils.logEvent(AEventEnums.EveryDayTaskError, "code", "-100");
                            }
                            return;
                        }

                        // On success the view gets onGiftAddFinish; btn 0 logs NewUserTask and btn
                        // 1 logs EveryDayTask.
                        if (askResult.getCode() == BookConstant.CODE_SUCC) {
                            callbackView.onGiftAddFinish(askResult);
                            if (btn == 0) {
                                AEventUtils.logEvent(AEventEnums.NewUserTask);
                            } else if (btn == 1) {
                                AEventUtils.logEvent(AEventEnums.EveryDayTask);
                            }
                        } else {
                            callbackView.onDataFail(askResult.getCode());
                            if (btn == 0) {
                                AEventUtils.logEvent(AEventEnums.NewUserTaskError, "code", askResult.getCode() + "");
                            } else if (btn == 1) {
                                AEventUtils.logEvent(AEventEnums.EveryDayTaskError, "code", askResult.getCode() + "");
                            }
                        }
                    }

                    @Override //全部结束后回调
                    public void onCompleted() {
                        if (callbackView != null) {
                            callbackView.onDataSuccess();
                        }
                    }

                    @Override // 错误回调
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        // Error events use the same btn mapping, so btn 2, for example, logs
                        // nothing here.
                        if (btn == 0) {
                            errorEvent(e, AEventEnums.NewUserTaskError);
                        } else if (btn == 1) {
                            errorEvent(e, AEventEnums.EveryDayTaskError);
                        }
                    }

                }));
    }
}
