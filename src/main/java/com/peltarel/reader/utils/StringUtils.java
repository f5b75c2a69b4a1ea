/*
 * Holds static text helpers. They join values into a hyphen-separated cache key, format
 * millisecond times with a pattern, turn a time string into a relative label such as seconds,
 * minutes, hours, today or yesterday using string resources, and shorten large counts to K or M
 * form. The methods share no state, and each call builds its own formatter.
 */
package com.peltarel.reader.utils;

import android.content.Context;

import com.peltarel.reader.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具类
 */

public class StringUtils {

    /**
     * 拼接字符串
     *
     * @param params
     * @return
     */
    public static String creatAcacheKey(Object... params) {
        // Each value is prefixed with a hyphen and the first hyphen is then removed, so ("a", 1)
        // builds "-a-1" and returns "a-1". No arguments return an empty string, and a null value
        // appears as "null".
        String key = "";
        for (Object param : params) {
            key = key + "-" + param;
        }
        return key.replaceFirst("-", "");
    }

    /**
     * 时间转换
     *
     * @param time      毫秒
     * @param formatStr
     * @return
     */
    public static String dateConvert(long time, String formatStr) {
        Date date = new Date(time);
        // The pattern is applied in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(date);

    }

    /**
     * 今天/昨天/XX秒/XX分钟/XX小时/XXXX-XX-XX
     *
     * @param sourceTime       待转时间
     * @param sourceTimeFormat 待转时间格式
     * @return 返回转换后的时间
     */
    public static String dateConvert(String sourceTime, String sourceTimeFormat, Context mContext) {
        SimpleDateFormat s = new SimpleDateFormat(sourceTimeFormat);
        Calendar cal = Calendar.getInstance();
        try {
            Date date = s.parse(sourceTime);
            // The current time is read before cal is reset to the parsed date. The gap is made
            // absolute, so future times get the same labels as past ones.
            Long timeNew = cal.getTimeInMillis();
            cal.setTime(date);
            long lTime = date.getTime();
            long newTime = Math.abs((timeNew - lTime) / 1000);
            // Example: a gap of 90,000 seconds gives day 1.
            long day = newTime / 60 / 60 / 24;
            // HOUR_OF_DAY is the 24-hour field. When it is 0, as when the format has no time part, only
            // day-level labels are used.
            if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
                if (day == 0) {
                    return mContext.getResources().getString(R.string.today);
                } else if (day < 2) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(date);
                }
            } else {
                // Example with a time part: a gap of 90 seconds gives "1" plus the minute string,
                // and 7,200 seconds gives "2" plus the hour string. A gap of 100,000 seconds is
                // over a day but under two, so it gives the yesterday string.
                if (newTime < 60) {
                    return newTime + " " + mContext.getResources().getString(R.string.second);
                } else if (newTime / 60 < 60) {
                    return (newTime / 60) + " " + mContext.getResources().getString(R.string.minute);
                } else if ((newTime / 60 / 60) < 24) {
                    return (newTime / 60 / 60) + " " + mContext.getResources().getString(R.string.hour);
                } else if (day < 2) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, giving an empty string.
        return "";
    }

    /**
     * 格式化阅读量的数字，K/M 或者小数点
     *
     * @param number 数值
     * @return
     */
    public static String formatKMNumber(long number) {
        String resultStr = "0";
        // Zero and negative counts give "0", and counts under 1000 are shown as plain digits.
        if (number <= 0) {
            return resultStr;
        } else {
            if (number < 1000) {
                return number + "";
            }
        }

        // Example: 2000 rounds to 2.0, a whole number, so the result is "2K". 1200 and 1234 both
        // round to 1.2 and are shown as "1.2K".
        float k = number / 1000f;
        float m = number / 1000000f;

        // The K branch is taken only while k, rounded to one decimal, stays below 1000. For
        // 999,960, k rounds to 1000.0, so the M branch runs and gives "1M".
        if (m < 1 && new BigDecimal(k).setScale(1, BigDecimal.ROUND_HALF_UP).intValue() < 1000) {
            BigDecimal result = new BigDecimal(k).setScale(1, BigDecimal.ROUND_HALF_UP);
            if (result.floatValue() == result.intValue()) {
                resultStr = String.format("%dK", result.intValue());
            } else {
                // The one-decimal text comes from formatting k itself, using the default locale's
                // decimal separator.
                resultStr = String.format("%.1fK", k);
            }
            return resultStr;
        } else {
            // Example: 1,500,000 gives m 1.5, which is not whole, so the result is "1.5M";
            // 3,000,000 gives "3M".
            BigDecimal result = new BigDecimal(m).setScale(1, BigDecimal.ROUND_HALF_UP);
            if (result.floatValue() == result.intValue()) {
                resultStr = String.format("%dM", result.intValue());
            } else {
                resultStr = String.format("%.1fM", m);
            }
            return resultStr;
        }
    }

}
