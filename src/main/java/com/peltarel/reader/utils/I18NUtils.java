package com.peltarel.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.peltarel.reader.ui.activity.MainActivity;

import java.util.Locale;

/**
 * App language by type: 0 follows the system, 1 English, 2 Spanish (the rows of
 * R.array.language_value). The chosen type is kept in the app preferences under "language_type".
 */
public class I18NUtils {

    private static final String KEY_LANGUAGE_TYPE = "language_type";

    public static int getLanguageType(Context context) {
        return SharedUtil.getInstance().getInt(KEY_LANGUAGE_TYPE, 0);
    }

    public static void putLanguageType(Context context, int type) {
        SharedUtil.getInstance().putInt(KEY_LANGUAGE_TYPE, type);
    }

    /**
     * True when context's resources already use the language of type.
     */
    public static boolean isSameLanguage(Context context, int type) {
        Locale current = context.getResources().getConfiguration().locale;
        return getLocale(type).getLanguage().equals(current.getLanguage());
    }

    /**
     * Switches the default locale and context's resources (and the application's) to type.
     */
    public static void setLocale(Context context, int type) {
        Locale locale = getLocale(type);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources res, Locale locale) {
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static Locale getLocale(int type) {
        switch (type) {
            case 1:
                return Locale.ENGLISH;
            case 2:
                return new Locale("es");
            default:
                return Resources.getSystem().getConfiguration().locale;
        }
    }

    /**
     * Restarts the app at MainActivity so every screen is rebuilt in the new language.
     */
    public static void toRestartMainActvity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
