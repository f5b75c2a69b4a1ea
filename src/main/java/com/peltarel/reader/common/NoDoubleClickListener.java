/*
 * Click listener that drops any click arriving within 1000 ms of the last accepted one.
 */
package com.peltarel.reader.common;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strictly greater. After an accepted click at t, a click at t+1000 is
        // dropped and one at t+1001 passes. Because lastClickTime starts at 0, the first click
        // always gets through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
