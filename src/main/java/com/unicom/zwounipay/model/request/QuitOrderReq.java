/*
 * Signed POST that cancels an order for a user code, built from a QuitOrderInfo. A valid info sets
 * the signing key and also overwrites the shared PayConfig.clientId, so this URL and any request
 * created afterwards use that client id. An invalid info leaves the URL null and no request goes
 * out.
 */
package com.unicom.zwounipay.model.request;

import android.text.TextUtils;

import com.unicom.zwounipay.config.PayConfig;
import com.unicom.zwounipay.config.ServerConfig;
import com.unicom.zwounipay.model.entity.QuitOrderInfo;
import com.unicom.zwounipay.network.RequestType;

import java.util.HashMap;

/**
 * 能力开放-退单回调
 */
public class QuitOrderReq extends BaseReq {
    private QuitOrderInfo quitOrderInfo;

    private boolean isParamsRegular; // 退单回调对象参数是否规范

    public QuitOrderReq(QuitOrderInfo quitOrderInfo) {
        this.quitOrderInfo = quitOrderInfo;
        if ((isParamsRegular = ServerConfig.isQuitOrderInfoValid(quitOrderInfo))) {
            setKey(quitOrderInfo.getKey());
            // Written before generUrl runs, because getClientid reads PayConfig.clientId for both
            // the path and the passcode.
            PayConfig.clientId = quitOrderInfo.getClientid();
        }
    }

    protected String generUrl() {
        // Path: quitorderbyusercode/11/usercode/timestamp/clientid/keyversion/passcode; the key
        // version comes from PayConfig, not from the info object.
        return isParamsRegular ? ServerConfig.thirdFeeUrl
                + "quitorderbyusercode"
                + "/"
                + "11"
                + "/"
                + quitOrderInfo.getUsercode()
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

            params.put("usercode", quitOrderInfo.getUsercode());
            params.put("orderid", quitOrderInfo.getOrderid());
            params.put("ordertype", quitOrderInfo.getOrdertype());
            params.put("paytype", String.valueOf(quitOrderInfo.getPaytype()));
            params.put("paycode", quitOrderInfo.getPaycode());
            // qq is always present in the parameters, as an empty string when not given.
            if (!TextUtils.isEmpty(quitOrderInfo.getQq())) {
                params.put("qq", quitOrderInfo.getQq());
            } else {
                params.put("qq", "");
            }
        }
        return params;
    }

    protected RequestType getRequestType() {
        return RequestType.POST;
    }
}
