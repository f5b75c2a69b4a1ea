/*
 * Keeps a local list of collected books in a disk cache under the single key "collection". Each
 * change reads the whole list, edits it in memory and writes the whole list back. Adding checks
 * for a duplicate id first, and updating a book moves it to the end of the stored list. The sorted
 * view puts pinned books first, then larger updated strings.
 */
package com.peltarel.reader.model;

import android.text.TextUtils;

import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.utils.ACache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 历史数据存储<br>
 */

public class HistoryModel {

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a half-built object.
     */
    private static volatile HistoryModel singleton = null;

    private HistoryModel() {
    }

    public static HistoryModel getInstance() {
        if (singleton == null) {
            synchronized (HistoryModel.class) {
                if (singleton == null) {
                    singleton = new HistoryModel();
                }
            }
        }
        return singleton;
    }

    public List<AReco.RecommendBooks> getCollectionList() {
        // Reads the whole list from the cache on each call; the unchecked cast only works if the
        // key holds what putCollectionList wrote.
        List<AReco.RecommendBooks> booksList = (List<AReco.RecommendBooks>)
                ACache.get(new File(BookConstant.PATH_HISTORY)).getAsObject("collection");
        if (booksList == null) {
            return null;
        }
        return booksList;
    }

    public void putCollectionList(List<AReco.RecommendBooks> books) {
        // Replaces the whole stored value, so callers must pass the full list, not just the
        // changed entries.
        ACache.get(new File(BookConstant.PATH_HISTORY)).put("collection", (Serializable) books);
    }

    /**
     * 获取收藏列表（Sort）按最近更新时间排列
     *
     * @return
     */
    public List<AReco.RecommendBooks> getCollectionListBySort() {
        // Sorts the freshly read list in place and never writes it back, so the stored order is
        // left unchanged.
        List<AReco.RecommendBooks> books = getCollectionList();
        if (books == null) {
            return null;
        }
        // 根据更新时间进行排序
        Collections.sort(books, new LatelyUpdateTimeComparator());
        return books;
    }

    /**
     * 是否已经收藏
     *
     * @param bookId
     * @return
     */
    public boolean isCollected(String bookId) {
        // Linear scan by _id; a missing or empty list counts as not collected.
        List<AReco.RecommendBooks> collectionList = getCollectionList();
        if (collectionList == null || collectionList.isEmpty()) {
            return false;
        }
        for (AReco.RecommendBooks coll : collectionList) {
            if (coll._id.equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加收藏,已经收藏的返回false
     *
     * @param bean
     * @return
     */
    public boolean add(AReco.RecommendBooks bean) {
        // Refuses while a user is logged in, before any other check, so nothing is stored locally
        // then.
        if (AUsersModel.getInstance().isLogin()) {
            return false;
        }
        if (bean == null) {
            return false;
        }
        if (isCollected(bean._id)) {
            return false;
        }
        // Reads the list again after isCollected; a null result starts a new list so the first add
        // works on an empty cache.
        List<AReco.RecommendBooks> collectionList = getCollectionList();
        if (collectionList == null) {
            collectionList = new ArrayList<>();
        }
        collectionList.add(bean);
        putCollectionList(collectionList);
        return true;
    }

    /**
     * 更新某一项书的最新一条和最新更新时间
     *
     * @param _id          bookId
     * @param lastChapter
     * @param latelyUpdate
     */
    public synchronized void setLastChapterAndLatelyUpdate(String _id, String lastChapter, String latelyUpdate) {
        // synchronized serializes only calls to this method; add and putCollectionList still read
        // and write the same key without it.
        List<AReco.RecommendBooks> beans = getCollectionList();
        if (beans == null) {
            return;
        }
        Iterator<AReco.RecommendBooks> iterator = beans.iterator();
        while (iterator.hasNext()) {
            AReco.RecommendBooks bean = iterator.next();
            // TextUtils.equals treats two nulls as equal, so a book with a null _id matches a null
            // argument.
            if (TextUtils.equals(bean._id, _id)) {
                String oldLastChapter = bean.lastReadChapter;
                // The sync flag is raised only when an earlier chapter existed and differs;
                // replacing a null chapter leaves it unchanged.
                if (oldLastChapter != null && !oldLastChapter.equals(lastChapter)) {
                    AUsersModel.isLastSyncUpdateed = true;
                }
                bean.lastReadChapter = lastChapter;
                bean.updated = latelyUpdate;
                // 把更新过的书移到列表末尾
                beans.remove(bean);
                beans.add(bean);
                putCollectionList(beans);
                // Required: the list was changed directly, so another iterator.next() would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    static class LatelyUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // 置顶优先，然后最近更新优先
            AReco.RecommendBooks file1 = (AReco.RecommendBooks) o1;
            AReco.RecommendBooks file2 = (AReco.RecommendBooks) o2;

            // Both pinned or both unpinned falls through to the updated comparison; otherwise the
            // pinned book wins.
            if (file1.isTop && file2.isTop || !(file1.isTop) && !(file2.isTop)) {
                // A null updated ranks that book after the other; when both are null the result is
                // -1 whichever order they are passed in.
                if (file2.updated == null) {
                    return -1;
                }
                if (file1.updated == null) {
                    return 1;
                }
                // Descending string order: with file1.updated "b" and file2.updated "a",
                // "a".compareTo("b") is negative, so file1 sorts first.
                return file2.updated.compareTo(file1.updated);
            } else {
                // Exactly one book is pinned here; returning 1 for an unpinned file1 places file2
                // ahead of it.
                if (!(file1.isTop)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

}
