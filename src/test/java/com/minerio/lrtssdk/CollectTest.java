/*
 * Tests of the collect button on expanded ring rows in search results, the home list, album
 * details, a ring list and the collect list. The tap is gated in order: with no login it starts
 * LoginActivity, logged in but unpaid it starts BuyToolActivity, and as a paid VIP it toggles the
 * row's selected state, which shows whether the ring is collected. The VIP state comes from
 * Billing.markPaid plus the "vip" preference written when the main screen is opened again, which
 * vipChecked waits for. A server refusal, set up through assertRefusedTapKeepsTheFlag, must leave
 * the row's state unchanged.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.CollectRingActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.model.RingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.Billing;

/** Job 10: collecting and uncollecting rings (login, then VIP), and the collect list. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * Shared by AndroidHost.login and Billing.markPaid, so the logged-in user and the paid user
     * are the same.
     */
    private static final String PHONE = "18612345678";

    @Test
    public void collectNeedsLoginThenVipThenIsListedAndUncollected() throws Exception {
        MainActivity main = AndroidHost.openMain();
        SearchRingActivity search = AndroidHost.searchFromMain(main, "英雄主题");
        ListView list = list(search);
        // Two rows: the header plus the one matching ring.
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() == 2));
        // Position 1 is the single result after the header; the row's collect button only appears
        // once it is expanded.
        View row = expand(list, 1);

        row.findViewById(R.id.tvCollect).performClick();
        // nextStarted skips the permission-request intents, so this reads the first intent that
        // names a screen.
        assertEquals(LoginActivity.class.getName(), AndroidHost.nextStarted(search).getComponent().getClassName());

        AndroidHost.login(PHONE);
        // The same row view is tapped again after login; the search screen is not relaunched, so
        // the app must read the login state at tap time.
        row.findViewById(R.id.tvCollect).performClick();
        assertEquals(BuyToolActivity.class.getName(), AndroidHost.nextStarted(search).getComponent().getClassName());

        Billing.markPaid(PHONE);
        // Reopening the main screen lets the VIP check write "vip"; main is replaced so later
        // steps use the new screen.
        main = vipChecked();
        row.findViewById(R.id.tvCollect).performClick();
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.tvCollect).isSelected()));

        CollectRingActivity collects = openCollects(main);
        ListView collected = list(collects);
        // Header plus the one ring just collected.
        assertTrue(AndroidHost.waitUntil(() -> collected.getAdapter().getCount() == 2));
        View collectedRow = expand(collected, 1);
        assertEquals("英雄主题", ((TextView) collectedRow.findViewById(R.id.tvRingName)).getText().toString());
        assertTrue(collectedRow.findViewById(R.id.tvCollect).isSelected());

        collectedRow.findViewById(R.id.tvCollect).performClick();
        assertTrue(AndroidHost.waitUntil(() -> !collectedRow.findViewById(R.id.tvCollect).isSelected()));
        CollectRingActivity again = openCollects(main);
        // After the uncollect, reopening the collect list finds nothing, and the app says so with
        // a toast.
        assertTrue(AndroidHost.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list(again).getAdapter().getCount()); // the header only
    }

    @Test
    public void uncollectOnHomeListAndAlbumDetailShowsTheRowNotCollected() throws Exception {
        MainActivity main = paidVip();

        ListView hottest = (ListView) main.findViewById(R.id.lvHottestRing);
        assertTrue(AndroidHost.waitUntil(() -> hottest.getChildCount() > 0));
        // The home list has no header, so its first ring is position 0.
        assertCollectAndUncollect(expand(hottest, 0));

        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvHottestSongList);
        assertTrue(AndroidHost.waitUntil(() -> albums.getChildCount() > 0));
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        SongAlbumDetailActivity album = AndroidHost.next(main);
        ListView rings = list(album);
        assertTrue(AndroidHost.waitUntil(() -> rings.getAdapter().getCount() > 1));
        // The album detail list has a header, so its first ring is position 1.
        assertCollectAndUncollect(expand(rings, 1));
    }

    @Test
    public void ringListUncollectReachesTheServerAndRefusedTapsLeaveEveryListAsItWas() throws Exception {
        MainActivity main = paidVip();

        main.findViewById(R.id.tvMine).performClick();
        AndroidHost.idle(0);
        main.findViewById(R.id.llMinePhoneReplace).performClick();
        // The phone-replace row of the mine tab opens a ring list; more than two rows ensures that
        // positions 1 and 2 both exist.
        ListView rings = (ListView) AndroidHost.next(main).findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rings.getAdapter().getCount() > 2));
        assertCollectAndUncollect(expand(rings, 1));
        CollectRingActivity collects = openCollects(main);
        // The empty collect list shows that the uncollect on the ring list reached the server, and
        // was not only a change to the row.
        assertTrue(AndroidHost.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list(collects).getAdapter().getCount()); // the header only
        // Row 2 was never collected, so this checks a refused collect; the search and album cases
        // below check a refused uncollect.
        assertRefusedTapKeepsTheFlag(rings, expand(rings, 2));

        SearchRingActivity search = AndroidHost.searchFromMain(main, "英雄主题");
        ListView found = list(search);
        assertTrue(AndroidHost.waitUntil(() -> found.getAdapter().getCount() == 2));
        View row = expand(found, 1);
        row.findViewById(R.id.tvCollect).performClick();
        // The row is collected first, so the refused tap that follows is an uncollect.
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.tvCollect).isSelected()));
        assertRefusedTapKeepsTheFlag(found, row);

        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvHottestSongList);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        ListView songs = list(AndroidHost.next(main));
        assertTrue(AndroidHost.waitUntil(() -> songs.getAdapter().getCount() > 1));
        View song = expand(songs, 1);
        song.findViewById(R.id.tvCollect).performClick();
        assertTrue(AndroidHost.waitUntil(() -> song.findViewById(R.id.tvCollect).isSelected()));
        assertRefusedTapKeepsTheFlag(songs, song);
    }

    // ------------------------------------------------------------------ helpers

    /** The server refuses the row's next collect tap (its ring has left the catalogue): the row stays as it was. */
    private static void assertRefusedTapKeepsTheFlag(ListView list, View row) throws Exception {
        boolean collected = row.findViewById(R.id.tvCollect).isSelected();
        // setAccessible lets the field be written even if it is not public.
        Field id = RingModel.class.getDeclaredField("ringId");
        id.setAccessible(true);
        // getPositionForView maps the row view to its adapter position, so the model changed is
        // the one the row's tap reads.
        id.set(list.getAdapter().getItem(list.getPositionForView(row)), "r999");
        row.findViewById(R.id.tvCollect).performClick();
        // A fixed idle is used instead of waitUntil because the expected outcome is no change,
        // which no condition could signal.
        AndroidHost.idle(1000);
        // The selected state must match its value from before the tap.
        assertEquals(collected, row.findViewById(R.id.tvCollect).isSelected());
    }

    /** Logs in from the main screen and pays, then opens the app again as a VIP. */
    private static MainActivity paidVip() throws Exception {
        // The main screen is opened once before logging in, so the app is set up and the guide
        // flag is cleared first.
        AndroidHost.openMain();
        AndroidHost.login(PHONE);
        Billing.markPaid(PHONE);
        return vipChecked();
    }

    /** Opens the app again, as a user does after paying: its VIP check writes "vip". */
    private static MainActivity vipChecked() throws Exception {
        Application app = AndroidHost.app();
        MainActivity main = AndroidHost.openMain();
        // The preference only turns true once the reopened main screen's check has run against the
        // paid state.
        assertTrue(AndroidHost.waitUntil(() -> app.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE)
                .getBoolean("vip", false)));
        return main;
    }

    /** Mine tab -> the collect row -> CollectRingActivity. */
    private static CollectRingActivity openCollects(MainActivity main) throws Exception {
        main.findViewById(R.id.tvMine).performClick();
        // Idling lets the mine tab's page be built before its collect row is looked up.
        AndroidHost.idle(0);
        main.findViewById(R.id.llMineCollect).performClick();
        return AndroidHost.next(main);
    }

    private static ListView list(Activity activity) {
        // The album detail screen keeps its list under its own id; every other screen here uses
        // the shared pull-to-refresh id.
        return ((PullToRefreshListView) activity.findViewById(activity instanceof SongAlbumDetailActivity
                ? R.id.albumDetailListView : R.id.pullToRefreshListView)).getRefreshableView();
    }

    /** Taps the row at this list position and waits until its preview is ready and its buttons are shown. */
    private static View expand(ListView list, int position) throws InterruptedException {
        // The child index is the adapter position minus the first visible position; a row that is
        // not laid out gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The adapter position and id are passed, so the list's listener gets the same arguments a
        // real tap gives it.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Both conditions matter: the child panel can be visible while the preview is still
        // loading behind the progress wheel.
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE));
        return row;
    }

    private static void assertCollectAndUncollect(View row) throws InterruptedException {
        // The row must start uncollected, or the two taps below would check the opposite toggle.
        assertFalse(row.findViewById(R.id.tvCollect).isSelected());
        row.findViewById(R.id.tvCollect).performClick();
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.tvCollect).isSelected()));
        row.findViewById(R.id.tvCollect).performClick();
        assertTrue(AndroidHost.waitUntil(() -> !row.findViewById(R.id.tvCollect).isSelected()));
    }
}
