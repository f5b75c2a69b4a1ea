/*
 * Returns today's date, and the date of the moment 24 hours ago, as yyyy-MM-dd strings in the
 * default locale and time zone, logging each before returning it.
 */
package com.peltarel.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 获取当天的零点时间
     *
     * @return
     */
    public static String getTodyZeroTimeMillis() {
        Date curZeroTimeDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String curZeroDate = sim.format(curZeroTimeDate);
        LogUtils.d("阅读时间", "今天的零点时间" + curZeroDate+"");
        return curZeroDate;
    }
    /**
     * 获取昨天的零点时间
     *
     * @return
     */
    public static String getLastZeroTimeMillis() {
        // Subtracts a fixed 86,400,000 milliseconds from the current time, a product that fits in
        // an int.
        Date curZeroTimeDate = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String LastDate = sim.format(curZeroTimeDate);
        LogUtils.d("阅读时间", "昨天的零点时间"  + LastDate);
        return LastDate;
    }

}
