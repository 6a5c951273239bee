/*
 * Mutable order record whose fields are each set and read through plain accessors. Its success
 * status uses the same text as ServerResult.SUCCESS, so ServerResult.isRequestSuccess(getStatus())
 * can test it. A status that was never set reads as null and fails that test.
 */
package com.minerio.lrtssdk.model;

public class QuitOrderModel {

    private String status; // 状态，"000000"为成功
    private String usercode; // 用户号码
    private String clientid; // 合作商ID
    /**
     * The key is stored and returned as given, with no check against keyversion.
     */
    private String key; // 校验密钥
    private String keyversion; // 密钥版本
    private String ordertype; // 订单类型
    private String orderid; // 商户订单号
    /**
     * paytype is the only int field, so unset it reads 0, while every other unset field reads
     * null.
     */
    private int paytype; // 付费方式
    private String paycode; // 计费点代码

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyversion(String keyversion) {
        this.keyversion = keyversion;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getStatus() {
        return status;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getClientid() {
        return clientid;
    }

    public String getKey() {
        return key;
    }

    public String getKeyversion() {
        return keyversion;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getPaycode() {
        return paycode;
    }
}
