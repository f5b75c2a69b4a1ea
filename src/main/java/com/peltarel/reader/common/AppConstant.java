/*
 * Shared app-wide keys and values: preference and remote config names, ad placement names, bundled
 * file names, policy page addresses and two durations in milliseconds. Every field is public
 * static and not final, so any code can reassign it.
 */
package com.peltarel.reader.common;

public class AppConstant {
    public static String FM_BOOKID = "bookid";
    public static String FM_BOOKID_POP = "bookid_pop";
    public static String FirstFetchFire = "FirstFetchFire";
    /**
     * Evaluates to 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
     */
    public static long sixtyMinuteTime = 2 * 60 *60*1000L;
    public static String lastFetchFireBaseTime = "lastFetchFireBaseTime";

    public static String ADS_CONFIG_SP = "adsConfigSP";
    public static String ADS_CONFIG_KEY = "android_cupidConfig";
    public static String ADS_LOCAL_CONFIG = "cupidConfig.json";

    public static String PRIVACY_CONFIG = "privacy.txt";

    public static String appRewardCoins = "appRewardCoins";
    public static String appNative = "appNative";
    public static String appBanner = "appBanner";

    public static String appPrivacyPolicy = "https://novelreader.example/privacy-policy";
    public static String appTerms = "https://novelreader.example/terms-of-service";

    /**
     * Evaluates to 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours.
     */
    public static long homeTabMinuteTime = 4 * 60 * 60 * 1000L;

}
