/*
 * Supplies the shared base for the SDK's activities. Each instance hands itself to AppManager on
 * creation and again on destruction, paints the window background, and asks up front for every
 * runtime permission in PermissionManager.PERMISSION_ARRAYS. Login state and the cached user
 * profile live in two private SharedPreferences files. isLogin only reads the setting file, while
 * getUpdateUser sends the stored user id to the user endpoint and overwrites the user file with
 * the server's reply. The permission helpers return true at once when nothing is missing;
 * otherwise they start an asynchronous request whose answer lands in onRequestPermissionsResult.
 */
package com.minerio.lrtssdk.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.LoginModel;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.PermissionManager;
import com.minerio.lrtssdk.tool.URLManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in the constructor, so subclasses and the anonymous HTTP handler reach the
     * activity through getContext().
     */
    public Context context;
    public final String TAG = getClass().getSimpleName();

    public BaseActivity() {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy; a subclass that overrides either method must
        // call super to keep the two balanced.
        AppManager.getAppManager().addActivity(this);

        getWindow().getDecorView().setBackgroundResource(R.color.common_background_color);

        // 申请动态权限
        isPermissionsAllGranted(PermissionManager.PERMISSION_ARRAYS, 0x100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    // 获取 Context
    public Context getContext() {
        return context;
    }

    // 是否登录
    public boolean isLogin() {
        SharedPreferences settingSP = getContext().getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE);
        // Defaults to false when the key has never been written.
        return settingSP.getBoolean("is_login", false);
    }

    /**
     * 判断是否有某项权限
     *
     * @param string_permission 权限
     * @param request_code      请求码
     * @return
     */
    protected boolean isPermissionGranted(String string_permission, int request_code) {
        boolean flag = false;
        // Runtime permissions exist only from Android M (API 23); older versions grant at install
        // time, so the method reports true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = this.checkSelfPermission(string_permission);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                // The request is asynchronous, so this call still returns false; the user's answer
                // arrives later in onRequestPermissionsResult with the same request code.
                this.requestPermissions(new String[]{string_permission}, request_code);
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断是否已被用户授权
     *
     * @param string_permission 权限
     * @param request_code      请求码
     * @return
     */
    protected boolean isPermissionsAllGranted(String[] string_permission, int request_code) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> denyPerm = new ArrayList<>();
            // A null array skips the loop, leaves denyPerm empty and so returns true.
            for (int i = 0; string_permission != null && i < string_permission.length; i++) {
                if (this.checkSelfPermission(string_permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    denyPerm.add(string_permission[i]);
                }
            }
            int denyPermNum = denyPerm.size();
            if (denyPermNum == 0) {
                flag = true;
            } else {
                // Only the missing permissions are requested: with three listed and one already
                // granted, the dialog asks for two and the method returns false.
                this.requestPermissions(denyPerm.toArray(new String[denyPermNum]), request_code);
            }
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the permission request was interrupted before the user
        // answered.
        if (grantResults.length == 0) {  // 取消授权
            return;
        }
    }

    // 获取最新的用户信息
    public void getUpdateUser() {
        SharedPreferences spUser = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
        String userId = spUser.getString("user_id", "");
        // Without a stored id there is nothing to refresh, so no request is sent.
        if (userId == null || userId.isEmpty()) {
            return ;
        }
        String loginUrl = URLManager.getInstance().getUserUrl();
        RequestParams params = URLManager.getInstance().getUserParams(userId);
        HttpUtil.post(getContext(), loginUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body, like a failed request, leaves the stored profile as it was.
                if (s == null || TextUtils.isEmpty(s)) {
                    return ;
                }
                BasicObject<LoginModel> obj = new BasicObject<>();
                obj.fromJson(s, LoginModel.class);
                String code = obj.getCode();
                // Only a code that ServerResult accepts as success rewrites the cached profile;
                // any other code leaves it unchanged.
                if (ServerResult.isRequestSuccess(code)) {
                    LoginModel loginModel = obj.getData();
                    if (loginModel != null && getContext() != null) {
                        SharedPreferences spUser = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                        SharedPreferences.Editor editorUser = spUser.edit();
                        editorUser.putString("user_id", loginModel.getUserId());
                        editorUser.putInt("user_state", loginModel.getUserState());
                        editorUser.putInt("user_level", loginModel.getUserLevel());
                        editorUser.putInt("user_type", loginModel.getUserType());
                        editorUser.putString("user_name", loginModel.getUserName());
                        editorUser.putString("user_nick_name", loginModel.getUserNickName());
                        // The login type is turned into text by concatenation, so readers must
                        // fetch it with getString rather than getInt.
                        editorUser.putString("user_login_type", loginModel.getUserLoginType() + "");
                        editorUser.putString("user_unicom_vip_date", loginModel.getVipDate());
                        // commit writes synchronously, so the new values are on disk before the
                        // callback returns.
                        editorUser.commit();
                    }
                }
            }
        });
    }

}
