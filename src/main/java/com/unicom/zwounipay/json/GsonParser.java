/*
 * Implements JsonParser on one Gson instance created once in the static block; the instance method
 * parse and the static fromJson both hand the work straight to gson.fromJson.
 */
package com.unicom.zwounipay.json;

import com.google.gson.Gson;

/**
 * Gson解析器
 */
public class GsonParser implements JsonParser {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    @Override
    public <T> T parse(String jsonData, Class<T> bean) {
        return fromJson(jsonData, bean);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
