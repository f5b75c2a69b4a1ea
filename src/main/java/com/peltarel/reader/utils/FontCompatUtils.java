package com.peltarel.reader.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at font scale 1, whatever the system font size setting is.
 */
public class FontCompatUtils {

    public static boolean shouldChangeFontScale(Configuration config) {
        return config.fontScale != 1f;
    }

    /**
     * Returns res with its font scale reset to 1 when it differs.
     */
    public static Resources getResources(Resources res) {
        Configuration config = res.getConfiguration();
        if (shouldChangeFontScale(config)) {
            Configuration fixed = new Configuration(config);
            fixed.fontScale = 1f;
            res.updateConfiguration(fixed, res.getDisplayMetrics());
        }
        return res;
    }
}
