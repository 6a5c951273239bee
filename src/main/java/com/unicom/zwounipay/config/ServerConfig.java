/*
 * Picks the server base URLs once, when the class is first loaded, and holds the validity checks
 * that the request classes run in their constructors before they set the signing key. A request
 * whose info object fails its check produces a null URL, and BaseReq.request then sends nothing.
 */
package com.unicom.zwounipay.config;

import android.text.TextUtils;

import com.unicom.zwounipay.model.entity.QuitOrderInfo;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;

public class ServerConfig {
    /**
     * Read only inside the static block, so changing it after ServerConfig has loaded leaves both
     * URLs as they were; a value other than 0 or 2 leaves both null.
     */
    public static int env = 0;

    public static String baseUrl;
    public static String thirdFeeUrl;

    // 根据当前环境选择服务器地址
    static {
        if (env == 0) {
            baseUrl = "http://portal.example/";
            thirdFeeUrl = "http://open.portal.example/smscharge/rest/openread/thirdfee/";
        } else if (2 == env) {
            baseUrl = "http://portal.example/";
            thirdFeeUrl = "http://192.168.100.18:9080/smscharge/rest/openread/thirdfee/";
        }
    }

    /**
     * 判断第三方进件对象参数是否有效
     */
    public static boolean isWoUniPayInfoValid(WoUniPayInfo woUniPayInfo) {
        // Requires clientid, key, orderid, ordertype and paycode to be non-empty; usercode and
        // appid are not checked, though the order requests put usercode into the URL path.
        if (woUniPayInfo == null
                || TextUtils.isEmpty(woUniPayInfo.getClientid())
                || TextUtils.isEmpty(woUniPayInfo.getKey())
                || TextUtils.isEmpty(woUniPayInfo.getOrderid())
                || TextUtils.isEmpty(woUniPayInfo.getOrdertype())
                || TextUtils.isEmpty(woUniPayInfo.getPaycode())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断退单回调对象参数是否有效
     */
    public static boolean isQuitOrderInfoValid(QuitOrderInfo quitOrderInfo) {
        // Same as the check above but usercode is also required, since QuitOrderReq puts it into
        // the URL path.
        if (quitOrderInfo == null
                || TextUtils.isEmpty(quitOrderInfo.getUsercode())
                || TextUtils.isEmpty(quitOrderInfo.getClientid())
                || TextUtils.isEmpty(quitOrderInfo.getKey())
                || TextUtils.isEmpty(quitOrderInfo.getOrderid())
                || TextUtils.isEmpty(quitOrderInfo.getOrdertype())
                || TextUtils.isEmpty(quitOrderInfo.getPaycode())) {
            return false;
        } else {
            return true;
        }
    }
}
