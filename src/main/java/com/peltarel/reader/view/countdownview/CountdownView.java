package com.peltarel.reader.view.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as hh:mm:ss, ticking every second, and reports the end once. The end
 * time is absolute, so a view taken off screen (e.g. a recycled list row) is right when it
 * comes back.
 */
public class CountdownView extends AppCompatTextView {
    private long mEndAt;            // SystemClock.elapsedRealtime() at the end, 0 when idle
    private OnCountdownEndListener mOnCountdownEndListener;
    private final Runnable mTick = this::tick;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * Starts (or restarts) counting down from millis milliseconds.
     */
    public void start(long millis) {
        mEndAt = SystemClock.elapsedRealtime() + Math.max(0, millis);
        tick();
    }

    private void tick() {
        removeCallbacks(mTick);
        if (mEndAt == 0) return;
        long left = mEndAt - SystemClock.elapsedRealtime();
        if (left <= 0) {
            mEndAt = 0;
            show(0);
            if (mOnCountdownEndListener != null) mOnCountdownEndListener.onEnd(this);
            return;
        }
        show(left);
        // Next tick when the shown second changes.
        long delay = left % 1000;
        postDelayed(mTick, delay == 0 ? 1000 : delay);
    }

    private void show(long millis) {
        // Rounded up, so the last second reads 00:00:01 until the end.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
