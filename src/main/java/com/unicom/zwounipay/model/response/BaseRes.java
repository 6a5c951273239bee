/*
 * Base for response models, holding a result code and error text. It is Serializable, so any
 * non-transient field a subclass adds must also be serializable.
 */
package com.unicom.zwounipay.model.response;

import java.io.Serializable;

/**
 * 响应基类
 */
public class BaseRes implements Serializable {
    private String code; // 返回码
    private String wrongmessage; // 错误信息

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWrongmessage() {
        return wrongmessage;
    }

    public void setWrongmessage(String wrongmessage) {
        this.wrongmessage = wrongmessage;
    }
}
