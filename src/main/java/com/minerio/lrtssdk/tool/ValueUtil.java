/*
 * Checks whether a string or list is null or empty, so callers need not test for null first.
 */
package com.minerio.lrtssdk.tool;

import java.util.List;

public class ValueUtil {

    // 字符串是否为空
    public static boolean StringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 列表是否为空
    public static boolean ListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
