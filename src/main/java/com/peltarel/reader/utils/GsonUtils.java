package com.peltarel.reader.utils;

import com.google.gson.Gson;

/**
 * One shared Gson instance for JSON conversion.
 */
public class GsonUtils {

    public static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for null or empty json.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
