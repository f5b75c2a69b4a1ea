package com.peltarel.reader.utils;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ANetworkResult;
import com.peltarel.reader.common.BookConstant;

import com.google.gson.JsonObject;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Disk caching for network observables: results are kept as JSON in an ACache under
 * BookConstant.PATH_DATA, keyed by the caller's key.
 */
public class RxHelp {

    /**
     * Runs the source on the io thread and stores each successful AResult (code CODE_SUCC) under
     * key, replacing the previous copy.
     */
    public static <T> Observable.Transformer<T, T> rxCacheListHelper(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.subscribeOn(Schedulers.io())
                        .doOnNext(data -> {
                            if (data instanceof AResult && ((AResult) data).getCode() != BookConstant.CODE_SUCC) {
                                return;
                            }
                            if (data != null) {
                                ACache.get(new File(BookConstant.PATH_DATA)).put(key, GsonUtils.toJson(data));
                            }
                        });
            }
        };
    }

    /**
     * Emits the copy stored under key, read back as clazz and handed on as a successful AResult
     * holding clazz's data, then completes. Completes without emitting when there is no copy or
     * it cannot be read. Runs on the io thread.
     */
    public static <T> Observable<AResult<T>> rxCreateDiskObservable(final String key, final Class<? extends ANetworkResult> clazz) {
        return Observable.<AResult<T>>create(subscriber -> {
            Object json = ACache.get(new File(BookConstant.PATH_DATA)).getAsObject(key);
            if (json instanceof String) {
                try {
                    ANetworkResult cached = GsonUtils.fromJson((String) json, clazz);
                    if (cached != null) {
                        JsonObject result = new JsonObject();
                        result.addProperty("code", BookConstant.CODE_SUCC);
                        result.add("data", GsonUtils.gson.toJsonTree(cached.getData()));
                        subscriber.onNext((AResult<T>) GsonUtils.gson.fromJson(result, AResult.class));
                    }
                } catch (RuntimeException e) {
                    LogUtils.d("RxHelp", "cache " + key + " unreadable: " + e);
                }
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }
}
