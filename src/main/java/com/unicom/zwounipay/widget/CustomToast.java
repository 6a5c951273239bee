/*
 * Shows a toast with the caller's duration. Unlike Util.showToast, it has no null-context guard.
 */
package com.unicom.zwounipay.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框
 */
public class CustomToast {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
