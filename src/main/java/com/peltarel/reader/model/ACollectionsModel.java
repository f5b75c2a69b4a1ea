package com.peltarel.reader.model;

import android.text.TextUtils;

import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.utils.ACache;
import com.peltarel.reader.utils.AFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书架数据存储<br>
 * The local shelf (key "collection"), the hot list shown on book details (key "hot") and the
 * shelf recommendations (key "recomm"), each kept as a serialized list in an ACache under
 * BookConstant.PATH_COLLECT.
 */
public class ACollectionsModel {

    private static final String KEY_COLLECTION = "collection";
    private static final String KEY_HOT = "hot";
    private static final String KEY_RECOMM = "recomm";

    private static volatile ACollectionsModel singleton = null;

    private ACollectionsModel() {
    }

    public static ACollectionsModel getInstance() {
        if (singleton == null) {
            synchronized (ACollectionsModel.class) {
                if (singleton == null) {
                    singleton = new ACollectionsModel();
                }
            }
        }
        return singleton;
    }

    private static ACache cache() {
        return ACache.get(new File(BookConstant.PATH_COLLECT));
    }

    /**
     * Stores a copy of list (null stays null), so later changes by the caller are not stored.
     */
    private static void putList(String key, List<?> list) {
        cache().put(key, list == null ? null : new ArrayList<>(list));
    }

    // ==============书架==============

    /**
     * The shelf in stored order, or null when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public synchronized List<AReco.RecommendBooks> getCollectionList() {
        return (List<AReco.RecommendBooks>) cache().getAsObject(KEY_COLLECTION);
    }

    /**
     * Replaces the whole shelf.
     */
    public synchronized void putCollectionList(List<AReco.RecommendBooks> books) {
        putList(KEY_COLLECTION, books);
    }

    /**
     * 获取收藏列表（Sort）: pinned books first, then the latest updated; null when nothing is
     * stored. Same order as HistoryModel.
     */
    public synchronized List<AReco.RecommendBooks> getCollectionListBySort() {
        List<AReco.RecommendBooks> books = getCollectionList();
        if (books == null) {
            return null;
        }
        Collections.sort(books, new HistoryModel.LatelyUpdateTimeComparator());
        return books;
    }

    /**
     * 是否已经收藏 (matched by _id)
     */
    public synchronized boolean isCollected(String bookId) {
        List<AReco.RecommendBooks> collectionList = getCollectionList();
        if (collectionList == null) {
            return false;
        }
        for (AReco.RecommendBooks coll : collectionList) {
            if (TextUtils.equals(coll._id, bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加收藏, 已经收藏的返回false. The book goes to the end of the stored list.
     */
    public synchronized boolean add(AReco.RecommendBooks bean) {
        if (bean == null || isCollected(bean._id)) {
            return false;
        }
        List<AReco.RecommendBooks> collectionList = getCollectionList();
        if (collectionList == null) {
            collectionList = new ArrayList<>();
        }
        collectionList.add(bean);
        putCollectionList(collectionList);
        return true;
    }

    /**
     * 移除多个收藏 (matched by _id). With removeCache the downloaded chapters, reading record and
     * chapter list of each removed book are deleted too.
     */
    public synchronized void removeSome(List<AReco.RecommendBooks> removeList, boolean removeCache) {
        if (removeList == null || removeList.isEmpty()) {
            return;
        }
        if (removeCache) {
            for (AReco.RecommendBooks book : removeList) {
                if (!TextUtils.isEmpty(book._id)) {
                    AFileUtils.deleteFile(BookConstant.BOOK_CACHE_PATH + book._id);
                }
            }
        }
        List<AReco.RecommendBooks> collectionList = getCollectionList();
        if (collectionList == null) {
            return;
        }
        // RecommendBooks.equals compares _id.
        collectionList.removeAll(removeList);
        putCollectionList(collectionList);
    }

    /**
     * Empties the shelf (logout); the shelf recommendations and hot list stay.
     */
    public synchronized void clear() {
        putCollectionList(new ArrayList<AReco.RecommendBooks>());
    }

    // ==============热门推荐==============

    @SuppressWarnings("unchecked")
    public synchronized List<HomeBook> getHotBookList() {
        return (List<HomeBook>) cache().getAsObject(KEY_HOT);
    }

    public synchronized void putHotBookList(List<HomeBook> books) {
        putList(KEY_HOT, books);
    }

    public synchronized void clearHotList() {
        putList(KEY_HOT, null);
    }

    // ==============书架推荐==============

    @SuppressWarnings("unchecked")
    public synchronized List<HomeBook> getRecommList() {
        return (List<HomeBook>) cache().getAsObject(KEY_RECOMM);
    }

    public synchronized void putRecommList(List<HomeBook> books) {
        putList(KEY_RECOMM, books);
    }

    public synchronized void clearRecommList() {
        putList(KEY_RECOMM, null);
    }
}
