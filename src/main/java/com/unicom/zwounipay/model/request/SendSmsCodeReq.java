/*
 * Signed GET asking the server to send an SMS code for a WoUniPayInfo; unlike the order requests,
 * the user code goes in the parameters, not the path, and the URL needs only a valid info object.
 * The order type is mapped to a product type before sending.
 */
package com.unicom.zwounipay.model.request;

import android.text.TextUtils;

import com.unicom.zwounipay.config.ServerConfig;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.network.RequestType;

import java.util.HashMap;

/**
 * 获取短信验证码接口
 */
public class SendSmsCodeReq extends BaseReq {
    private WoUniPayInfo woUniPayInfo;

    private boolean isParamsRegular; // 参数是否符合规范

    public SendSmsCodeReq(WoUniPayInfo woUniPayInfo) {
        this.woUniPayInfo = woUniPayInfo;
        if ((isParamsRegular = ServerConfig.isWoUniPayInfoValid(woUniPayInfo))) {
            setKey(woUniPayInfo.getKey());
        }
    }

    protected String generUrl() {
        // Path: sendsmscode/source/timestamp/clientid/keyversion/passcode.
        return isParamsRegular ? ServerConfig.thirdFeeUrl
                + "sendsmscode"
                + "/"
                + getSource()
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
        if (isParamsRegular) {
            params = new HashMap<String, String>();
            params.put("usercode", woUniPayInfo.getUsercode());
            params.put("paycode", woUniPayInfo.getPaycode());
            params.put("producttype", orderType2ProductType(woUniPayInfo.getOrdertype()));
            params.put("chargeunittype", String.valueOf(woUniPayInfo.getPaytype()));
            // optype is not part of the validity check and is put as whatever the caller set,
            // including null.
            params.put("optype", woUniPayInfo.getOptype());
        }
        return params;
    }

    /**
     * 订单类型转产品类型
     */
    private String orderType2ProductType(String ordertype) {
        // TextUtils.equals accepts null, so a null order type maps to "2"; "3" gives "1" and every
        // other value "2".
        if (TextUtils.equals("3", ordertype)) {
            return "1";
        }
        return "2";
    }

    protected RequestType getRequestType() {
        return RequestType.GET;
    }
}
