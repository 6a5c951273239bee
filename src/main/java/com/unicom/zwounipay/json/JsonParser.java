package com.unicom.zwounipay.json;

/**
 * json解析器
 */
public interface JsonParser {

    /**
     * 解析json数据
     * @param jsonData 需要解析的json数据
     * @param bean 需要解析成的javabean类型
     * @return 解析后的javabean对象
     */
    <T> T parse(String jsonData, Class<T> bean);
}
