/*
 * Reads the member flag from private shared preferences. It stays false until true is stored under
 * the "vip" key.
 */
package com.minerio.lrtssdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class VipUtil {

    // 是否为会员（MainActivity 查询会员后写入）
    public static boolean isVip(Context context) {
        SharedPreferences userSP = context.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        return userSP.getBoolean("vip", false);
    }
}
