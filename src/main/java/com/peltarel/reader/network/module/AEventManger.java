/*
 * Reports app events (first open, session start, in-app purchase) to a backend through the
 * RxRequestAPI taken from the application component, with device details and the Google Play
 * advertising ID in each request. Each public *On method starts a worker thread that builds the
 * Observable from sendGEvent, runs it on the io scheduler, handles the result on the main thread
 * and adds the subscription to a shared CompositeSubscription, which unsubscribe() cancels. Only
 * the first-open path keeps state: it stops for good once the "EVENT_DP_FINISH" preference is set,
 * and it throttles retries with nCount and deltaTime. On success it stores the returned "bookid"
 * and the whole response map as JSON in shared preferences, then posts "EVENT_DP_SUCCESS" on
 * LiveEventBus.
 */
package com.peltarel.reader.network.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AEventManger {
    public static final String TAG = AEventManger.class.getCanonicalName();
    /**
     * Cached advertising ID info; it stays null until a lookup succeeds, so each sendGEvent call
     * retries the lookup until then.
     */
    private AdvertisingIdClient.Info adInfo;

    // Failed first-open attempts and the time of the last attempt, used for retry throttling
    private int nCount = 0;
    private long deltaTime = 0;
    /**
     * Minimum gap in milliseconds between a failed first-open attempt and the next one; 3000 means
     * 3 seconds.
     */
    public static long EventMinuteTime = 3000;

    /**
     * Double-checked locking; volatile makes sure other threads see a fully built instance.
     */
    private static volatile AEventManger sInstance;
    public static AEventManger getInstance() {
        if (sInstance == null) {
            synchronized (AEventManger.class) {
                if (sInstance == null) {
                    sInstance = new AEventManger();
                }
            }
        }
        return sInstance;
    }

    private CompositeSubscription mCompositeSubscription;
    private RxRequestAPI bookApi;
    private AEventManger(){
        // The application component must already be set up before the first getInstance call.
        bookApi = cupidApplication.getInstance().getAppComponent().getReaderApiService();
    }
    /**
     * Cancels every pending request; the field is cleared because a CompositeSubscription that has
     * been unsubscribed also unsubscribes anything added to it later, so addSubscription makes a
     * new one.
     */
    public synchronized void unsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
    /**
     * Synchronized because it is called from the worker threads the *On methods start.
     */
    private synchronized void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * The checks run in a fixed order: the stored finish flag, then the user check, then the
     * failure cap, then the time wait; any one of them ends the call without a request.
     */
    public void sendFirstOpenOn() {
        LogUtils.d(TAG, "Send Event\n");
        if(SharedUtil.getInstance().getBoolean("EVENT_DP_FINISH", false)) {
            LogUtils.d(TAG, "DP Request Finish");
            return;
        }
        if (AUsersModel.getInstance().isDPUser()) {
            LogUtils.d(TAG, "Event DP User");
            return;
        }

        // The cap is permanent: once four attempts have failed, the next call sets the finish flag
        // and no first-open request is sent again.
        if(nCount >= 4) {
            LogUtils.d(TAG, "Event MAX_ERROR_COUNT");
            SharedUtil.getInstance().putBoolean("EVENT_DP_FINISH", true);
            return;
        }
        // The wait only applies after a failure; with nCount at 0 the request goes out even though
        // deltaTime starts at 0. Example: a failure at 10000 ms and a call at 12000 ms gives delta
        // 2000 < 3000, so it returns; a call at 13500 ms proceeds.
        long  delta = System.currentTimeMillis() - deltaTime;
        if(nCount > 0 && delta < EventMinuteTime) {
            LogUtils.d(TAG, "Event Time wait");
            return;
        }
        // Stamped before sending; the failure callbacks stamp it again, so the wait counts from
        // the failure.
        deltaTime = System.currentTimeMillis();

        // sendFirstOpen() is called inside this thread, so the blocking advertising-ID lookup in
        // sendGEvent runs here and not on the caller's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Subscription subscription = sendFirstOpen()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AResult<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error counts toward the cap just like a bad response
                                // code.
                                nCount++;
                                deltaTime = System.currentTimeMillis();
                                LogUtils.d(TAG, e.toString());
                            }

                            @Override
                            public void onNext(AResult<Map<String, Object>> data) {
                                // A null result or any code other than CODE_SUCC counts as a
                                // failed attempt.
                                if(data == null || data.getCode() != BookConstant.CODE_SUCC) {
                                    nCount++;
                                    deltaTime = System.currentTimeMillis();
                                    LogUtils.d(TAG, "Event Error :" + nCount);
                                }
                                else {
                                    Map<String, Object> itemList = data.getData();
                                    // A successful reply with no data, or with an empty bookid,
                                    // still sets the finish flag, so the request is not repeated.
                                    if (itemList == null) {
                                        SharedUtil.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                        LogUtils.d(TAG, "Event Success NO ID");
                                        return;
                                    }
                                    // This cast throws ClassCastException if "bookid" holds
                                    // anything other than a String.
                                    String bookId = (String) itemList.get("bookid");
                                    if(bookId == null || bookId.length() <= 0) {
                                        SharedUtil.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                        LogUtils.d(TAG, "Event Success NO ID");
                                        return;
                                    }

                                    // The book id and the finish flag are written before the JSON
                                    // copy and before the bus event, so listeners of
                                    // "EVENT_DP_SUCCESS" can read them.
                                    SharedUtil.getInstance().putString("APPLINK_BOOKID", bookId);
                                    SharedUtil.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                    createTokenJSON(itemList);
                                    LogUtils.d(TAG, "Event Success");

                                    // This callback already runs on the main thread; posting
                                    // through a Handler queues the bus event until this callback
                                    // has returned.
                                    new Handler(Looper.getMainLooper()).post(
                                            () -> LiveEventBus.get("EVENT_DP_SUCCESS").post(""));
                                }
                            }
                        });
                // The subscription is added after subscribe returns, so the request may already
                // have finished by then.
                addSubscription(subscription);
            }
        });
        thread.start();
    }

    /**
     * Sends one purchase event per call; the result is only logged and nothing is retried or
     * counted.
     */
    public void sendAppInPurchaseOn(final String strValue) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Subscription subscription = sendAppInPurchase(strValue)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AResult<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(TAG, e.toString());
                            }

                            @Override
                            public void onNext(AResult<Map<String, Object>> data) {
                                if(data == null || data.getCode() != BookConstant.CODE_SUCC) {
                                    LogUtils.d(TAG, "Purchase Error");
                                }
                                else {
                                    LogUtils.d(TAG, "Purchase Success");
                                }
                            }
                        });
                addSubscription(subscription);
            }
        });
        thread.start();
    }
    /**
     * Same pattern as the purchase method, with no payload and only logging.
     */
    public void sendSessionStartOn() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Subscription subscription = sendSessionStart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AResult<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(TAG, e.toString());
                            }

                            @Override
                            public void onNext(AResult<Map<String, Object>> data) {
                                if(data == null || data.getCode() != BookConstant.CODE_SUCC) {
                                    LogUtils.d(TAG, "SessionStart Error");
                                }
                                else {
                                    LogUtils.d(TAG, "SessionStart Success");
                                }
                            }
                        });
                addSubscription(subscription);
            }
        });
        thread.start();
    }

    /**
     * The JSONObject is built from the response map and stored under "APPLINK_JSON"; if the
     * conversion throws, the stack trace is printed and nothing is stored.
     */
    private void createTokenJSON(Map<String, Object> map) {
        try {
            String ref_json = new JSONObject(map).toString();
            SharedUtil.getInstance().putString("APPLINK_JSON", ref_json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each constant's name() is sent as app_event_type, so renaming a constant changes the value
     * the server receives.
     */
    public enum AppEvent {
        first_open,
        session_start,
        in_app_purchase,
        view_item_list,
        view_item,
        view_search_results,
        add_to_cart,
        ecommerce_purchase,
        custom
    }

    private Observable<AResult<Map<String, Object>>> sendFirstOpen() {
        return sendGEvent(AppEvent.first_open, null);
    }
    private Observable<AResult<Map<String, Object>>> sendSessionStart() {
        return sendGEvent(AppEvent.session_start, null);
    }
    /**
     * The amount is passed through as a string, and the currency is always "USD".
     */
    private Observable<AResult<Map<String, Object>>> sendAppInPurchase(final String strValue) {
        return sendGEvent(AppEvent.in_app_purchase,
                MapUtil.<String, String>builder().put("value", strValue).put("currency_code", "USD").build());
    }



    /*
        Retrofit Event Send
     */
    public Observable<AResult<Map<String, Object>>> sendGEvent(AppEvent appEvent, Map<String, String> data) {
        // When the lookup fails, adInfo stays null and build returns null for this call.
        if(adInfo == null)
            adInfo = getAdvertisingId();
        AEventRequest request = build(appEvent, adInfo);
        // Only in_app_purchase reads data; the other events pass null. Without a request (no
        // advertising ID) there is nothing to fill.
        if(request != null && appEvent == AppEvent.in_app_purchase) {
            request.setValue(data.get("value"));
            request.setCurrency_code(data.get("currency_code"));
        }

        // In Hutool's beanToMap the flags mean property names are kept as written (no underscore
        // conversion) and null properties are left out of the map.
        return this.bookApi.sendGEvent(BeanUtil.beanToMap(request, false, true));
    }

    /**
     * Returns null when there is no advertising ID or when any step throws, most likely the
     * package lookup.
     */
    private AEventRequest build(AppEvent appEvent, AdvertisingIdClient.Info adInfo) {
        if(adInfo == null)
            return null;
        try {
            AEventRequest request = new AEventRequest();
            String versionRelease = Build.VERSION.RELEASE;
            request.setOs_and_version("Android " + versionRelease);
            // Language and country joined by an underscore, for example "en_US".
            request.setLocale(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            request.setDevice(Build.MODEL);
            request.setBuild("Build/" + Build.ID);

            request.setApp_event_type(appEvent.name());
            request.setRdid(adInfo.getId());
            // "1" when the user has turned on limit ad tracking, otherwise "0".
            request.setLat(adInfo.isLimitAdTrackingEnabled() ? 1 + "" : 0 + "");
            request.setId_type("advertisingid");
            PackageManager pm = cupidApplication.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(cupidApplication.getInstance().getPackageName(),PackageManager.GET_META_DATA);
            request.setApp_version(pi.versionName);

            request.setOs_version(versionRelease);
            // The SDK version field is filled with the app's own versionName.
            request.setSdk_version(request.getApp_version());
            // Whole seconds as a string, for example 12345678 ms gives "12345".
            request.setTimestamp((System.currentTimeMillis() / 1000) + "");

            return request;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * A blocking call into Play services; on any failure the exception is logged and the cached
     * value, possibly null, is returned.
     */
    private AdvertisingIdClient.Info getAdvertisingId()
    {
        if(adInfo != null)
            return adInfo;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(cupidApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            Log.e("GPRequestModel", "GPRequestModel", e);
        }
        return adInfo;
    }

}
