/*
 * Decrypts Base64 text with AES in ECB mode, using the MD5 digest of the password's UTF-8 bytes as
 * the 16-byte key.
 */
package com.unicom.zwounipay.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class CipherUtil {

    /**
     * AES解密
     *
     * @param content  Base64编码的密文
     * @param password 密码(取其MD5摘要作为128位密钥)
     * @return 明文，密文为空时返回空串
     */
    public static String decrypt(String content, String password) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // MD5 always yields 16 bytes, which fits AES-128. A null password throws here.
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // A wrong key or damaged text normally fails the padding check in doFinal and is thrown to
        // the caller.
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }
}
