/*
 * Parses a JSON response holding a code and a single data object of a given class, and keeps both
 * for the getters.
 */
package com.minerio.lrtssdk.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BasicObject<T> {

    private String code;
    private T data;

    public BasicObject() {
    }

    // 解析 {"code":..., "data":{...}}，data 解析为 clazz
    public void fromJson(String json, Class<?> clazz) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement codeElement = object.get("code");
            JsonElement dataElement = object.get("data");
            // Data that is absent, null or not an object, such as an array, leaves data unchanged.
            if (dataElement != null && dataElement.isJsonObject()) {
                data = (T) new Gson().fromJson(dataElement, clazz);
            }
            if (codeElement != null && !codeElement.isJsonNull()) {
                code = codeElement.getAsString();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; code is assigned last, so a bad body leaves code
            // null on a fresh object.
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
