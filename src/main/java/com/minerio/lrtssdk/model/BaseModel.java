/*
 * Mutable holder for a response code and an untyped data payload, exposed through plain setters
 * and getters.
 */
package com.minerio.lrtssdk.model;

public class BaseModel {

    private String code;
    private Object data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
