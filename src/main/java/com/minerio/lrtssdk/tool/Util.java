/*
 * Small UI and text helpers: a toast that does nothing when there is no context, and a generator
 * of random strings made of letters and digits.
 */
package com.minerio.lrtssdk.tool;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public class Util {

    // 显示提示
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 生成指定长度的随机字符串（字母和数字）
    public static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 characters of base. A length of 0 or
            // below skips the loop and returns an empty string.
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }
}
