/*
 * Covers LoginActivity and PhoneRegisterActivity under Robolectric. It checks the input rules that
 * stop a request, a successful SMS login that writes the user and the login flag to shared
 * preferences, the three social sign-ins that end cancelled, and registration with the code
 * RingApiServer recorded. The tap helper clears toasts, fills both fields, clicks and returns the
 * resulting toast. settings reads the setting preferences that hold is_login.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.PhoneRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.RingApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginChecksPhoneAndCodeBeforeAsking() throws Exception {
        LoginActivity login = AndroidHost.launch(new Intent(AndroidHost.app(), LoginActivity.class));
        // Each check fails before any request: an empty phone on either button, a too-short
        // number, a number whose format is refused, then a missing or too-short code.
        assertEquals("请输入手机号码", tap(login, "", "", R.id.btnLoginCodeSend));
        assertEquals("请输入手机号码", tap(login, "", "123456", R.id.tvLogin));
        assertEquals("请输入正确的手机号码", tap(login, "1861234", "", R.id.btnLoginCodeSend));
        assertEquals("手机号码格式不对", tap(login, "11012345678", "", R.id.btnLoginCodeSend));
        assertEquals("请输入验证码", tap(login, "18612345678", "", R.id.tvLogin));
        assertEquals("验证码不能少于6位", tap(login, "18612345678", "123", R.id.tvLogin));
        // No SMS code was recorded for the number, showing none of the rejected inputs above
        // reached the server.
        assertNull(RingApiServer.lastSmsCode("18612345678"));
        // a code the server refuses (failed code) keeps the user on the screen
        assertEquals("请求失败", tap(login, "18612345678", "000000", R.id.tvLogin));
        // A refused code leaves the activity open and is_login unset.
        assertFalse(login.isFinishing());
        assertFalse(settings().getBoolean("is_login", false));
    }

    @Test
    public void phoneLoginWithSmsCodeStoresTheUser() throws Exception {
        // AndroidHost.login runs the whole SMS login, so the latest toast is its success message.
        AndroidHost.login("18912345678");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings().getBoolean("is_login", false));
        SharedPreferences user = AndroidHost.app().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        assertEquals("18912345678", user.getString("user_id", ""));
        // After this phone login, user_id holds the phone number and user_login_type the string 1.
        assertEquals("1", user.getString("user_login_type", ""));
        // a China Telecom number also asks whether CRBT is open (unpaid: no)
        assertTrue(AndroidHost.waitUntil(() -> user.contains("user_is_crbt")));
        assertFalse(user.getBoolean("user_is_crbt", true));
    }

    @Test
    public void wechatQqWeiboSignInEndCancelled() throws Exception {
        LoginActivity login = AndroidHost.launch(new Intent(AndroidHost.app(), LoginActivity.class));
        for (int id : new int[] {R.id.ivLoginWX, R.id.ivLoginQQ, R.id.ivLoginWB}) {
            // Toasts are reset each round so the wait cannot be met by the previous provider's
            // cancel message.
            ShadowToast.reset();
            login.findViewById(id).performClick();
            assertTrue(AndroidHost.waitUntil(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast())));
        }
        assertFalse(login.isFinishing());
        assertFalse(settings().getBoolean("is_login", false));
    }

    @Test
    public void registerButtonOpensPhoneRegisterWhichRegistersWithTheSmsCode() throws Exception {
        LoginActivity login = AndroidHost.launch(new Intent(AndroidHost.app(), LoginActivity.class));
        login.findViewById(R.id.tvLoginRegister).performClick();
        Activity register = AndroidHost.next(login);
        assertTrue(register instanceof PhoneRegisterActivity);

        ((EditText) register.findViewById(R.id.etPhoneRegisterName)).setText("18612345679");
        register.findViewById(R.id.tvPhoneRegisterSend).performClick();
        assertTrue(AndroidHost.waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) register.findViewById(R.id.etPhoneRegisterCode)).setText(RingApiServer.lastSmsCode("18612345679"));
        register.findViewById(R.id.tvPhoneRegister).performClick();
        // Registration closes the activity only after its reply, so the toast is read once it is
        // finishing.
        assertTrue(AndroidHost.waitUntil(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** Types phone and code into the login screen, taps the view and returns the toast the user then sees. */
    private static String tap(LoginActivity login, String phone, String code, int id) throws Exception {
        // Resetting first means a null toast afterwards shows nothing was displayed; waitUntil's
        // result is ignored, so that case returns null instead of failing here.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.etLoginName)).setText(phone);
        ((EditText) login.findViewById(R.id.etLoginPwd)).setText(code);
        login.findViewById(id).performClick();
        AndroidHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static SharedPreferences settings() throws Exception {
        Application app = AndroidHost.app();
        return app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE);
    }
}
