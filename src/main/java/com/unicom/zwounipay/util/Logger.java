/*
 * Both methods have empty bodies, so every logging call outputs nothing.
 */
package com.unicom.zwounipay.util;

/**
 * 日志打印器
 */
public class Logger {

    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }
}
