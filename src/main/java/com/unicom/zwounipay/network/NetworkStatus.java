/*
 * Pairs each of the two request outcomes with a code and a user-facing message: "0000" for success
 * and "9999" for failure.
 */
package com.unicom.zwounipay.network;

/**
 * 网络请求状态
 */
public enum NetworkStatus {
    STATUS_SUCCESS("0000", "成功"),
    STATUS_FAIL("9999", "网络异常，请稍后重试");

    private String code;
    private String responseStr;

    NetworkStatus(String code, String responseStr) {
        this.code = code;
        this.responseStr = responseStr;
    }

    public String getCode() {
        return code;
    }

    public String getResponseStr() {
        return responseStr;
    }
}
