/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: global settings the app writes. */
package com.umeng.socialize;

public class Config {
    /** 新浪微博授权回调地址 */
    public static String REDIRECT_URL = "";
}
