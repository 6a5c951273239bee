/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
