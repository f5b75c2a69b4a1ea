/*
 * Keeps a list of at most 10 numeric strings in an ACache store under the key "search" in
 * BookConstant.PATH_SEARCH. Callers read it as a list or as one comma-joined string, test
 * membership, or append through add's chain of checks. Each read and write opens the cache again
 * through ACache.get.
 */
package com.peltarel.reader.model;

import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.utils.ACache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ASearchDataModel {
    private static volatile ASearchDataModel singleton = null;

    private ASearchDataModel() {}

    public static ASearchDataModel getInstance() {
        if (singleton == null) {
            synchronized (ASearchDataModel.class) {
                if (singleton == null) {
                    singleton = new ASearchDataModel();
                }
            }
        }
        return singleton;
    }

    public String getSearchNum() {
        List<String> datas = getCollectionList();
        if (datas == null || datas.isEmpty()) {
            return "";
        }
        // Joins the entries with commas in stored order, so ["12","34","56"] gives "12,34,56"; no
        // list or an empty one gives "".
        StringBuilder strBuf = new StringBuilder();
        int nSize=datas.size();
        if (nSize > 0) {
            strBuf.append(datas.get(0));
        }
        for (int i=1; i<nSize; ++i) {
            strBuf.append(",");
            strBuf.append(datas.get(i));
        }

        return strBuf.toString();
    }

    public  List<String> getCollectionList() {
        ACache cache = ACache.get(new File(BookConstant.PATH_SEARCH));
        // The cached value is cast to ArrayList, so whatever is stored under "search" must be one;
        // the method returns null when nothing is stored.
        ArrayList<String> datas = (ArrayList<String>) cache.getAsObject("search");
        if (datas == null) {
            return null;
        } else {
            return datas;
        }
    }

    public  void putCollectionList(List<String> data) {
        ACache cache = ACache.get(new File(BookConstant.PATH_SEARCH));
        cache.put("search", (Serializable) data);
    }

    public boolean isCollected(String strId) {
        // Any failure while reading, including a bad cast, is treated as not present.
        try {
            List<String> datas = getCollectionList();
            if (datas == null || datas.isEmpty()) {
                return false;
            }
            for (String s : datas) {
                if (s.equals(strId)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public  boolean isNumeric(String str) {
        // The pattern allows zero or more digits, so "" counts as numeric while "12a" does not.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Appends only when the value is numeric, no user is signed in, the value is not already
     * stored and the list has fewer than 10 entries; with 10 stored, add returns false. Every add
     * rewrites the whole list.
     */
    public boolean add(String strData) {
        if (!isNumeric(strData)) {
            return false;
        }

        boolean bLogin = AUsersModel.getInstance().isLogin();
        if (bLogin) {
            return false;
        }

        if (strData == null) {
            return false;
        }

        if (isCollected(strData)) {
            return false;
        }

        List<String> tmpData= getCollectionList();
        if (tmpData == null) {
            tmpData = new ArrayList<>();
        }
        int nsize= tmpData.size();
        if (nsize>=10) {
            return false;
        }

        tmpData.add(strData);
        putCollectionList(tmpData);
        return true;
    }
}
