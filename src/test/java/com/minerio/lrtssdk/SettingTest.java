/*
 * Tests the settings screen and the screens it leads to: showing and clearing the cache size,
 * feedback needing a login, sign out clearing the stored login, the service phone dialog choosing
 * dial or call by permission, sending feedback, and the user info screen. Screens are launched
 * through AndroidHost, and taps run queued work with idle(0). started reads the next started
 * intent while skipping permission request intents. Feedback is stored by RingApiServer, whose
 * list the test reads back.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.FeedbackActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.SettingActivity;
import com.minerio.lrtssdk.activity.UserInfoActivity;
import com.minerio.lrtssdk.fragment.ServiceTelephoneDialogFragment;
import com.minerio.lrtssdk.tool.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.RingApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static final String PHONE = "18612345678";

    @Test
    public void cacheSizeShownAndClearEmptiesIt() throws Exception {
        AndroidHost.app();
        // Removing the whole app folder leaves only the file written below, so the shown size is
        // that file's alone.
        removeTree(new File(Constants.appPath));
        File cached = new File(Constants.ringCachePath, "cached.mp3");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes show as "2KB".
            out.write(new byte[2048]);
        }
        SettingActivity setting = openSetting();
        assertEquals("2KB", text(setting, R.id.tvCache));

        tap(setting, R.id.llClearCache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Once cleared, the size reads "0 M" and the file is deleted.
        assertEquals("0 M", text(setting, R.id.tvCache));
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackNeedsLoginAndSignOutClearsTheLogin() throws Exception {
        SettingActivity setting = openSetting();
        // Logged out, the sign-out button is hidden and feedback is refused with a please-log-in
        // toast.
        assertEquals(View.GONE, setting.findViewById(R.id.btnSettingSignOut).getVisibility());
        tap(setting, R.id.llFeedback);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        AndroidHost.login(PHONE);
        // A new settings screen is opened after login, so it is built with the login already in
        // place.
        setting = openSetting();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btnSettingSignOut).getVisibility());
        tap(setting, R.id.llFeedback);
        assertEquals(FeedbackActivity.class.getName(), started(setting).getComponent().getClassName());

        // Sign out clears is_login and user_id in the two preference files, opens LoginActivity
        // and finishes the settings screen.
        tap(setting, R.id.btnSettingSignOut);
        Application app = AndroidHost.app();
        assertFalse(app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE)
                .getBoolean("is_login", false));
        assertFalse(app.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).contains("user_id"));
        assertEquals(LoginActivity.class.getName(), started(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void servicePhoneDialogShowsTheNumberAndDialsIt() throws Exception {
        SettingActivity setting = openSetting();
        // the call permission not granted (yet): the number opens in the dialler, as a call would throw
        Intent call = confirmServicePhone(setting);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:020-55550100"), call.getData());

        // With the permission granted, the same confirmation places the call directly.
        shadowOf(AndroidHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        call = confirmServicePhone(setting);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:020-55550100"), call.getData());
    }

    /** Opens the service phone dialog, checks its number, confirms; returns the screen the tap started. */
    private static Intent confirmServicePhone(SettingActivity setting) throws Exception {
        tap(setting, R.id.llServiceTelephone);
        // The dialog is tagged with its class name, and confirming removes it before the started
        // intent is returned.
        DialogFragment dialog = (DialogFragment) setting.getFragmentManager()
                .findFragmentByTag(ServiceTelephoneDialogFragment.class.getName());
        assertNotNull(dialog);
        assertEquals("客服电话 : 020-55550100",
                ((TextView) dialog.getDialog().findViewById(R.id.tvTipsDesc)).getText().toString());

        dialog.getDialog().findViewById(R.id.tvTipsConfirm).performClick();
        AndroidHost.idle(0);
        assertFalse(dialog.isAdded());
        return started(setting);
    }

    @Test
    public void emptyFeedbackRefusedAndFeedbackStored() throws Exception {
        AndroidHost.app();
        AndroidHost.login(PHONE);
        SettingActivity setting = openSetting();
        tap(setting, R.id.llFeedback);
        FeedbackActivity feedback = AndroidHost.next(setting);
        EditText input = (EditText) feedback.findViewById(R.id.etFeedback);

        // An empty feedback gets a toast, and even after waiting nothing reaches the server.
        input.setText("");
        tap(feedback, R.id.btnFeedback);
        assertEquals("请填写您的意见和建议", ShadowToast.getTextOfLatestToast());
        AndroidHost.idle(500);
        assertTrue(RingApiServer.feedbacks().isEmpty());

        input.setText("希望多一些经典老歌");
        tap(feedback, R.id.btnFeedback);
        // A successful feedback is stored once, with its text and the logged-in phone as userName,
        // and the input is cleared.
        assertTrue(AndroidHost.waitUntil(() -> "感谢您的反馈意见！".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, String>> stored = RingApiServer.feedbacks();
        assertEquals(1, stored.size());
        assertEquals("希望多一些经典老歌", stored.get(0).get("content"));
        assertEquals(PHONE, stored.get(0).get("userName"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void userInfoShowsTheRawUserInfo() throws Exception {
        Application app = AndroidHost.app();
        AndroidHost.login(PHONE);
        UserInfoActivity info = AndroidHost.launch(new Intent(app, UserInfoActivity.class));
        // The screen shows the server's raw user JSON after a success prefix, and the name in it
        // ends with the phone's last four digits.
        assertTrue(AndroidHost.waitUntil(() -> text(info, R.id.tvUserInfo).startsWith("成功：")));
        String shown = text(info, R.id.tvUserInfo);
        assertTrue(shown, shown.contains("\"userId\":\"" + PHONE + "\""));
        assertTrue(shown, shown.contains("铃声用户5678"));
    }

    private static SettingActivity openSetting() throws Exception {
        // Each call launches a fresh SettingActivity, so state changed by a test shows up on the
        // next open.
        return AndroidHost.launch(new Intent(AndroidHost.app(), SettingActivity.class));
    }

    /** A fresh install: no app folder on the storage yet. */
    private static void removeTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are removed before their folder because a folder can only be deleted once it is
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeTree(child);
            }
        }
        file.delete();
    }

    /**
     * idle(0) runs what the click posted before the caller checks the result.
     */
    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AndroidHost.idle(0);
    }

    /** The next screen the activity started, skipping the app's permission requests. */
    private static Intent started(Activity activity) {
        Intent started;
        // Loops past REQUEST_PERMISSIONS intents; null means nothing else was started.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction()));
        return started;
    }
}
