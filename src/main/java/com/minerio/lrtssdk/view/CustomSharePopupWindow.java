package com.minerio.lrtssdk.view;

/**
 * 分享弹窗（列表页只声明了该类型的字段）
 */
public class CustomSharePopupWindow {
}
