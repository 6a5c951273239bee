/*
 * Drives the Mine tab of MainActivity under Robolectric, logged out and logged in, checking what
 * its header and ring rows show and which screen each tap starts. A small content provider
 * registered under the "media" authority answers title queries for the URIs written into the
 * system ringtone settings, so the tab can show the current phone and SMS ring names. The tests go
 * through AndroidHost to open the main screen, switch tabs, run queued work and collect started
 * intents, and tap combines a click with reading the next started intent. One test marks the
 * account paid through Billing, then leaves the tab and comes back so the VIP label is loaded
 * again.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.CollectRingActivity;
import com.minerio.lrtssdk.activity.DIYRingActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SettingActivity;
import com.minerio.lrtssdk.fragment.ShowVipCodeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** Owner of two DIY rings in the ring API stand-in's data. */
    private static final String PHONE = "13800138000";

    @Test
    public void loggedOutMineShowsLoginPromptCurrentRingtonesAndRowsOpenTheirScreens() throws Exception {
        Application app = AndroidHost.app();
        Robolectric.buildContentProvider(Media.class).create("media");
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, Media.uri(1));
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, Media.uri(2));
        MainActivity main = openMine();
        // Logged out, the head shows the log-in/register prompt, and with no alarm setting the
        // alarm row shows the not-set text.
        assertEquals("登录/注册", text(main, R.id.tvMineName));
        assertEquals("来电铃声一", text(main, R.id.tvMinePhone));
        assertEquals("短信铃声二", text(main, R.id.tvSmsRing));
        assertEquals("未设置", text(main, R.id.tvMineAlarm));

        // While logged out, the head, the VIP label and the collection row all lead to
        // LoginActivity, while settings and DIY open directly.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.llMineHead).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.tvMineVip).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.llMineCollect).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.llMineSetting).getComponent().getClassName());
        assertEquals(DIYRingActivity.class.getName(), tap(main, R.id.llMineDIY).getComponent().getClassName());
        // The CRBT row opens the ring list with type 1, and the three ring rows below open it with
        // type 0.
        Intent crbt = tap(main, R.id.llCRBTReplace);
        assertEquals(RingListActivity.class.getName(), crbt.getComponent().getClassName());
        assertEquals(1, crbt.getIntExtra("type", -1));
        // The array order matches each row's tab extra: phone is tab 0, SMS is tab 1 and alarm is
        // tab 2.
        int[] rows = {R.id.llMinePhoneReplace, R.id.llSmsRingReplace, R.id.llMineAlarmReplace};
        for (int tab = 0; tab < rows.length; tab++) {
            Intent list = tap(main, rows[tab]);
            assertEquals(RingListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(0, list.getIntExtra("type", -1));
            assertEquals(tab, list.getIntExtra("tab", -1));
        }
    }

    @Test
    public void vipLabelOpensBuyToolUntilPaidThenTheVipCode() throws Exception {
        AndroidHost.app();
        AndroidHost.login(PHONE);
        MainActivity main = openMine();
        // waitUntil polls because the VIP state and the DIY count arrive over the network; this
        // account owns two DIY rings.
        assertTrue(AndroidHost.waitUntil(() -> "未开通懒人会员".equals(text(main, R.id.tvMineVip))));
        assertTrue(AndroidHost.waitUntil(() -> "2".equals(text(main, R.id.tvDIYCount))));
        // The display name ends with the last four digits of the logged-in phone, and nothing is
        // collected yet.
        assertEquals("铃声用户8000", text(main, R.id.tvMineName));
        assertEquals("0 首", text(main, R.id.tvCollectCount));
        assertEquals(CollectRingActivity.class.getName(), tap(main, R.id.llMineCollect).getComponent().getClassName());
        // Unpaid, the VIP label opens BuyToolActivity.
        assertEquals(BuyToolActivity.class.getName(), tap(main, R.id.tvMineVip).getComponent().getClassName());

        // Marking the phone paid changes nothing on screen by itself; switching to another tab and
        // back makes the Mine tab load the membership state again.
        Billing.markPaid(PHONE);
        AndroidHost.switchTab(main, R.id.tvRing);
        AndroidHost.switchTab(main, R.id.tvMine);
        assertTrue(AndroidHost.waitUntil(() -> "懒人体验会员".equals(text(main, R.id.tvMineVip))));
        // Once paid, the label shows a dialog fragment instead of starting a screen. idle runs the
        // fragment transaction so findFragmentByTag, keyed by the class name, can see it.
        main.findViewById(R.id.tvMineVip).performClick();
        AndroidHost.idle(0);
        ShowVipCodeDialogFragment dialog = (ShowVipCodeDialogFragment) main.getFragmentManager()
                .findFragmentByTag(ShowVipCodeDialogFragment.class.getName());
        assertNotNull(dialog);
        String tips = ((TextView) dialog.getDialog().findViewById(R.id.tvShowTipS)).getText().toString();
        // Only the prefix holding the code is checked, so any text after it may change.
        assertTrue(tips, tips.startsWith("您的懒人听书权益码：9002100001"));
    }

    @Test
    public void mineShownAgainWhileLoggedInKeepsOneSignOutReceiver() throws Exception {
        Application app = AndroidHost.app();
        AndroidHost.login(PHONE);
        MainActivity main = openMine();
        AndroidHost.switchTab(main, R.id.tvRing);
        AndroidHost.switchTab(main, R.id.tvMine);
        // Showing the tab a second time while logged in must leave exactly one receiver for the
        // signOut action, not one per showing.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("signOut")).size());
    }

    /**
     * Every test starts here: the main screen opened through AndroidHost, with the Mine tab
     * switched on.
     */
    private static MainActivity openMine() throws Exception {
        MainActivity main = AndroidHost.openMain();
        AndroidHost.switchTab(main, R.id.tvMine);
        return main;
    }

    /** Taps a Mine row and returns the screen it started (skipping the app's permission requests). */
    private static Intent tap(MainActivity main, int id) throws Exception {
        // idle(0) runs what the click posted before the started intent is read.
        main.findViewById(id).performClick();
        AndroidHost.idle(0);
        return AndroidHost.nextStarted(main);
    }

    /** The device's media store: the audio entries the system ringtone settings point at. */
    public static class Media extends ContentProvider {
        /**
         * Index 0 is a placeholder so a URI's last segment maps straight onto a title: .../media/1
         * gives the first title and /2 the second.
         */
        private static final String[] TITLES = {"", "来电铃声一", "短信铃声二"};

        static String uri(int id) {
            return "content://media/external/audio/media/" + id;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.TITLE});
            cursor.addRow(new Object[]{TITLES[Integer.parseInt(uri.getLastPathSegment())]});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The type is the same for every URI, and insert, delete and update below change nothing
         * and report no rows.
         */
        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
