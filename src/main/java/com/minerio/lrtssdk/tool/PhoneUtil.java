/*
 * Classifies a phone number by its first three digits against two prefix lists. A match needs
 * exactly 11 digits, so spaces or a country code fail, and null gives false.
 */
package com.minerio.lrtssdk.tool;

import java.util.regex.Pattern;

// 按号段判断手机号码所属运营商
public class PhoneUtil {

    // 中国电信号段
    private static final String TELECOM = "^(133|149|153|162|173|174|177|180|181|189|190|191|193|199)\\d{8}$";
    // 中国联通号段
    private static final String UNICOM = "^(130|131|132|145|146|155|156|166|167|171|175|176|185|186|196)\\d{8}$";

    // 是否为电信号码
    public static boolean telecomPhone(String phone) {
        return phone != null && Pattern.matches(TELECOM, phone);
    }

    // 是否为联通号码
    public static boolean unicomPhone(String phone) {
        return phone != null && Pattern.matches(UNICOM, phone);
    }
}
