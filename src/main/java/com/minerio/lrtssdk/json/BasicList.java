/*
 * Parses a paged JSON response into a code, a typed list and paging strings, each read back
 * through a getter. All of them stay null until fromJson has run.
 */
package com.minerio.lrtssdk.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class BasicList<T> {

    private String code;
    private List<T> data;
    private String pageNum;
    private String pageSize;

    public BasicList() {
    }

    // 解析 {"code":..., "data":[...], "pageNum":..., "pageSize":...}，data 的每一项解析为 clazz
    public void fromJson(String json, Class<?> clazz) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement dataElement = object.get("data");
            // If data is missing or is not an array, the previous list is kept, which is null on a
            // fresh object.
            if (dataElement != null && dataElement.isJsonArray()) {
                Gson gson = new Gson();
                List<T> list = new ArrayList<>();
                JsonArray array = dataElement.getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    // clazz must match T: the cast is unchecked, so a mismatch shows up only where
                    // an element is later read as T.
                    list.add((T) gson.fromJson(array.get(i), clazz));
                }
                data = list;
            }
            pageNum = getString(object, "pageNum");
            pageSize = getString(object, "pageSize");
            code = getString(object, "code");
        } catch (Exception e) {
            // A parse failure, such as text that is not JSON or a top-level array, is only
            // printed; fields set before it stay set.
            e.printStackTrace();
        }
    }

    private String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Missing keys and JSON null both give null; numbers come back as text, e.g. 2 gives "2".
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsString();
    }

    public String getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }
}
