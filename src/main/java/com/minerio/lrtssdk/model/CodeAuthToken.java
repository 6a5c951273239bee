/*
 * Read-only holder for an access_token string filled from JSON.
 */
package com.minerio.lrtssdk.model;

public class CodeAuthToken {

    private String access_token; // 订购授权

    public String getAccess_token() {
        return access_token;
    }
}
