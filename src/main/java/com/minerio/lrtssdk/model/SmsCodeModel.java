/*
 * Read-only holder for the sid of an SMS code session.
 */
package com.minerio.lrtssdk.model;

public class SmsCodeModel {

    private String sid; // 验证码会话id

    public String getSid() {
        return sid;
    }
}
