/*
 * Forwards info messages to the Android Log with the given tag.
 */
package com.minerio.lrtssdk.tool;

import android.util.Log;

public class MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
