/*
 * Read-only user record from a login response; fields are filled by JSON field name and read only
 * through getters.
 */
package com.minerio.lrtssdk.model;

public class LoginModel {

    private String userId; // 用户id
    private String userName; // 用户名
    private String userNickName; // 昵称
    private int userState; // 用户状态
    /**
     * Unset int fields read as 0, which is not the VIP value.
     */
    private int userLevel; // 用户等级，1为VIP
    private int userType; // 用户类型
    private String userLoginType; // 登录方式
    /**
     * CodeAuthToken names its token field access_token, so the two models map different JSON keys.
     */
    private String accessToken; // 订购授权
    /**
     * Kept as a string; nothing here parses it.
     */
    private String vipDate; // 开通会员的月份

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public int getUserState() {
        return userState;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserLoginType() {
        return userLoginType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getVipDate() {
        return vipDate;
    }
}
