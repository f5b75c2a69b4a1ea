/*
 * Shows a page bitmap and animates page turns between two bitmaps: mCurBitmap holds the shown
 * page, and a turn asks PageLoader.next() or prev() to draw the target page onto mNextBitmap. A
 * drag past the touch slop, or a side tap, picks the direction in beginTurn. The offset then
 * follows the finger or a Scroller, and onDraw places both bitmaps by that offset according to the
 * page mode. endTurn either swaps the bitmaps when the turn completes or calls the loader's
 * pageCancel so it returns to the earlier page. finishTurn settles a half-done turn before a size
 * change, a mode change or a new turn.
 */
package com.peltarel.reader.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.peltarel.reader.bean.bookshelf.AReco;

/**
 * 阅读页面: shows the page bitmap PageLoader draws and turns pages by drag or tap.
 * COVER: the current page slides off over the next one (the previous one slides in over it);
 * SLIDE: both pages move side by side; SCROLL: the same vertically; NONE: no animation.
 * A tap in the centre calls TouchListener.center(), left/right of it turns back/forward.
 */
public class APageView extends View {

    /**
     * Direction of the turn in progress; DIR_NONE means no turn, and onDraw then shows only
     * mCurBitmap.
     */
    private static final int DIR_NONE = 0;
    private static final int DIR_NEXT = 1;
    private static final int DIR_PREV = 2;

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private PageMode mPageMode = PageMode.COVER;

    private int mViewWidth;
    private int mViewHeight;
    // shown page, and the page being turned to
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;

    /**
     * Animates only mOffset as its x value; y stays 0 in startScroll, even in SCROLL mode where
     * onDraw applies the offset vertically.
     */
    private final Scroller mScroller;
    /**
     * Distance a finger must move on either axis before a touch counts as a drag instead of a tap.
     */
    private final int mTouchSlop;
    private int mDirection = DIR_NONE;
    // offset of the current page along the turn axis (x, or y for SCROLL)
    private float mOffset;
    /**
     * True only while the Scroller animation runs; a finger drag sets mDirection but not this
     * flag.
     */
    private boolean isRunning;
    // the running animation goes back to the page the turn started from
    private boolean mCancelAnim;

    private float mStartX;
    private float mStartY;
    /**
     * Previous position on the turn axis, used to see which way the finger last moved.
     */
    private float mLastPos;
    private boolean isMove;
    /**
     * Set when the last movement pointed back toward the start, so the release cancels the turn.
     */
    private boolean isBack;
    /**
     * Result of TouchListener.onTouch() at ACTION_DOWN; when false the rest of the gesture is
     * ignored.
     */
    private boolean canTouch = true;

    public APageView(Context context) {
        this(context, null);
    }

    public APageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The loader of this view, created for the book on first call. */
    public PageLoader getPageLoader(AReco.RecommendBooks collBook) {
        // Created once; later calls return this same loader whatever book is passed.
        if (mPageLoader == null) {
            mPageLoader = new ReadPageLoader(this, collBook);
            // Width 0 means onSizeChanged has not run yet; it calls prepareDisplay itself once a
            // size is known.
            if (mViewWidth != 0) {
                mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
    }

    void setPageMode(PageMode pageMode) {
        // Settles any half-done turn under the old mode before the offsets take on a new meaning.
        finishTurn();
        mPageMode = pageMode;
    }

    /** True while a page is being dragged or animated. */
    boolean isRunning() {
        // mDirection alone covers a finger drag that has no animation yet.
        return isRunning || mDirection != DIR_NONE;
    }

    Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /**
     * Redraws the shown page from the loader. A turn in progress is dropped without telling the
     * loader: its current state (set by the caller) is what gets shown.
     */
    void drawCurPage() {
        if (mCurBitmap == null || mPageLoader == null) {
            return;
        }
        mScroller.abortAnimation();
        isRunning = false;
        mDirection = DIR_NONE;
        mOffset = 0;
        mPageLoader.drawPage(mCurBitmap);
        invalidate();
    }

    boolean autoNextPage() {
        return autoTurn(DIR_NEXT);
    }

    boolean autoPrevPage() {
        return autoTurn(DIR_PREV);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height.
        if (w == 0 || h == 0) {
            return;
        }
        // A running turn is ended before the bitmaps are replaced, since completing a turn swaps
        // these references.
        finishTurn();
        mViewWidth = w;
        mViewHeight = h;
        // RGB_565 takes 2 bytes per pixel, so on 1080x1920 each of the two bitmaps is about 4 MB.
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurBitmap == null) {
            return;
        }
        // NONE mode draws no in-between frames; its turns end in startAnim without animation.
        if (mDirection == DIR_NONE || mPageMode == PageMode.NONE) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            return;
        }
        boolean next = mDirection == DIR_NEXT;
        switch (mPageMode) {
            // Next: the new page lies underneath and the current one slides left by a negative
            // offset. Previous: the new page slides in from the left with its left edge at mOffset
            // - width; offset 300 on width 1080 puts it at -780.
            case COVER:
                if (next) {
                    canvas.drawBitmap(mNextBitmap, 0, 0, null);
                    canvas.drawBitmap(mCurBitmap, mOffset, 0, null);
                } else {
                    canvas.drawBitmap(mCurBitmap, 0, 0, null);
                    canvas.drawBitmap(mNextBitmap, mOffset - mViewWidth, 0, null);
                }
                break;
            // Pages sit side by side; in a next turn with offset -200 on width 1080 the new page
            // starts at x = 880.
            case SLIDE:
                canvas.drawBitmap(mCurBitmap, mOffset, 0, null);
                canvas.drawBitmap(mNextBitmap, mOffset + (next ? mViewWidth : -mViewWidth), 0, null);
                break;
            // Same as SLIDE on the vertical axis, using the view height.
            case SCROLL:
                canvas.drawBitmap(mCurBitmap, 0, mOffset, null);
                canvas.drawBitmap(mNextBitmap, 0, mOffset + (next ? mViewHeight : -mViewHeight), null);
                break;
            default:
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageLoader == null || mCurBitmap == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Only one axis matters for a turn: y in SCROLL mode, x otherwise.
        float pos = mPageMode == PageMode.SCROLL ? y : x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mLastPos = pos;
                isMove = false;
                isBack = false;
                // false: the touch only closed the menu
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                // A new touch first settles a turn still animating, so a quick second swipe starts
                // from a finished page.
                if (canTouch) {
                    finishTurn();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                if (!isMove) {
                    // Under the slop on both axes the touch may still become a tap.
                    if (Math.abs(x - mStartX) < mTouchSlop && Math.abs(y - mStartY) < mTouchSlop) {
                        break;
                    }
                    isMove = true;
                    float start = mPageMode == PageMode.SCROLL ? mStartY : mStartX;
                    // The direction is fixed once per gesture by the first movement past the slop;
                    // moving toward smaller coordinates turns forward. If the loader has no page
                    // there, mDirection stays DIR_NONE and the rest of the drag does nothing.
                    beginTurn(pos < start ? DIR_NEXT : DIR_PREV);
                }
                if (mDirection != DIR_NONE) {
                    float delta = pos - mLastPos;
                    if (delta != 0) {
                        // Only the latest non-zero movement counts, so dragging forward and then
                        // slightly back cancels the turn on release.
                        isBack = mDirection == DIR_NEXT ? delta > 0 : delta < 0;
                    }
                    float d = pos - (mPageMode == PageMode.SCROLL ? mStartY : mStartX);
                    // The offset follows the finger but is clamped to one page: [-size, 0] for
                    // next, [0, size] for previous; a drag of -1500 on width 1080 gives -1080.
                    mOffset = mDirection == DIR_NEXT ? Math.min(0, Math.max(d, -axisSize()))
                            : Math.max(0, Math.min(d, axisSize()));
                    invalidate();
                }
                mLastPos = pos;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!canTouch) {
                    break;
                }
                // No movement past the slop means a tap; a cancelled gesture without movement does
                // nothing.
                if (!isMove) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                } else if (mDirection != DIR_NONE) {
                    // ACTION_CANCEL always animates back to the starting page.
                    startAnim(!isBack && event.getAction() == MotionEvent.ACTION_UP);
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        // The centre is the middle three fifths of the width and the middle third of the height;
        // on 1080x1920 that is x in (216, 864) and y in (640, 1280).
        boolean center = x > mViewWidth / 5f && x < mViewWidth * 4 / 5f
                && y > mViewHeight / 3f && y < mViewHeight * 2 / 3f;
        if (center) {
            if (mTouchListener != null) {
                mTouchListener.center();
            }
        } else if (x >= mViewWidth / 2f) {
            autoNextPage();
        } else {
            autoPrevPage();
        }
    }

    private boolean autoTurn(int direction) {
        if (mPageLoader == null || mCurBitmap == null) {
            return false;
        }
        // A turn still running is ended first, so the loader's page matches the shown bitmap
        // before another page is asked for.
        finishTurn();
        if (!beginTurn(direction)) {
            return false;
        }
        startAnim(true);
        return true;
    }

    /** Asks the loader for the page in this direction; it is drawn on mNextBitmap. */
    private boolean beginTurn(int direction) {
        boolean ok = direction == DIR_NEXT ? mPageLoader.next() : mPageLoader.prev();
        if (!ok) {
            mDirection = DIR_NONE;
            return false;
        }
        mDirection = direction;
        mOffset = 0;
        // The listener is told as soon as the loader has moved, before any animation; a later
        // give-up is reported through cancel().
        if (mTouchListener != null) {
            if (direction == DIR_NEXT) {
                mTouchListener.nextPage();
            } else {
                mTouchListener.prePage();
            }
        }
        return true;
    }

    /** Animates the offset to the end of the turn (complete) or back to 0 (cancel). */
    private void startAnim(boolean complete) {
        if (mPageMode == PageMode.NONE) {
            endTurn(complete);
            return;
        }
        // The target is one whole page in the turn's direction, or 0 to come back.
        float target = complete ? (mDirection == DIR_NEXT ? -axisSize() : axisSize()) : 0;
        int dx = (int) (target - mOffset);
        // Duration scales with the remaining distance: a full page takes 300 ms and never less
        // than 100 ms; 540 px left on width 1080 gives 150 ms. Math.max(1, ...) avoids dividing by
        // zero before a size is known.
        int duration = Math.max(100, 300 * Math.abs(dx) / Math.max(1, axisSize()));
        isRunning = true;
        // Kept so computeScroll and finishTurn know which way to end the turn.
        mCancelAnim = !complete;
        mScroller.startScroll((int) mOffset, 0, dx, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!isRunning) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // The Scroller's x holds the offset in every mode; onDraw applies it to y in SCROLL
            // mode.
            mOffset = mScroller.getCurrX();
            if (mScroller.isFinished()) {
                endTurn(!mCancelAnim);
            } else {
                postInvalidate();
            }
        } else {
            // The Scroller had already stopped, so the turn ends the way it was headed.
            endTurn(!mCancelAnim);
        }
    }

    /** Ends a running or dragged turn at once (used before anything else is drawn). */
    private void finishTurn() {
        if (isRunning) {
            // Aborting jumps the animation to its end, so the turn ends the way it was headed; a
            // drag with no animation is treated as given up.
            mScroller.abortAnimation();
            endTurn(!mCancelAnim);
        } else if (mDirection != DIR_NONE) {
            endTurn(false);
        }
    }

    private void endTurn(boolean complete) {
        // Nothing to end; only the flag is reset.
        if (mDirection == DIR_NONE) {
            isRunning = false;
            return;
        }
        if (complete) {
            // The page drawn on mNextBitmap becomes the shown one, and the old bitmap is reused
            // for the next turn.
            Bitmap tmp = mCurBitmap;
            mCurBitmap = mNextBitmap;
            mNextBitmap = tmp;
        } else {
            // The loader goes back to its saved page and chapter; mCurBitmap still holds that
            // page, so it is not redrawn.
            mPageLoader.pageCancel();
            if (mTouchListener != null) {
                mTouchListener.cancel();
            }
        }
        isRunning = false;
        mDirection = DIR_NONE;
        mOffset = 0;
        invalidate();
    }

    private int axisSize() {
        return mPageMode == PageMode.SCROLL ? mViewHeight : mViewWidth;
    }

    /**
     * Callbacks to the host: onTouch gates each gesture, center reports a centre tap, prePage and
     * nextPage report a started turn, and cancel reports a turn given up.
     */
    public interface TouchListener {
        // false: ignore this touch (it closed the menu)
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }
}
