/*
 * Checks core utilities under Robolectric without any screen: date-keyed counters in
 * ReadTimeSPUtil and ACheckInSPUtil together with AWealActivity's gift and ad counters, and
 * RxHelp's disk cache around network results. It also covers I18NUtils language switching and
 * ACollectionsModel's shelf and download removal. restoreLocale puts the default Locale back after
 * each test because the language test changes it for the whole process.
 */
package com.peltarel.reader.utils;

import android.content.Context;
import android.content.res.Resources;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.search.AHotDataWord;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.ui.activity.AWealActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import rx.Observable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the own core classes the jobs rest on: the per-day counters, the disk cache
 * of network results, the language types and the local shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    @Test
    public void dayCountersUnderOneDateKeyStayApartAndYesterdaysAreDropped() {
        String today = TimeUtils.getTodyZeroTimeMillis();
        String yesterday = TimeUtils.getLastZeroTimeMillis();
        // Today's key is written in two separate stores and yesterday's gift and ad counts are
        // set, all before the AWealActivity counters are touched; yesterday's two must then read
        // 0.
        ReadTimeSPUtil.getInstance().putLong(today, 20 * 60000L);
        ACheckInSPUtil.getInstance().putLong(today, 1234L);
        ReadTimeSPUtil.getInstance().putGiftsInt(yesterday, 4);
        ReadTimeSPUtil.getInstance().putAdInt(yesterday, 5);
        // as the rewards centre counts a claimed gift and two watched ads
        AWealActivity.setGiftsCount(1);
        AWealActivity.setAdsCount(1);
        // Two calls with 1 read back as 2, so a call adds to today's count instead of replacing
        // it.
        AWealActivity.setAdsCount(1);
        assertEquals(1, AWealActivity.getGiftsCount());
        assertEquals(2, AWealActivity.getAdsCount());
        assertEquals(20 * 60000L, ReadTimeSPUtil.getInstance().getLong(today, 0));
        assertEquals(1234L, ACheckInSPUtil.getInstance().getLong(today, 0));
        assertEquals(0, ReadTimeSPUtil.getInstance().getGiftsInt(yesterday, 0));
        assertEquals(0, ReadTimeSPUtil.getInstance().getAdInt(yesterday, 0));
    }

    @Test
    public void diskCacheHandsTheLastSuccessfulResultBeforeTheNetworksAndKeepsNoFailure() {
        // nanoTime keeps this run's cache key apart from entries an earlier run left on disk.
        String key = "core_rules_hot_" + System.nanoTime();
        String ok = "{\"code\":0,\"data\":[\"a\",\"b\"]}";
        String failed = "{\"code\":500,\"msg\":\"busy\",\"data\":[\"x\"]}";
        // With no cache yet, the first call gives only 0[a, b]. The failure 500[x] is shown but
        // not cached. 0[c] then replaces the cached 0[a, b], so the last call sees 0[c] before
        // 500[x].
        assertEquals(asList("0[a, b]"), hotWords(key, ok));
        assertEquals(asList("0[a, b]", "500[x]"), hotWords(key, failed));
        assertEquals(asList("0[a, b]", "0[c]"), hotWords(key, "{\"code\":0,\"data\":[\"c\"]}"));
        assertEquals(asList("0[c]", "500[x]"), hotWords(key, failed));
    }

    @Test
    public void followingTheSystemAfterAChosenLanguageGoesBackToTheSystemOne() {
        Context app = RuntimeEnvironment.getApplication();
        String system = Resources.getSystem().getConfiguration().locale.getLanguage();
        I18NUtils.setLocale(app, 2);
        assertTrue(I18NUtils.isSameLanguage(app, 2));
        // After choosing type 2, type 0 no longer matches; choosing 0 must put both the app
        // configuration and the default Locale back on the system language.
        assertFalse("Spanish is not the system's language", I18NUtils.isSameLanguage(app, 0));
        I18NUtils.setLocale(app, 0);
        assertEquals(system, app.getResources().getConfiguration().locale.getLanguage());
        assertEquals(system, Locale.getDefault().getLanguage());
        assertTrue(I18NUtils.isSameLanguage(app, 0));
    }

    @Test
    public void shelfKeepsOneEntryPerBookSortsPinnedThenNewestAndRemovalDropsOnlyThoseDownloads() throws IOException {
        ACollectionsModel shelf = ACollectionsModel.getInstance();
        shelf.clear();
        assertTrue(shelf.add(book("1", false, "2024-01-01")));
        // the same book again, as the reader adds it
        assertFalse(shelf.add(book("1", false, "2024-05-05")));
        // The duplicate add() above returned false for an id already on the shelf, and the order
        // below shows book 1 kept its first date.
        shelf.add(book("2", false, "2024-03-01"));
        shelf.add(book("3", true, "2023-01-01"));
        shelf.add(book("4", false, "2024-02-01"));
        // Pinned book 3 leads despite its oldest date; the rest follow by updated date, newest
        // first.
        assertEquals(asList("3", "2", "4", "1"), ids(shelf.getCollectionListBySort()));

        File kept = download("2");
        File dropped = download("1");
        // the edit screen passes rows read back from storage: copies with the same ids
        shelf.removeSome(asList(book("1", false, "")), true);
        // The row passed is a new object with only id "1" and an empty date, so removal matches by
        // id; with true, book 1's download folder goes while book 2's file stays.
        assertEquals(asList("2", "3", "4"), ids(shelf.getCollectionList()));
        assertFalse(dropped.getParentFile().exists());
        assertTrue(kept.exists());
    }

    // ---- helpers ----

    /** Hot words as SearchPresenter loads them: the cached copy, then the network's answer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> hotWords(String key, String networkJson) {
        // concat subscribes to the disk observable first and only after it completes to the
        // network one, which passes through rxCacheListHelper for key; toList().toBlocking()
        // collects both answers.
        Observable network = Observable.just(GsonUtils.fromJson(networkJson, AResult.class))
                .compose(RxHelp.rxCacheListHelper(key));
        List<AResult> results = (List<AResult>) Observable
                .concat(RxHelp.rxCreateDiskObservable(key, AHotDataWord.class), network)
                .toList().toBlocking().single();
        // Code then data, so code 0 with data [a, b] gives "0[a, b]".
        return results.stream().map(r -> r.getCode() + "" + r.getData()).collect(Collectors.toList());
    }

    private static AReco.RecommendBooks book(String id, boolean pinned, String updated) {
        AReco.RecommendBooks book = new AReco.RecommendBooks();
        book._id = id;
        book.isTop = pinned;
        book.updated = updated;
        return book;
    }

    private static List<String> ids(List<AReco.RecommendBooks> books) {
        return books.stream().map(b -> b._id).collect(Collectors.toList());
    }

    /** A downloaded chapter of the book, where the reader keeps it. */
    private static File download(String bookId) throws IOException {
        File chapter = new File(BookConstant.BOOK_CACHE_PATH + bookId, "10.nb");
        chapter.getParentFile().mkdirs();
        assertTrue(chapter.createNewFile() || chapter.exists());
        return chapter;
    }
}
