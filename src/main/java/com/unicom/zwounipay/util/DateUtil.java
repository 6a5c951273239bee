/*
 * Formats a date with a fresh SimpleDateFormat on each call, using the default locale.
 */
package com.unicom.zwounipay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    public static String format(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }
}
