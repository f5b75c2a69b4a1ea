package com.peltarel.reader.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative descriptions of a past time, worded as StringUtils.dateConvert does ("5 minute",
 * yesterday, a date).
 */
public class FormatTimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * date is epoch milliseconds as text (how the shelf stores "updated") or a local time
     * "yyyy-MM-dd HH:mm:ss". Returns "" when date is empty or unreadable.
     */
    public static String getDescriptionTimeFromDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String text = date.trim();
        try {
            text = new SimpleDateFormat(PATTERN, Locale.US).format(new Date(Long.parseLong(text)));
        } catch (NumberFormatException e) {
            // not milliseconds: parsed as PATTERN below
        }
        return StringUtils.dateConvert(text, PATTERN, ReaderUtils.getAppContext());
    }
}
