/*
 * RecommendBooks is one shelf entry, stored whole in ACollectionsModel's cache; its identity is
 * _id alone, which is what lets ACollectionsModel.removeSome drop entries through List.removeAll.
 */
package com.peltarel.reader.bean.bookshelf;

import com.peltarel.reader.bean.bookDetail.AChaptersBean;

import java.io.Serializable;
import java.util.List;

/**
 * Holder of the local shelf entry type RecommendBooks.
 */
public class AReco {

    /**
     * Every non-transient field, the flags and reading fields included, is written when the shelf
     * list is stored.
     */
    public static class RecommendBooks implements Serializable {

        public String _id;                          // 小说Id
        public String author;                       // 作者
        public String title;                        // 标题
        public String cover;                        // 小说封面地址
        public int bookCompleteState;                // 判断是否完结
        public int chaptersCount;                    // 多少章节
        public String shortIntro;                   // 介绍
        public boolean isTop = false;               // 是否置顶
        public boolean isSeleted = false;           // 是否选中
        public boolean showCheckBox = false;        // 是否显示选择框
        public boolean hasCp = false;
        public String updated = "";                 // 上次更新时间
        public int newChaptersCount;                // 新增的章节数
        public boolean showRefresh = false;         // 是否显示刷新图标
        public String recentReadingTime = "";        // 最近阅读时间
        public boolean isJoinCollection = false;     // false书架，true书籍收藏
        /**
         * Set and read only through setBookChapters and getBookChapters; null until set.
         */
        private List<AChaptersBean> bookChapterList;
        // 以下两个字段是最近阅读
        public String lastReadChapter;              // 最新阅读章节位置
        public String lastChapter;                  // 最后一章名称

        public void setBookChapters(List<AChaptersBean> bookChapterList) {
            this.bookChapterList = bookChapterList;
        }

        public List<AChaptersBean> getBookChapters() {
            return bookChapterList;
        }


        /**
         * Entries are equal when their _id strings match, whatever their other fields; this._id
         * must be non-null, and any other argument, null included, compares unequal.
         */
        public boolean equals(Object obj) {
            if (obj instanceof RecommendBooks) {
                RecommendBooks recommendBooks = (RecommendBooks) obj;
                return this._id.equals(recommendBooks._id);
            }
            return super.equals(obj);
        }

        /**
         * Hashes _id alone to agree with equals, so _id must be non-null and stay fixed while the
         * entry is in a hash-based collection.
         */
        public int hashCode() {
            return this._id.hashCode();
        }
    }
}
