/*
 * Drives ring sharing in the app. The first test expands the second row of a search result and
 * taps its share button. While logged out, that tap only starts the login activity. After login,
 * the same tap yields exactly one toast: the WEIXIN cancel. The second test logs in, opens an
 * album from the home grid and expands a ring row. For each of four platform buttons it reopens
 * the share dialog fragment and checks that its "data" argument is the tapped ring. It then
 * expects that platform's cancel toast and the dialog's removal.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.fragment.RingShareDialogFragment;
import com.minerio.lrtssdk.model.RingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 9: sharing a ring from a list row or the album page's dialog; login first, and the share service never reports
 * a success.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareNeedsLoginThenReportsCancelNeverSuccess() throws Exception {
        SearchRingActivity search = AndroidHost.searchFromMain(AndroidHost.openMain(), "老朋友");
        ListView list = AndroidHost.list(search);
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() == 2));
        // getChildAt(1) treats the child index as the adapter position, which holds only while the
        // list shows position 0 first.
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        // The share button sits in the expanded child area, so the tap waits until that area shows
        // and the progress wheel is hidden.
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE));

        row.findViewById(R.id.tvShare).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        AndroidHost.login("18912345678");
        // Resetting drops any toast raised during login, so the count below sees only what the
        // share tap produced.
        ShadowToast.reset();
        row.findViewById(R.id.tvShare).performClick();
        assertTrue(AndroidHost.waitUntil(() -> ShadowToast.shownToastCount() > 0));
        // The extra idle gives a late success toast time to show; the count of 1 then proves only
        // the cancel arrived.
        AndroidHost.idle(200);
        assertEquals(1, ShadowToast.shownToastCount()); // the cancel, and no "分享成功"
        assertEquals("WEIXIN分享取消~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPageShareDialogSharesTheTappedRingOnEachPlatform() throws Exception {
        AndroidHost.openMain();
        AndroidHost.login("18912345678");
        Activity main = AndroidHost.openMain();
        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvHottestSongList);
        assertTrue(AndroidHost.waitUntil(() -> albums.getChildCount() > 0));
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        Activity album = AndroidHost.next(main);
        ListView list = ((PullToRefreshListView) album.findViewById(R.id.albumDetailListView)).getRefreshableView();
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() > 1));
        // Child indexes count from the first visible row, so position 1 minus the first visible
        // position gives the child to tap.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE));
        String ring = ((TextView) row.findViewById(R.id.tvRingName)).getText().toString();

        int[] buttons = {R.id.tvRingShareWXP, R.id.tvRingShareWX, R.id.tvRingShareQQ, R.id.tvRingShareWB};
        String[] platforms = {"WEIXIN_CIRCLE", "WEIXIN", "QQ", "SINA"};
        // buttons and platforms are parallel arrays: index i pairs a dialog button with the
        // platform name that prefixes its cancel toast. For example, i = 1 pairs tvRingShareWX
        // with "WEIXIN分享取消~".
        for (int i = 0; i < buttons.length; i++) {
            row.findViewById(R.id.tvShare).performClick();
            AndroidHost.idle(0);
            // The dialog is looked up by its class-name tag on every round, because each round
            // ends with the previous dialog removed.
            DialogFragment dialog = (DialogFragment) album.getFragmentManager()
                    .findFragmentByTag(RingShareDialogFragment.class.getName());
            assertEquals(ring, ((RingModel) dialog.getArguments().getSerializable("data")).getRingName());
            dialog.getDialog().findViewById(buttons[i]).performClick();
            String cancel = platforms[i] + "分享取消~";
            assertTrue(AndroidHost.waitUntil(() -> cancel.equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(dialog.isAdded());
        }
    }
}
