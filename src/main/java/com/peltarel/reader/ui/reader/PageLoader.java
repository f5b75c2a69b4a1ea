package com.peltarel.reader.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookDetail.AHistoryBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.utils.ScreenUtils;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 页面加载器: lays a chapter's text out into TxtPages (title lines, then paragraphs measured with
 * the text paint over the visible width/height), draws the current page onto the page bitmap and
 * turns pages and chapters. Subclasses supply the chapter list and the chapter text.
 */
public abstract class PageLoader {

    // 当前章节的状态 (ReadPageLoader and ReadActivity test 1 and 2 literally)
    public static final int STATUS_LOADING = 1;         // 正在加载 (text not cached yet)
    public static final int STATUS_FINISH = 2;          // 加载完成
    public static final int STATUS_ERROR = 3;           // 加载错误
    public static final int STATUS_EMPTY = 4;           // 章节没有正文
    public static final int STATUS_CATEGORY_EMPTY = 5;  // 目录为空
    public static final int STATUS_LOCKED = 6;          // 章节未解锁 (refused by onPreChapterChange)

    // 段首缩进
    private static final String INDENT = "    ";

    protected AReco.RecommendBooks mCollBook;
    protected List<AChaptersBean> mChapterList = new ArrayList<>();
    protected APageView mPageView;
    protected AHistoryBean mBookRecord;
    protected OnPageChangeListener mPageChangeListener;
    protected int mStatus = STATUS_LOADING;
    protected boolean isChapterListPrepare;
    protected int mCurChapterPos = 0;
    // chapter before the last chapter change; a cancelled turn goes back to it
    protected int mLastChapterPos = 0;

    private final Context mContext;
    private List<TxtPage> mCurPageList;
    private TxtPage mCurPage;
    // state before a page turn, restored by pageCancel()
    private TxtPage mCancelPage;
    private List<TxtPage> mCancelPageList;
    private int mCancelStatus;

    private boolean isChapterOpen;
    // the recorded page is applied once, on the first chapter that opens with text
    private boolean isFirstOpen = true;
    private boolean isClose;

    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private int mBatteryLevel = 100;

    private TextPaint mTextPaint;
    private TextPaint mTitlePaint;
    private Paint mTipPaint;
    private Paint mBatteryPaint;
    private int mTextColor;
    private int mBgColor;

    // 字体大小、行间距、段间距 (px)
    private int mTextSize;
    private int mTitleSize;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private final int mTipSize;
    private final int mMarginWidth;
    private final int mMarginHeight;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    public PageLoader(APageView pageView, AReco.RecommendBooks collBook) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCollBook = collBook;

        ASettingModel setting = ASettingModel.getInstance();
        mPageMode = setting.getPageMode();
        mPageStyle = setting.getPageStyle();
        isNightMode = setting.isNightMode();

        mTipSize = ScreenUtils.spToPx(12);
        mMarginWidth = ScreenUtils.dpToPx(16);
        // room for the header/footer line above and below the text
        mMarginHeight = ScreenUtils.dpToPx(BookConstant.PageLoaderPaddingTop) + mTipSize;

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(mTipSize);
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setUpTextParams(setting.getTextSize());
        applyColors();

        // 阅读记录: chapter id/index and page saved by saveRecord() (or by the catalogue start)
        mBookRecord = ARepositoryModel.getInstance().getBookRecord(collBook._id);
        if (mBookRecord == null) {
            mBookRecord = new AHistoryBean();
        }
        mCurChapterPos = Math.max(0, mBookRecord.getChapter());
        mLastChapterPos = mCurChapterPos;
    }

    // ---------------------------------------------------------------- hooks for subclasses

    /** Reads mCollBook's chapters into mChapterList, marks the list prepared and opens. */
    public abstract void refreshChapterList();

    /** Replaces mChapterList without reopening the chapter. */
    public abstract void updateChapterList();

    /** Reader over the chapter text, or null when it is not cached. */
    protected abstract BufferedReader getChapterReader(AChaptersBean chapter) throws Exception;

    protected abstract boolean hasChapterData(AChaptersBean chapter);

    // ---------------------------------------------------------------- public API

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public AReco.RecommendBooks getCollBook() {
        return mCollBook;
    }

    public List<AChaptersBean> getChapterCategory() {
        return mChapterList;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public AChaptersBean getCurChapter() {
        if (mChapterList == null || mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            return null;
        }
        return mChapterList.get(mCurChapterPos);
    }

    public AChaptersBean getChapterPay(int pos) {
        return mChapterList.get(pos);
    }

    public int getChapterPayState(int pos) {
        return mChapterList.get(pos).getPayState();
    }

    public boolean getNeedLogin(int pos) {
        return mChapterList.get(pos).isNeedLogin();
    }

    public int getPageStatus() {
        return mStatus;
    }

    /** False while nothing is shown or the shown chapter waits on unlock/login (reopened then). */
    public boolean isChapterOpen() {
        return isChapterOpen && mStatus != STATUS_LOCKED;
    }

    public void setListPrepareState(boolean prepare) {
        isChapterListPrepare = prepare;
    }

    /** Marks chapters [pos, pos + size) as bought. */
    public void updateChapterPayState(int pos, int size) {
        for (int i = Math.max(0, pos); i < pos + size && i < mChapterList.size(); i++) {
            mChapterList.get(i).setPayState(1);
        }
    }

    /** Opens mCurChapterPos: at the recorded page on the first open, otherwise at page 0. */
    public void openChapter() {
        // Until the view has a size nothing can be laid out; prepareDisplay() opens it then.
        if (isClose || mDisplayWidth == 0) {
            return;
        }
        if (!isChapterListPrepare) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage();
            return;
        }
        isChapterOpen = true;
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            mPageView.drawCurPage();
            return;
        }
        mCurChapterPos = Math.max(0, Math.min(mCurChapterPos, mChapterList.size() - 1));
        if (!canOpenChapter(mCurChapterPos)) {
            mStatus = STATUS_LOCKED;
            mCurPageList = null;
            mCurPage = new TxtPage();
            chapterChangeCallback();
            mPageView.drawCurPage();
            return;
        }
        if (parseCurChapter()) {
            int pos = 0;
            if (isFirstOpen) {
                isFirstOpen = false;
                pos = mBookRecord.getPagePos();
            }
            mCurPage = getCurPage(pos);
        } else {
            mCurPage = new TxtPage();
        }
        pageChangeCallback();
        chapterChangeCallback();
        mPageView.drawCurPage();
    }

    public void skipToChapter(int pos) {
        if (pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        isFirstOpen = false;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = pos;
        openChapter();
    }

    /** Re-reads the current chapter (its cached text was replaced), keeping the page. */
    public void updateCurrentChapter() {
        if (!isChapterListPrepare || mChapterList.isEmpty() || mStatus == STATUS_LOCKED) {
            return;
        }
        reloadCurChapter();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    /** The text of the current chapter could not be had. */
    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage();
    }

    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        ASettingModel.getInstance().setTextSize(textSize);
        relayout();
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        ASettingModel.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
        mPageView.drawCurPage();
    }

    public void setPageStyle(PageStyle pageStyle) {
        mPageStyle = pageStyle;
        ASettingModel.getInstance().setPageStyle(pageStyle);
        applyColors();
        mPageView.drawCurPage();
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        ASettingModel.getInstance().setNightMode(nightMode);
        applyColors();
        mPageView.drawCurPage();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage();
        }
    }

    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage();
        }
    }

    /** Saves chapter id, chapter index and page to record.dat. */
    public void saveRecord() {
        AChaptersBean chapter = getCurChapter();
        if (!isChapterListPrepare || chapter == null) {
            return;
        }
        mBookRecord.setBookId(mCollBook._id);
        mBookRecord.setChapterId(chapter.getId());
        mBookRecord.setChapter(mCurChapterPos);
        mBookRecord.setPagePos(mCurPage != null ? mCurPage.position : 0);
        ARepositoryModel.getInstance().saveBookRecord(mBookRecord);
    }

    public void closeBook() {
        isChapterListPrepare = false;
        isChapterOpen = false;
        isClose = true;
        mCurPageList = null;
        mCancelPageList = null;
        mCurPage = null;
        mCancelPage = null;
    }

    // ---------------------------------------------------------------- chapter parsing

    /** Lays out mCurChapterPos; false when its text is not there (status LOADING or ERROR). */
    boolean parseCurChapter() {
        dealLoadPageList(mCurChapterPos);
        return mCurPageList != null;
    }

    /** Moves to the previous chapter and lays it out. */
    boolean parsePrevChapter() {
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = mCurChapterPos - 1;
        dealLoadPageList(mCurChapterPos);
        return mCurPageList != null;
    }

    /** Moves to the next chapter and lays it out. */
    boolean parseNextChapter() {
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = mCurChapterPos + 1;
        dealLoadPageList(mCurChapterPos);
        return mCurPageList != null;
    }

    private void dealLoadPageList(int chapterPos) {
        try {
            mCurPageList = loadPageList(chapterPos);
            if (mCurPageList == null) {
                mStatus = STATUS_LOADING;
            } else if (isEmptyChapter(mCurPageList)) {
                mStatus = STATUS_EMPTY;
            } else {
                mStatus = STATUS_FINISH;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
    }

    private List<TxtPage> loadPageList(int chapterPos) throws Exception {
        AChaptersBean chapter = mChapterList.get(chapterPos);
        if (!hasChapterData(chapter)) {
            return null;
        }
        BufferedReader br = getChapterReader(chapter);
        if (br == null) {
            return null;
        }
        try {
            return loadPages(chapter.getTitle(), br);
        } finally {
            br.close();
        }
    }

    /**
     * Splits the title and the paragraphs into lines of at most the visible width and fills pages
     * up to the visible height. The last line of a paragraph ends with "\n" (followed by the
     * paragraph gap); the title lines of a page are counted in titleLines. Always at least one page.
     */
    List<TxtPage> loadPages(String title, BufferedReader br) throws Exception {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        int used = 0;
        if (title == null) {
            title = "";
        }

        for (String line : breakLines(title, mTitlePaint)) {
            if (used + mTitleSize > mVisibleHeight && !lines.isEmpty()) {
                addPage(pages, title, lines, titleLines);
                titleLines = 0;
                used = 0;
            }
            lines.add(line);
            titleLines++;
            used += mTitleSize + mTitleInterval;
        }
        if (titleLines > 0) {
            used += mTitlePara - mTitleInterval;
        }

        String paragraph;
        while ((paragraph = br.readLine()) != null) {
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            List<String> paraLines = breakLines(INDENT + paragraph, mTextPaint);
            for (int i = 0; i < paraLines.size(); i++) {
                if (used + mTextSize > mVisibleHeight && !lines.isEmpty()) {
                    addPage(pages, title, lines, titleLines);
                    titleLines = 0;
                    used = 0;
                }
                boolean last = i == paraLines.size() - 1;
                lines.add(last ? paraLines.get(i) + "\n" : paraLines.get(i));
                used += mTextSize + (last ? mTextPara : mTextInterval);
            }
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            addPage(pages, title, lines, titleLines);
        }
        return pages;
    }

    private static void addPage(List<TxtPage> pages, String title, List<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = pages.size();
        page.title = title;
        page.lines = new ArrayList<>(lines);
        page.titleLines = titleLines;
        pages.add(page);
        lines.clear();
    }

    /** Breaks text into lines no wider than the visible width, at a space where there is one. */
    private List<String> breakLines(String text, Paint paint) {
        List<String> out = new ArrayList<>();
        int start = 0;
        int len = text.length();
        while (start < len) {
            int count = paint.breakText(text, start, len, true, mVisibleWidth, null);
            int end = start + Math.max(1, count);
            if (end < len && text.charAt(end) != ' ') {
                int space = text.lastIndexOf(' ', end - 1);
                if (space > start) {
                    end = space + 1;
                }
            }
            out.add(text.substring(start, end));
            start = end;
            while (start < len && text.charAt(start) == ' ') {
                start++;
            }
        }
        return out;
    }

    private static boolean isEmptyChapter(List<TxtPage> pages) {
        TxtPage page = pages.get(0);
        return pages.size() == 1 && page.lines.size() == page.titleLines;
    }

    // ---------------------------------------------------------------- page turning (APageView)

    /** Called by APageView once it knows its size (and again when the size changes). */
    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = width - mMarginWidth * 2;
        mVisibleHeight = height - mMarginHeight * 2;
        mPageView.setPageMode(mPageMode);
        if (!isChapterOpen) {
            openChapter();
        } else {
            relayout();
        }
    }

    /** Turns to the previous page; draws it on the view's next bitmap. False when there is none. */
    boolean prev() {
        if (!canTurnPage()) {
            return false;
        }
        if (mStatus == STATUS_FINISH) {
            TxtPage prevPage = getPrevPage();
            if (prevPage != null) {
                saveCancelState();
                mCurPage = prevPage;
                pageChangeCallback();
                drawPage(mPageView.getNextBitmap());
                return true;
            }
        }
        if (mCurChapterPos - 1 < 0 || !canOpenChapter(mCurChapterPos - 1)) {
            return false;
        }
        isFirstOpen = false;
        saveCancelState();
        if (parsePrevChapter()) {
            mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        } else {
            mCurPage = new TxtPage();
        }
        pageChangeCallback();
        chapterChangeCallback();
        drawPage(mPageView.getNextBitmap());
        return true;
    }

    /** Turns to the next page; draws it on the view's next bitmap. False when there is none. */
    boolean next() {
        if (!canTurnPage()) {
            return false;
        }
        if (mStatus == STATUS_FINISH) {
            TxtPage nextPage = getNextPage();
            if (nextPage != null) {
                saveCancelState();
                mCurPage = nextPage;
                pageChangeCallback();
                drawPage(mPageView.getNextBitmap());
                return true;
            }
        }
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onLastChapter();
            }
            return false;
        }
        if (!canOpenChapter(mCurChapterPos + 1)) {
            return false;
        }
        isFirstOpen = false;
        saveCancelState();
        if (parseNextChapter()) {
            mCurPage = mCurPageList.get(0);
        } else {
            mCurPage = new TxtPage();
        }
        pageChangeCallback();
        chapterChangeCallback();
        drawPage(mPageView.getNextBitmap());
        return true;
    }

    /** The turn started by prev()/next() was given up: back to the page (and chapter) before it. */
    void pageCancel() {
        boolean chapterBack = mCurChapterPos != mLastChapterPos;
        if (chapterBack) {
            mCurChapterPos = mLastChapterPos;
            mCurPageList = mCancelPageList;
            mStatus = mCancelStatus;
        }
        mCurPage = mCancelPage;
        pageChangeCallback();
        if (chapterBack) {
            chapterChangeCallback();
        }
    }

    private void saveCancelState() {
        mLastChapterPos = mCurChapterPos;
        mCancelPage = mCurPage;
        mCancelPageList = mCurPageList;
        mCancelStatus = mStatus;
    }

    private boolean canTurnPage() {
        return !isClose && isChapterListPrepare && isChapterOpen && !mChapterList.isEmpty();
    }

    /** Asks the listener whether a chapter may open (false: locked or needs login; it handles that). */
    private boolean canOpenChapter(int pos) {
        if (mPageChangeListener == null) {
            return true;
        }
        AChaptersBean chapter = mChapterList.get(pos);
        return mPageChangeListener.onPreChapterChange(chapter.getPayState(), pos, chapter.isNeedLogin());
    }

    private TxtPage getCurPage(int pos) {
        pos = Math.max(0, Math.min(pos, mCurPageList.size() - 1));
        return mCurPageList.get(pos);
    }

    private TxtPage getPrevPage() {
        int pos = mCurPage.position - 1;
        return pos < 0 ? null : mCurPageList.get(pos);
    }

    private TxtPage getNextPage() {
        int pos = mCurPage.position + 1;
        return pos >= mCurPageList.size() ? null : mCurPageList.get(pos);
    }

    /** Lays out the shown chapter again (new size or text size), keeping the page index. */
    private void relayout() {
        if (mDisplayWidth == 0) {
            return;
        }
        if (mStatus == STATUS_FINISH || mStatus == STATUS_EMPTY) {
            reloadCurChapter();
        } else {
            mPageView.drawCurPage();
        }
    }

    private void reloadCurChapter() {
        int pos = mCurPage != null ? mCurPage.position : 0;
        if (parseCurChapter()) {
            mCurPage = getCurPage(pos);
        } else {
            mCurPage = new TxtPage();
        }
        pageChangeCallback();
        chapterChangeCallback();
        mPageView.drawCurPage();
    }

    private void chapterChangeCallback() {
        if (mChapterList.isEmpty()) {
            return;
        }
        AChaptersBean chapter = mChapterList.get(mCurChapterPos);
        // keeps ReadPageLoader.updatePagePos() on the chapter being read
        mBookRecord.setChapterId(chapter.getId());
        mBookRecord.setChapter(mCurChapterPos);
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    private void pageChangeCallback() {
        if (mPageChangeListener != null && mCurPage != null) {
            mPageChangeListener.onPageChange(mCurPage.position,
                    mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    // ---------------------------------------------------------------- drawing

    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = textSize + ScreenUtils.spToPx(4);
        mTextInterval = mTextSize / 2;
        mTitleInterval = mTitleSize / 2;
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    private void applyColors() {
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        mTextColor = ContextCompat.getColor(mContext, style.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, style.getBgColor());
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        mTipPaint.setAlpha(0xAA);
        mBatteryPaint.setColor(mTextColor);
        mBatteryPaint.setAlpha(0xAA);
    }

    /** Draws the current page (or the status text) with header and footer onto the bitmap. */
    void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        if (isClose) {
            return;
        }
        drawTips(canvas);
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPage.lines != null) {
            drawContent(canvas, mCurPage);
        } else {
            String tip = statusText();
            float x = (mDisplayWidth - mTextPaint.measureText(tip)) / 2;
            canvas.drawText(tip, x, mDisplayHeight / 2f, mTextPaint);
        }
    }

    private void drawContent(Canvas canvas, TxtPage page) {
        float y = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            String line = page.lines.get(i);
            if (i < page.titleLines) {
                y += mTitleSize;
                float x = (mDisplayWidth - mTitlePaint.measureText(line)) / 2;
                canvas.drawText(line, x, y, mTitlePaint);
                y += i == page.titleLines - 1 ? mTitlePara : mTitleInterval;
            } else {
                y += mTextSize;
                boolean paraEnd = line.endsWith("\n");
                String text = paraEnd ? line.substring(0, line.length() - 1) : line;
                canvas.drawText(text, mMarginWidth, y, mTextPaint);
                y += paraEnd ? mTextPara : mTextInterval;
            }
        }
    }

    /** Header: chapter title; footer: page x/y, battery and time. */
    private void drawTips(Canvas canvas) {
        int gap = ScreenUtils.dpToPx(6);
        AChaptersBean chapter = isChapterListPrepare ? getCurChapter() : null;
        if (chapter != null && chapter.getTitle() != null) {
            String title = chapter.getTitle();
            int count = mTipPaint.breakText(title, true, mVisibleWidth, null);
            canvas.drawText(title.substring(0, count), mMarginWidth, gap + mTipSize, mTipPaint);
        }
        float bottom = mDisplayHeight - gap;
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPageList != null) {
            String pageTip = (mCurPage.position + 1) + "/" + mCurPageList.size();
            canvas.drawText(pageTip, mMarginWidth, bottom, mTipPaint);
        }

        // 电池: outline, head and a fill proportional to the level
        int bw = ScreenUtils.dpToPx(20);
        int bh = ScreenUtils.dpToPx(10);
        int head = ScreenUtils.dpToPx(2);
        float right = mDisplayWidth - mMarginWidth;
        RectF body = new RectF(right - bw, bottom - bh, right - head, bottom);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(body, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - head, bottom - bh * 0.7f, right, bottom - bh * 0.3f, mBatteryPaint);
        float fill = (body.width() - 4) * Math.max(0, Math.min(100, mBatteryLevel)) / 100f;
        canvas.drawRect(body.left + 2, body.top + 2, body.left + 2 + fill, body.bottom - 2, mBatteryPaint);

        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        float tx = body.left - gap - mTipPaint.measureText(time);
        canvas.drawText(time, tx, bottom, mTipPaint);
    }

    private String statusText() {
        switch (mStatus) {
            case STATUS_LOADING:
                return "Loading…";
            case STATUS_ERROR:
                return "Loading failed";
            case STATUS_EMPTY:
                return "No content in this chapter";
            case STATUS_CATEGORY_EMPTY:
                return "No chapters";
            case STATUS_LOCKED:
                return "This chapter is locked";
            default:
                return "";
        }
    }

    public interface OnPageChangeListener {
        // 章节切换
        void onChapterChange(int pos);

        // 请求加载章节内容 (not cached or expired)
        void requestChapters(List<AChaptersBean> requestChapters);

        // 目录加载完成
        void onCategoryFinish(List<AChaptersBean> chapters);

        // 章节页数
        void onPageCountChange(int count);

        // 当前页改变
        void onPageChange(int pos, int count);

        // Before a chapter opens: false keeps it closed (the listener starts unlock/login).
        boolean onPreChapterChange(int nPayState, int nPos, boolean isNeedLogin);

        // 已经是最后一章的最后一页
        void onLastChapter();
    }
}
