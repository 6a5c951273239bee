/*
 * Screen orientation; WoUniPayInfo.getVerticalStyle maps VARTICAL to portrait and LANDSCAPE to 1.
 */
package com.unicom.zwounipay.model.entity;

/**
 * 横竖屏模式
 */
public enum OrientationModel {
    LANDSCAPE,
    VARTICAL
}
