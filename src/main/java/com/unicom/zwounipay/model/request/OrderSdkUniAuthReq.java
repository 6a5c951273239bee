/*
 * Signed POST that places an order with a token; the constructor validates the WoUniPayInfo and
 * sets the key, generUrl builds the signed path and getParams the form fields. The URL is null
 * unless the info was valid and the token is non-empty, which makes BaseReq.request send nothing.
 */
package com.unicom.zwounipay.model.request;

import android.text.TextUtils;

import com.unicom.zwounipay.config.ServerConfig;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.network.RequestType;

import java.util.HashMap;

/**
 * 统一订购接口
 */
public class OrderSdkUniAuthReq extends BaseReq {
    private WoUniPayInfo woUniPayInfo;
    private String token;

    private boolean isParamsRegular; // 参数是否符合规范

    public OrderSdkUniAuthReq(WoUniPayInfo woUniPayInfo, String token) {
        this.woUniPayInfo = woUniPayInfo;
        this.token = token;
        // The assignment inside the condition stores the check result in the field; setKey runs
        // only on success, so woUniPayInfo is non-null whenever isParamsRegular is true.
        if ((isParamsRegular = ServerConfig.isWoUniPayInfoValid(woUniPayInfo))) {
            setKey(woUniPayInfo.getKey());
        }
    }

    protected String generUrl() {
        // Path order is source, usercode, timestamp, client id, key version, passcode, e.g.
        // orderSdk/11/<usercode>/<timestamp>/<clientid>/1/<passcode> with the default key version.
        return isParamsRegular && !TextUtils.isEmpty(token) ?
                ServerConfig.thirdFeeUrl
                        + "orderSdk"
                        + "/"
                        + getSource()
                        + "/"
                        + woUniPayInfo.getUsercode()
                        + "/"
                        + getTimestamp()
                        + "/"
                        + getClientid()
                        + "/"
                        + getKeyversion()
                        + "/"
                        + getPasscode()
                : null;
    }

    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = null;
        // Parameters are built from the info even when the token is empty; the null URL alone
        // stops that call.
        if (isParamsRegular) {
            params = new HashMap<String, String>();
            params.put("username", woUniPayInfo.getUsercode());
            params.put("token", token);
            params.put("myid", woUniPayInfo.getMyid());
            params.put("paytype", String.valueOf(woUniPayInfo.getPaytype()));
            params.put("appid", woUniPayInfo.getAppid());
            params.put("paycode", woUniPayInfo.getPaycode());
            params.put("ordertype", woUniPayInfo.getOrdertype());
            params.put("orderid", woUniPayInfo.getOrderid());
            // productdesc is omitted entirely rather than sent empty.
            if (!TextUtils.isEmpty(woUniPayInfo.getTradeName())) {
                params.put("productdesc", woUniPayInfo.getTradeName());
            }
        }
        return params;
    }

    protected RequestType getRequestType() {
        return RequestType.POST;
    }
}
