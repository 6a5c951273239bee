package com.unicom.zwounipay.model.entity;

/**
 * 页面主题模式
 */
public enum PageThemeModel {
    /**
     * WoUniPayInfo.getPageStyle maps each value to a hex colour; NORMAL is the default.
     */
    NORMAL, // 默认红
    BLUE, // 蓝色
    GRAY, // 灰色
    GREEN, // 绿色
    ORANGE // 橙色
}
