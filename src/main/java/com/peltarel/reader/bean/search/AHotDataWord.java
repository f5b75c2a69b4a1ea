/*
 * Network result that carries a list of hot search words.
 */
package com.peltarel.reader.bean.search;

import com.peltarel.reader.bean.ANetworkResult;
import com.peltarel.reader.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AHotDataWord extends ANetworkResult {
    public List<String> data;

    /**
     * Writes data to JSON and parses it back as a List of String through the shared Gson instance,
     * so callers get a list rebuilt from that text rather than the field itself.
     */
    @Override
    public List<String> getData() {
        String mm = GsonUtils.toJson(data);
        Type itemType = new TypeToken<List<String>>() {
        }.getType();
        List lst = GsonUtils.gson.fromJson(mm, itemType);
        return lst;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
