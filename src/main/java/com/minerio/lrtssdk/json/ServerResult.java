/*
 * Tests a response code against the success constant; null counts as failure.
 */
package com.minerio.lrtssdk.json;

public class ServerResult {

    // 请求成功的返回码
    public static final String SUCCESS = "000000";

    // 返回码是否为成功
    public static boolean isRequestSuccess(String code) {
        return SUCCESS.equals(code);
    }
}
