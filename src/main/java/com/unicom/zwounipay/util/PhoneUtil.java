/*
 * Checks only the shape of a mobile number string.
 */
package com.unicom.zwounipay.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * @Description 验证是否是有效电话号码
     */
    public static boolean isValidPhone(String phoneNum) {
        // Rejects empty input and numbers starting 10, 11 or 12 before the pattern runs.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.startsWith("10") || phoneNum.startsWith("11")
                || phoneNum.startsWith("12")) {
            return false;
        }
        // matches needs the whole string, so exactly 11 digits starting with 1 pass: an 11-digit
        // string starting 13 passes, a 12-digit one fails.
        Pattern p = Pattern.compile("^1[0-9]{10}");
        Matcher m = p.matcher(phoneNum);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
