/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: there is no platform to
 * sign in with here, so getPlatformInfo reports cancel to the listener, on the main thread. It never
 * reports a sign-in as done. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            }
        });
    }

    /**
     * 授权页面的返回结果：这里不会打开授权页面，无事可做
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
