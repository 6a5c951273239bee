/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: the activity WeChat
 * calls back into after a share or sign-in. There is no WeChat here, so there is nothing to hand on:
 * it closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
