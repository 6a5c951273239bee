/*
 * Read-only response holder with code, message and innercode strings, all null until filled from
 * JSON.
 */
package com.minerio.lrtssdk.model;

public class ResultModel {

    private String code; // 会员价格，"0"为非会员
    private String message;
    private String innercode;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getInnercode() {
        return innercode;
    }
}
