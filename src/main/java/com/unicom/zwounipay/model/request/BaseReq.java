/*
 * Base of every request: the constructor stamps the creation time, subclasses supply URL, method
 * and parameters, and request() picks doPost or doGet on NetHelper. Subclasses that sign their URL
 * call setKey in their constructor, after which getPasscode hashes the timestamp, PayConfig client
 * id, PayConfig key version and that key.
 */
package com.unicom.zwounipay.model.request;

import android.text.TextUtils;

import com.unicom.zwounipay.config.PayConfig;
import com.unicom.zwounipay.util.DateUtil;
import com.unicom.zwounipay.util.HashUtil;
import com.unicom.zwounipay.util.Logger;
import com.unicom.zwounipay.model.response.BaseRes;
import com.unicom.zwounipay.network.NetHelper;
import com.unicom.zwounipay.network.RequestCallBack;
import com.unicom.zwounipay.network.RequestType;

import java.util.Date;
import java.util.HashMap;

/**
 * 请求基类
 */
public abstract class BaseReq {
    private String timestamp;
    private String key;

    public BaseReq() {
        // Taken once at construction, so the URL and the passcode use the same time, and a request
        // object resent later still carries its first time; fourteen digits, year down to seconds.
        timestamp = DateUtil.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
    }

    /**
     * 服务器的Url
     */
    protected abstract String generUrl();

    /**
     * 请求类型
     */
    protected abstract RequestType getRequestType();

    /**
     * 请求参数
     */
    protected abstract HashMap<String, String> getParams();

    /**
     * 进件来源
     */
    protected String getSource() {
        // "11" is the source segment in the URL path; GetAuthentyTypeReq and QuitOrderReq write
        // the same value as a literal.
        return "11";
    }

    protected String getTimestamp() {
        return timestamp;
    }

    protected String getClientid() {
        return PayConfig.clientId;
    }

    protected String getKeyversion() {
        return PayConfig.keyVersion;
    }

    /**
     * 得到所有校验信息
     *
     * @return 所有校验信息(32位)
     */
    protected String getPasscode() {
        // Logger.info has an empty body, so this writes nothing.
        Logger.info("debug", timestamp + "," + getClientid() + "," + getKeyversion());
        // Plain concatenation with no separators: for client id c1, key version 1 and key k the
        // input is the timestamp followed by c11k, and the result is 32 lowercase hex characters.
        return HashUtil.md5(timestamp + getClientid() + getKeyversion() + key);
    }

    protected void setKey(String key) {
        this.key = key;
    }

    /**
     * 发起请求
     */
    public <T extends BaseRes> void request(RequestCallBack<T> callBack) {
        String url = generUrl();
        // Subclasses return null when their input failed validation; then nothing is sent and the
        // callback is never called.
        if (!TextUtils.isEmpty(url)) {
            NetHelper netHelper = NetHelper.getInstance();
            if (getRequestType() == RequestType.POST) {
                netHelper.doPost(url, getParams(), callBack);
            } else {
                netHelper.doGet(url, getParams(), callBack);
            }
        }
    }
}
