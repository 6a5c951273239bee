/*
 * Holds the order and display settings for one payment, shared by SendSmsCodeReq, SmsCodeOrderReq
 * and OrderSdkUniAuthReq, each of which checks it with ServerConfig.isWoUniPayInfoValid and signs
 * with its key. Defaults for keyversion, orderid, paytype and myid are set at declaration, and the
 * constructor sets portrait orientation and the NORMAL theme. The two display methods at the end
 * turn the enum choices into values for the page: a PageStyle orientation constant and a hex
 * colour string.
 */
package com.unicom.zwounipay.model.entity;

import com.neusoft.wocap.sdk.PageStyle;

/**
 * 能力开放-关键数据信息-实体
 */
public class WoUniPayInfo extends BaseBean {
    /**
     * Required by the validity check, but the request URLs read the client id from
     * PayConfig.clientId, not from here.
     */
    private String clientid; // 合作商ID
    private String keyversion = "1"; // 密钥版本，默认为1
    /**
     * Only goes into the MD5 passcode, through BaseReq.setKey.
     */
    private String key; // 校验密钥
    /**
     * Defaults to "0", so the non-empty orderid check passes when the caller sets none.
     */
    private String orderid = "0"; // 商户订单号
    private String ordertype; // 订单类型
    /**
     * Sent as a decimal string: as paytype in the order requests and as chargeunittype in
     * SendSmsCodeReq.
     */
    private int paytype = 1; // 付费方式
    private String paycode; // 计费点代码
    /**
     * Not checked by the validity check; sent as appid by both order requests.
     */
    private String appid; // 应用ID

    /* 以下选填 */
    private String usercode; // 用户号码
    /**
     * Sent as myid by both order requests.
     */
    private String myid = "0000"; // 渠道标识
    /**
     * Sent as optype by SendSmsCodeReq.
     */
    private String optype; // 操作类型
    /**
     * Sent as productdesc by the order requests, and left out when empty.
     */
    private String tradeName; // 商品名称（productdesc）

    /* 界面显示参数，非必填 */
    private String price;// 支付金额
    private String servicePhone;// 客服电话
    private OrientationModel orientationModel;// 横竖屏模式(非必填)
    private PageThemeModel pageThemeModel;// 主题模式(非必填)

    /**
     * Gives both display enums a value so the mapping methods below start from portrait and
     * NORMAL; setting either to null later also falls back to those.
     */
    public WoUniPayInfo() {
        orientationModel = OrientationModel.VARTICAL;
        pageThemeModel = PageThemeModel.NORMAL;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getKeyversion() {
        return keyversion;
    }

    public void setKeyversion(String keyversion) {
        this.keyversion = keyversion;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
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

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public OrientationModel getOrientationModel() {
        return orientationModel;
    }

    public void setOrientationModel(OrientationModel orientationModel) {
        this.orientationModel = orientationModel;
    }

    public PageThemeModel getPageThemeModel() {
        return pageThemeModel;
    }

    public void setPageThemeModel(PageThemeModel pageThemeModel) {
        this.pageThemeModel = pageThemeModel;
    }

    /**
     * 获取横竖屏模式
     */
    public int getVerticalStyle() {
        // Enum identity comparison handles null without throwing; null and VARTICAL both give
        // PORTRAIT.
        if (orientationModel == OrientationModel.VARTICAL) {
            return PageStyle.ScreenOrientation.PORTRAIT;
        } else if (orientationModel == OrientationModel.LANDSCAPE) {
            // LANDSCAPE returns the literal 1 rather than a PageStyle constant.
            return 1;
        }
        return PageStyle.ScreenOrientation.PORTRAIT;
    }

    /**
     * 获取页面风格
     *
     * @return 颜色值
     */
    public String getPageStyle() {
        // Each theme maps to a fixed hex colour; null or any value not listed falls through to the
        // same colour as NORMAL.
        if (pageThemeModel == PageThemeModel.NORMAL) {
            return "#d80016";
        } else if (pageThemeModel == PageThemeModel.BLUE) {
            return "#146ce5";
        } else if (pageThemeModel == PageThemeModel.GRAY) {
            return "#696969";
        } else if (pageThemeModel == PageThemeModel.GREEN) {
            return "#14b783";
        } else if (pageThemeModel == PageThemeModel.ORANGE) {
            return "#f77600";
        }
        return "#d80016";
    }
}
