/*
 * Lazily created singleton that turns the ads configuration JSON into an AdsConfigData.
 * getMAdsConfig uses the string that FirebaseConfigM stores in SharedUtil under ADS_CONFIG_SP, and
 * reads a bundled asset when that string is empty or blank. getCMake builds on getMAdsConfig, so
 * it parses the JSON again on every call, and both methods rely on the SharedUtil store that
 * cupidApplication initialises in onCreate.
 */
package com.peltarel.reader.ads;

import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.google.gson.Gson;

public class AdFactoryM {
    /**
     * volatile lets the double-checked lock in instance() hand other threads a fully constructed
     * object.
     */
    private volatile static AdFactoryM instance;
    private AdsConfigData aConfig;

    public static AdFactoryM instance() {
        if (instance == null) {
            synchronized (AdFactoryM.class) {
                if (instance == null) {
                    instance = new AdFactoryM();
                }
            }
        }
        return instance;
    }

    private AdFactoryM() {
    }

    /**
     * Parses afresh on each call, so a config stored by a later remote fetch takes effect on the
     * next call; the result is also kept in aConfig.
     */
    public AdsConfigData getMAdsConfig() {
        String testjson = SharedUtil.getInstance().getString(AppConstant.ADS_CONFIG_SP, "");
        // A null or blank stored value means no usable remote config is present, so the bundled
        // ADS_LOCAL_CONFIG asset is read instead.
        if (testjson == null || testjson.trim().length() == 0) {
            testjson = ReaderUtils.getStringFromAsset(AppConstant.ADS_LOCAL_CONFIG);
        }
        aConfig = new Gson().fromJson(testjson, AdsConfigData.class);
        return aConfig;
    }

    /**
     * Returns the stored APPLINK_BOOKID when there is one, else "-2" when subVersions is 99, else
     * "". Any exception thrown while parsing or reading the config is printed and leads to "" as
     * well.
     */
    public String getCMake() {
        try {
            String bookId = SharedUtil.getInstance().getString("APPLINK_BOOKID", null);
            if (bookId != null) {
                return bookId;
            }
            if (getMAdsConfig().getSubVersions() == 99) {
                return "-2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
