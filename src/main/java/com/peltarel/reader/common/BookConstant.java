/*
 * Storage paths and server result codes for reading. Each path is built once, when the class first
 * loads, from the app's root path plus a fixed folder name.
 */
package com.peltarel.reader.common;

import com.peltarel.reader.utils.AFileUtils;
import com.peltarel.reader.utils.ReaderUtils;

import java.io.File;

public class BookConstant {
    public static String PATH_DATA = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + "/cache";
    public static String PATH_COLLECT = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + "/collect";
    public static String PATH_HISTORY = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + "/history";
    public static String PATH_PAYSIGN = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + "/paysign";
    public static String PATH_SEARCH = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + "/search";

    /**
     * Built from PATH_DATA, so it resolves to <root>/cache/book_data/ with a trailing slash.
     */
    public static String PATH_TXT = PATH_DATA + "/book_data/";
    /**
     * Calls getCacheDir on the returned context directly, so the app context must already exist
     * the first time this class is touched, or class loading fails.
     */
    public static String BASE_PATH = ReaderUtils.getAppContext().getCacheDir().getPath();

    public static String BOOK_CACHE_PATH = AFileUtils.createRootPath(ReaderUtils.getAppContext()) + File.separator
            + "book_cache" + File.separator;

    public static int PageLoaderPaddingTop = 20;

    public static int CODE_SUCC = 0;
    public static int CODE_LOGIN = 100;//用户未登录
    public static int CODE_UNPAY = 201;//用户不需要付费
    public static int CODE_BUY_SUCC = 203;//用户购买成功
    /**
     * Shares the value 201 with CODE_UNPAY, so comparing a result code against either constant
     * matches both cases.
     */
    public static int CODE_UNCOME = 201;//已经免费了，不用购买了
    public static int CODE_TOKEN = 101;//token过期
    public static int CODE_Checked = 500;
    public static int CODE_Received = 501;
    public static int CODE_Network = 1001;
}
