/*
 * Gives the base PageLoader its chapters from the book object and its chapter text from local
 * cache files, and asks the page-change listener to download nearby chapters. Both list methods
 * copy the book's chapter list and move the current position to the chapter saved in the reading
 * record. refreshChapterList also marks the list ready and opens a chapter if none is open. After
 * each base-class parse, an mStatus of 2 checks chapters behind or ahead and an mStatus of 1
 * checks those around the current one, and requestChapters passes on only the expired, open ones.
 */
package com.peltarel.reader.ui.reader;

import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.AUsersModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据的加载器
 */
public class ReadPageLoader extends PageLoader {
    public ReadPageLoader(APageView pageView, AReco.RecommendBooks collBook) {
        super(pageView, collBook);
    }

    @Override
    public void refreshChapterList() {
        // If the book has no chapters, nothing changes: the list, the position and the ready flag
        // keep their old values and no callback fires.
        if (mCollBook.getBookChapters() == null){
            return;
        }
        mChapterList = mCollBook.getBookChapters();
        updatePagePos();


        isChapterListPrepare = true;

        // 目录加载完成的时候，回调
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }

        // 如果当前没有显示，那么就开始显示
        if (!isChapterOpen()) {
            openChapter();
        }
    }


    /**
     * Finds the index of the chapter whose id equals the record's chapter id and makes it both the
     * current and the last position. A record id of 0 or less, or an id not in the list, leaves
     * both positions as they were.
     */
    private void updatePagePos(){
        if (mBookRecord.getChapterId() > 0) {
            for (int i = 0; i < mChapterList.size(); ++i) {
                AChaptersBean chaptersBean = mChapterList.get(i);
                if (mBookRecord.getChapterId() == chaptersBean.getId()) {
                    mCurChapterPos = i;
                    mLastChapterPos = mCurChapterPos;
                    break;
                }
            }
        }
    }

    @Override
    public void updateChapterList() {
        if (mCollBook.getBookChapters() == null){
            return;
        }
        // The list reference is swapped under the loader's lock. The ready flag and chapter
        // opening are left untouched here.
        synchronized (this){
            mChapterList = mCollBook.getBookChapters();
        }
        updatePagePos();
        // 目录加载完成的时候，回调
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }


    @Override
    protected BufferedReader getChapterReader(AChaptersBean chapter) throws Exception {

        // The path is BOOK_CACHE_PATH + book id + separator + chapter string id + ".nb". A missing
        // file yields null instead of a reader, and the returned reader is left open for the
        // caller.
        File file = new File(BookConstant.BOOK_CACHE_PATH + mCollBook._id
                + File.separator + chapter.getStringId() + ".nb");

        if (!file.exists()) return null;

        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        return bufferedReader;
    }

    @Override
    protected boolean hasChapterData(AChaptersBean chapter) {
        return ARepositoryModel.isChapterCached(mCollBook._id, chapter.getStringId());
    }

    protected boolean hasChapterExpired(AChaptersBean chapter){
        return ARepositoryModel.isChapterExpired(mCollBook._id, chapter.getStringId());
    }

    @Override
    boolean parsePrevChapter() {
        boolean isRight = super.parsePrevChapter();
        // 加载前一页
        if (mStatus == 2) {
            loadPrevChapter();
        } else if (mStatus == 1) {
            loadCurrentChapter();
        }
        return isRight;
    }

    @Override
    boolean parseCurChapter() {
        boolean isRight = super.parseCurChapter();
        // 加载当前章前面一章，后面一章
        if (mStatus == 1) {
            loadCurrentChapter();
        }
        return isRight;
    }

    @Override
    boolean parseNextChapter() {
        boolean isRight = super.parseNextChapter();
        // 加载后面页
        if (mStatus == 2) {
            loadNextChapter();
        } else if (mStatus == 1) {
            loadCurrentChapter();
        }
        return isRight;
    }


    private void loadPrevChapter() {
        if (mPageChangeListener != null) {
            // Example: at position 5 the range is 3..5; at position 1 begin is clamped to 0,
            // giving 0..1.
            int begin = mCurChapterPos;
            int end = mCurChapterPos;

            // 检查前2章
            begin = begin - 2;

            if (begin < 0) {
                begin = 0;
            }

            requestChapters(begin, end);

        }
    }

    private void loadCurrentChapter() {
        if (mPageChangeListener != null) {
            int begin = mCurChapterPos;
            int end = mCurChapterPos;

            // The range is the previous, current and next chapter, clamped to the list. With 10
            // chapters, position 0 gives 0..1, position 4 gives 3..5 and position 9 gives 8..9.
            if (mCurChapterPos < mChapterList.size()) {
                end = mCurChapterPos + 1;

                if (end >= mChapterList.size()) {
                    end = mChapterList.size() - 1;
                }
            }
            if(mCurChapterPos != 0){
                begin = begin - 1;
            }

            if (begin < 0) {
                begin = 0;
            }

            requestChapters(begin, end);

        }
    }

    private void loadNextChapter() {
        if (mPageChangeListener != null) {

            // 提示加载后两章（如果存在的话）

            int begin = mCurChapterPos + 1;
            // At position 3 of 10 the range is 4..5. At the last position begin equals the size,
            // so nothing is requested. At position 8, end stays 10 and is trimmed to 9 inside
            // requestChapters.
            int end = begin + 1;

            // 如果超出最后一章
            if (begin >= mChapterList.size()) {
                return;
            }

            // 如果超出最后一章
            if (end > mChapterList.size()) {
                end = mChapterList.size() - 1;
            }

            requestChapters(begin, end);

        }
    }

    private void requestChapters(int begin, int end) {
        if (begin < 0){
            begin = 0;
        }
        // Clamping here keeps every index inside the list whatever range callers pass; if begin
        // ends up above end, the loop does nothing.
        if (end >= mChapterList.size()){
            end = mChapterList.size() - 1;
        }
        List<AChaptersBean> requestChapters = new ArrayList<>();
        for (int i = begin; i <= end; ++i) {
            AChaptersBean chapter = mChapterList.get(i);
            
            // a locked (or, for guests, sign-in only) chapter is fetched once it opens
            boolean closed = chapter.getPayState() == -1
                    || (chapter.isNeedLogin() && !AUsersModel.getInstance().isLogin());
            if (hasChapterExpired(chapter) && !closed) {
                requestChapters.add(chapter);
            }
        }

        // 检验是否还有需要下载的章节
        if (!requestChapters.isEmpty()) {
            mPageChangeListener.requestChapters(requestChapters);
        }
    }

    @Override
    public void saveRecord() {
        super.saveRecord();
    }

}
