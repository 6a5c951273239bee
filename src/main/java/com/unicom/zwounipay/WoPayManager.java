/*
 * Exposes NativeLoader.loadNativeLib as one static init call that takes a Context.
 */
package com.unicom.zwounipay;

import android.content.Context;

import com.cynovia.NativeLoader;

public class WoPayManager {
    public static void init(Context context) {
        NativeLoader.loadNativeLib(context);
    }
}
