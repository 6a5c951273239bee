/*
 * Routes every fromJson call through one lazily created JsonParser, which is a GsonParser here
 * since getParser is the only place that assigns the field.
 */
package com.unicom.zwounipay.json;

/**
 * json解析助手<br/>
 * 默认使用{@link GsonParser}来解析json
 */
public class JsonHelper {
    private static JsonParser parser;

    /**
     * The first null check skips the lock once the parser exists; the second, inside the class
     * lock, stops two threads that both saw null from each creating one.
     */
    private static JsonParser getParser() {
        if (null == parser) {
            synchronized (JsonHelper.class) {
                if (null == parser) {
                    // 默认用Gson来解析json
                    parser = new GsonParser();
                }
            }
        }
        return parser;
    }

    /**
     * 解析json数据
     * @param json json数据
     * @param classOfT 需要解析成的javabean类型
     * @return 解析后的javabean对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getParser().parse(json, classOfT);
    }
}
