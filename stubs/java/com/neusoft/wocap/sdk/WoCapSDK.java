/* Stand-in for Unicom's WoCap auth page SDK (com.neusoft.wocap), not the vendor's code: Unicom's
 * verify-code page cannot be had here, so openVerifyCodePage reports what a user closing the page
 * reports, the cancel result "1", on the main thread. It never reports a verification. */
package com.neusoft.wocap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.neusoft.wocap.Interface.OnResultListener;

public class WoCapSDK {
    private static final String RESULT_CANCEL = "1";
    private static WoCapSDK instance;

    private WoCapSDK() {
    }

    public static synchronized WoCapSDK getInstance(Context context) {
        if (instance == null) {
            instance = new WoCapSDK();
        }
        return instance;
    }

    /**
     * 预取本机号码：这里没有联通的取号服务，无事可做
     */
    public void getPhoneNumber(String netIp) {
    }

    public void openVerifyCodePage(Activity activity, final WoCap woCap, final OnResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPageResult(RESULT_CANCEL, woCap.authNo, woCap.phoneNumber, "0");
            }
        });
    }

    public void onDestory() {
        synchronized (WoCapSDK.class) {
            instance = null;
        }
    }
}
