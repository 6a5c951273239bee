/*
 * Tests MainActivity as the app shell under Robolectric. It covers bottom tabs that show one
 * fragment at a time, the binding of the music and update services and their unbinding on destroy,
 * and the ring tab's indicator and pager kept in step. It also covers the VIP check written to the
 * user preferences and the update flow from dialog through DowmloadUpdateService to the installer
 * intent. Billing and RingApiServer set payment and VIP price before MainActivity is reopened. The
 * installer, updateDialog and text helpers find started intents and the CheckUpdateDialogFragment
 * by its class-name tag.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.fragment.CheckUpdateDialogFragment;
import com.minerio.lrtssdk.fragment.MineFragment;
import com.minerio.lrtssdk.fragment.RingFragment;
import com.minerio.lrtssdk.service.DowmloadUpdateService;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import standin.Billing;
import standin.RingApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private static final String PHONE = "18612345678";

    @Test
    public void tabsSwitchFragmentsSearchOpensAndMusicServiceIsBound() throws Exception {
        // The service slot in AppManager is cleared first, so the assertSame below proves
        // MainActivity registered the service it bound rather than one left by an earlier test.
        AppManager.getAppManager().setMusicService(null);
        MainActivity main = AndroidHost.openMain();
        assertNotNull(main.getMyMusicService());
        assertSame(main.getMyMusicService(), AppManager.getAppManager().getMusicService());

        Fragment ring = main.getSupportFragmentManager().findFragmentByTag(RingFragment.class.getName());
        assertTrue(ring.isVisible());
        AndroidHost.switchTab(main, R.id.tvMine);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertTrue(mine.isVisible());
        assertFalse(ring.isVisible());
        assertTrue(main.findViewById(R.id.tvMine).isSelected());
        assertFalse(main.findViewById(R.id.tvRing).isSelected());
        // The search icon is hidden on the mine tab and comes back with the ring tab.
        assertEquals(View.GONE, main.findViewById(R.id.ivSearch).getVisibility());

        AndroidHost.switchTab(main, R.id.tvRing);
        assertTrue(ring.isVisible());
        assertFalse(mine.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivSearch).getVisibility());
        main.findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchRingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyUnbindsTheMusicAndUpdateServicesConnectedOrNot() throws Exception {
        Application app = AndroidHost.openMain().getApplication();
        // Counts connections already held by the first MainActivity, so the second one's bindings
        // are measured relative to that baseline.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        ActivityController<MainActivity> connected = Robolectric.buildActivity(MainActivity.class).setup();
        AndroidHost.idle(0);
        // After idling, the second activity holds exactly two more connections.
        assertEquals(bound + 2, shadowOf(app).getBoundServiceConnections().size());
        connected.pause().stop().destroy();
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        // closed before the services connect
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void ringTabIndicatorSwitchesItsPager() throws Exception {
        MainActivity main = AndroidHost.openMain();
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.tpIndicator);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHome);
        // The indicator holds three tabs, and the pager starts on the first page with the first
        // tab selected.
        assertEquals(3, indicator.getChildCount());
        assertEquals("精选", ((TextView) indicator.getChildAt(0)).getText().toString());
        assertEquals("分类", ((TextView) indicator.getChildAt(1)).getText().toString());
        assertEquals("排行", ((TextView) indicator.getChildAt(2)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(0).isSelected());

        // Clicking a tab moves the pager, and setting the pager moves the selection, so the link
        // holds both ways.
        indicator.getChildAt(2).performClick();
        AndroidHost.idle(0);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        AndroidHost.idle(0);
        assertTrue(indicator.getChildAt(1).isSelected());
        assertFalse(indicator.getChildAt(2).isSelected());
    }

    @Test
    public void checkVipWritesVipOnlyAfterPayment() throws Exception {
        Application app = AndroidHost.app();
        SharedPreferences user = app.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        AndroidHost.openMain();
        // While logged out, opening main writes no vip key at all.
        assertFalse(user.contains("vip"));

        AndroidHost.login(PHONE);
        AndroidHost.openMain();
        // Logged in but unpaid, vip is written false and no vip_price is stored.
        assertTrue(AndroidHost.waitUntil(() -> user.contains("vip")));
        assertFalse(user.getBoolean("vip", true));
        assertFalse(user.contains("vip_price"));

        // With payment marked and a price of 1500 set on the server, the next check stores vip
        // true and vip_price as the string 1500.
        Billing.markPaid(PHONE);
        RingApiServer.setVipPrice(PHONE, "1500");
        AndroidHost.openMain();
        assertTrue(AndroidHost.waitUntil(() -> user.getBoolean("vip", false)));
        assertEquals("1500", user.getString("vip_price", ""));
    }

    @Test
    public void updateDialogConfirmDownloadsThePackageAndOpensTheInstaller() throws Exception {
        MainActivity main = AndroidHost.openMain();
        // The update check runs after opening, so the test waits for the dialog tagged with the
        // fragment's class name.
        assertTrue(AndroidHost.waitUntil(() -> updateDialog(main) != null));
        CheckUpdateDialogFragment dialog = updateDialog(main);
        assertEquals("版本更新", text(dialog, R.id.tvTipsTitle));
        assertEquals("发现新版本，马上更新！", text(dialog, R.id.tvTipsDesc));

        File apk = new File(Constants.ringUpdatePath, Constants.ringUpdateName);
        // Deleting any earlier package makes sure the ZIP check below reads the file this download
        // wrote.
        apk.delete();
        dialog.getDialog().findViewById(R.id.tvTipsConfirm).performClick();
        AndroidHost.idle(0);
        assertFalse(dialog.isAdded());
        assertNull(updateDialog(main)); // the update check ran once: no second dialog
        Intent[] install = new Intent[1];
        // Other activity starts may come before the installer; the array keeps the first
        // ACTION_VIEW intent found, since installer consumes the queue and a later poll would not
        // see it again.
        assertTrue(AndroidHost.waitUntil(
                () -> install[0] != null || (install[0] = installer(main.getApplication())) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.fromFile(apk), install[0].getData());
        // Opening the file as a ZIP and finding META-INF/MANIFEST.MF shows a package archive was
        // saved, not just any file.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("META-INF/MANIFEST.MF"));
        }
    }

    @Test
    public void updateSkippedOfflineAndFailedDownloadOnlyToasts() throws Exception {
        Application app = AndroidHost.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the update check is skipped, so no dialog appears even after 1500
        // ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = AndroidHost.openMain();
        AndroidHost.idle(1500);
        assertNull(updateDialog(main));

        File apk = new File(Constants.ringUpdatePath, Constants.ringUpdateName);
        apk.delete();
        // The download service is started directly with an address that yields no package; it must
        // toast, start no installer and leave no file behind.
        app.startService(new Intent(app, DowmloadUpdateService.class)
                .putExtra("downloadUrl", "http://update.example:8207/apps/download/missing.apk"));
        assertTrue(AndroidHost.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(installer(app));
        assertFalse(apk.exists());
    }

    @Test
    public void noUpdateDialogWhenTheServerHasNoNewerVersion() throws Exception {
        Application app = AndroidHost.app();
        // Raising the installed versionCode to 2 leaves the server with no newer version, so no
        // dialog appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity main = AndroidHost.openMain();
        AndroidHost.idle(1500);
        assertNull(updateDialog(main));
    }

    /** The next ACTION_VIEW activity start (the package installer), skipping the app's permission requests. */
    private static Intent installer(Application app) {
        Intent started;
        // Each getNextStartedActivity call removes that intent from the shadow's queue, so skipped
        // intents are gone for later calls; returns null once the queue is empty.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    private static CheckUpdateDialogFragment updateDialog(MainActivity main) {
        // Looks up the dialog on the framework fragment manager by its class-name tag; the result
        // is null when none is shown or it was dismissed.
        return (CheckUpdateDialogFragment) main.getFragmentManager()
                .findFragmentByTag(CheckUpdateDialogFragment.class.getName());
    }

    private static String text(CheckUpdateDialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }
}
