/*
 * Returns the MD5 of a string's UTF-8 bytes as lowercase hexadecimal, two characters per byte.
 */
package com.unicom.zwounipay.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * hash校验工具类
 */
public class HashUtil {

    /**
     * MD5加密
     *
     * @param plainText 原文
     * @return 32位十六进制摘要，获取算法失败时返回空串
     */
    public static String md5(String plainText) {
        // 生成实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        // 使用指定的字节数组更新摘要。
        byte[] buf = plainText.getBytes(Charset.forName("UTF-8"));
        md.update(buf);

        // 通过执行诸如填充之类的最终操作完成哈希计算。
        byte[] b = md.digest();

        // 将每个字节转为两位十六进制字符
        StringBuffer sb = new StringBuffer();
        for (int offset = 0; offset < b.length; offset++) {
            int i = b[offset];
            // Java bytes are signed, so -1 becomes 255 and prints as ff.
            if (i < 0)
                i += 256;
            // Pads values below 16, e.g. 10 becomes 0a, keeping every byte to two characters and
            // the result at 32.
            if (i < 16)
                sb.append("0");
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
