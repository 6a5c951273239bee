/*
 * Carries the data for a quit-order request; QuitOrderReq validates it with
 * ServerConfig.isQuitOrderInfoValid, then hashes key into the passcode, copies clientid into
 * PayConfig and sends the remaining fields as POST parameters.
 */
package com.unicom.zwounipay.model.entity;

/**
 * 能力开放-退单回调-关键数据信息实体
 */
public class QuitOrderInfo extends BaseBean {
    /**
     * Required by the validity check; used both in the URL path and as the usercode parameter.
     */
    private String usercode;
    private String clientid; // 合作商ID
    /**
     * QuitOrderReq takes the key version from PayConfig.keyVersion, so this value is not part of
     * its URL.
     */
    private String keyversion = "1"; // 密钥版本，默认为1
    /**
     * Never sent as is; it only goes into the MD5 passcode.
     */
    private String key; // 校验密钥
    private String orderid; // 商户订单号
    private String ordertype; // 订单类型
    /**
     * Sent as its decimal string, so the default goes out as "1".
     */
    private int paytype = 1; // 付费方式
    private String paycode; // 计费点代码
    /**
     * When empty or null, QuitOrderReq sends an empty string under qq.
     */
    private String qq; // QQ号码，可选

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyversion() {
        return keyversion;
    }

    public void setKeyversion(String keyversion) {
        this.keyversion = keyversion;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
