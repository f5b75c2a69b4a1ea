/*
 * Loads hot search words and paged search results through the injected RxRequestAPI, delivering
 * every result on the Android main thread. Hot words are read from a disk source first and then
 * from the network, using Observable.concat under one cache key, so onShowHotWordList can be
 * called once for each source that emits. Search results run on the io scheduler. In both flows
 * only BookConstant.CODE_SUCC counts as success, other codes reach onDataFail and are logged, and
 * a null response or detached view logs an event with code -100.
 */
package com.peltarel.reader.network.presenter;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.search.AHotDataWord;
import com.peltarel.reader.bean.search.ASearchResult;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.contract.BaseUIContract;
import com.peltarel.reader.network.contract.SearchContract;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.RxHelp;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements BaseUIContract.BasePresenter<SearchContract.View> {
    private RxRequestAPI bookApi;

    @Inject
    public SearchPresenter(RxRequestAPI bookApi) {
        this.bookApi = bookApi;
    }

    public void getHotWordList() {
        // The same key is used by the RxHelp.rxCacheListHelper compose step and by the disk
        // observable, so both address the same cached entry.
        String key = StringUtils.creatAcacheKey("hot_search_words");
        // The gender comes from the shared preference DEFAULT_GENDER and falls back to 0 when it
        // is unset.
        Observable ao = bookApi.getHotWord(SharedUtil.getInstance().getInt("DEFAULT_GENDER", 0))
                .compose(RxHelp.rxCacheListHelper(key));

        // Cached hot words first, then the network result
        Observable<AResult<List<String>>> fromNetWork = Observable.concat(RxHelp.rxCreateDiskObservable(key, AHotDataWord.class), ao);
        add(fromNetWork
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<String>>>() {
                    @Override
                    public void onNext(AResult<List<String>> hotWord) {
                        if (hotWord != null && callbackView != null) {
                            if (hotWord.getCode() == BookConstant.CODE_SUCC) {
                                List<String> list = formatString(hotWord.getData());
                                // A null or empty word list is silently skipped. The view keeps
                                // what it had and gets no failure callback.
                                if (list != null && !list.isEmpty()) {
                                    callbackView.onShowHotWordList(list);
                                }
                            } else {
                                callbackView.onDataFail(hotWord.getCode());
                                AEventUtils.logEvent(AEventEnums.HotError, "code", hotWord.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.HotError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    // Hot-word errors are only written to the debug log. The view gets no
                    // onDataFail and no event is recorded, unlike the search request below.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError: " + e);
                    }
                }));
    }

    /**
     * Builds a new list with the same strings in the same order, so the view never holds the
     * response's own list. Null input returns null and null entries are copied as they are.
     */
    private List<String> formatString(List<String> data) {
        if (data == null) return null;
        List<String> list = new ArrayList<>();
        for (String s : data) {
            String n = s;
            list.add(n);
        }
        return list;
    }

    /**
     * Searches for word at the given page. A successful code logs OpenSearchSucc before the
     * results are shown, whether or not the list has entries.
     */
    public void getSearchResultList(String word, int page) {
        add(bookApi.searchBooksNew(word, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<List<ASearchResult>>>() {
                    @Override
                    public void onNext(AResult<List<ASearchResult>> bean) {
                        if (bean != null && callbackView != null) {
                            if (bean.getCode() == BookConstant.CODE_SUCC) {
                                AEventUtils.logEvent(AEventEnums.OpenSearchSucc);
                                List<ASearchResult> list = bean.getData();
                                // Both a null list and an empty list reach the view as null, so it
                                // has a single case for no results.
                                if (list == null || list.isEmpty()) {
                                    callbackView.onShowSearchResultList(null);
                                } else {
                                    callbackView.onShowSearchResultList(list);
                                }
                            } else {
                                callbackView.onDataFail(bean.getCode());
                                AEventUtils.logEvent(AEventEnums.OpenSearchError, "code", bean.getCode() + "");
                            }
                        } else {
                            if (callbackView != null) {
                                callbackView.onDataFail(0);
                            }
                            AEventUtils.logEvent(AEventEnums.OpenSearchError, "code", "-100");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callbackView != null) callbackView.onDataSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other callbacks, this logs only e.toString() with no prefix.
                        LogUtils.d(e.toString());
                        if (callbackView != null) {
                            callbackView.onDataFail(0);
                        }
                        errorEvent(e, AEventEnums.OpenSearchError);
                    }
                }));
    }
}
