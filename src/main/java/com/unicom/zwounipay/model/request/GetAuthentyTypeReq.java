/*
 * Builds an unsigned GET for the auth and auto-fill info of one paycode: no key, no passcode, no
 * parameters, only the source "11" and the paycode in the path.
 */
package com.unicom.zwounipay.model.request;

import com.unicom.zwounipay.config.ServerConfig;
import com.unicom.zwounipay.network.RequestType;

import java.util.HashMap;

/**
 * 获取接口开放平台的短信认证和自动开启注册功能
 */
public class GetAuthentyTypeReq extends BaseReq {
    private String paycode;

    public GetAuthentyTypeReq(String paycode) {
        this.paycode = paycode;
    }

    protected String generUrl() {
        return ServerConfig.thirdFeeUrl + "getAuthAndAntuFillInfo" + "/"
                + "11" + "/" + paycode;
    }

    protected HashMap getParams() {
        return null;
    }

    protected RequestType getRequestType() {
        return RequestType.GET;
    }
}
