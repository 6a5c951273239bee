/*
 * Checks ring list screens and list fragments: the names each Mine row's list shows, the first
 * page of the hottest and CRBT fragments hosted on a plain activity, and paging by pull to
 * refresh. Pulling up appends a page of rings not yet shown, and pulling down reloads the first
 * page. When a list has run out, a pull shows the no-more-data toast and leaves the rows as they
 * were. Rows are read as text through AndroidHost.rows and polled with waitUntil, because loading
 * is asynchronous.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.click;
import static com.minerio.lrtssdk.AndroidHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.fragment.CRBTFragment;
import com.minerio.lrtssdk.fragment.HottestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingListTest {

    @Test
    public void mineRowsOpenTheRingListOnTheirTab() throws Exception {
        Activity main = AndroidHost.openMain();
        click(main.findViewById(R.id.tvMine));

        // The phone, SMS and alarm rows each open a RingListActivity on their own tab, with a
        // fixed set of names in this order. The count passed in is what the helper waits for
        // before reading the rows.
        List<String> phone = ringListFrom(main, R.id.llMinePhoneReplace, 12);
        assertEquals(Arrays.asList("故乡的云", "老朋友", "英雄主题", "夜店节拍", "摇滚青春", "清晨的阳光", "雨后彩虹",
                "会员专享曲", "夏日微风", "无损之声", "新春喜气", "花好月圆"), phone);
        assertEquals(Arrays.asList("生日快乐", "冒险开始", "动漫之夏", "草莓甜心", "远方的歌", "综艺欢乐颂", "笑一个吧", "短信叮咚"),
                ringListFrom(main, R.id.llSmsRingReplace, 8));
        assertEquals(Arrays.asList("钢琴独白", "剧集片尾", "起床号角", "小星星", "会员晨曲", "广告旋律"),
                ringListFrom(main, R.id.llMineAlarmReplace, 6));
    }

    @Test
    public void hostedListFragmentsLoadTheirRows() throws Exception {
        AndroidHost.app();
        View hottest = hostList(new HottestFragment());
        // The hottest fragment's first page has 20 rings, and the CRBT fragment's has 7.
        assertTrue(AndroidHost.waitUntil(() -> rows(hottest, R.id.tvRingName).size() == 20));
        assertEquals("故乡的云", rows(hottest, R.id.tvRingName).get(0));

        View crbt = hostList(new CRBTFragment());
        assertTrue(AndroidHost.waitUntil(() -> rows(crbt, R.id.tvRingName).size() == 7));
        assertEquals("草莓之恋", rows(crbt, R.id.tvRingName).get(0));
    }

    @Test
    public void pullUpAppendsAPageAndPullDownReloads() throws Exception {
        AndroidHost.app();
        View list = hostList(new HottestFragment());
        // The list's parent is the pull-to-refresh wrapper that drives paging.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.getParent();
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == 20));
        List<String> first = rows(list, R.id.tvRingName);

        // true is the pull-up direction here, and false further down is the pull-down.
        AndroidHost.pull(pull, true);
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() > 20));
        List<String> all = rows(list, R.id.tvRingName);
        assertEquals(all.size(), new LinkedHashSet<>(all).size()); // the added page brings only rings not yet shown

        AndroidHost.pull(pull, false);
        // Pulling down replaces the rows with the first page again rather than adding it.
        assertTrue(AndroidHost.waitUntil(() -> first.equals(rows(list, R.id.tvRingName))));
    }

    @Test
    public void listsCountedFromOnePageWithoutRepeatsAndAlbumListsEnd() throws Exception {
        Activity main = AndroidHost.openMain();
        // More new singles opens the newest list: 20 rows at first, then one pull brings the total
        // to 33 distinct names.
        click(main.findViewById(R.id.llMoreNewSingle));
        Activity newest = AndroidHost.next(main);
        View list = newest.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == 20));
        AndroidHost.pull((PullToRefreshBase<?>) list.getParent(), true);
        List<String> all = rows(list, R.id.tvRingName);
        assertEquals(33, new LinkedHashSet<>(all).size());
        // A further pull finds no more data: the toast says so and the rows stay unchanged.
        AndroidHost.pull((PullToRefreshBase<?>) list.getParent(), true);
        assertEquals("没有数据了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(all, rows(list, R.id.tvRingName));

        click(main.findViewById(R.id.llMoreNewSongList));
        SongAlbumListActivity albums = (SongAlbumListActivity) AndroidHost.next(main);
        View grid = albums.getGridView();
        // The album grid loads 12 titles. A pull then shows exactly one more toast, the no-data
        // one, and the grid keeps its titles.
        assertTrue(AndroidHost.waitUntil(() -> rows(grid, R.id.tvSongAlbunTitle).size() == 12));
        List<String> titles = rows(grid, R.id.tvSongAlbunTitle);
        int toasts = ShadowToast.shownToastCount();
        AndroidHost.pull(albums.getListView(), true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("没有数据了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(titles, rows(grid, R.id.tvSongAlbunTitle));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a row of the Mine tab and returns the ring names the ring list it opens shows. */
    private static List<String> ringListFrom(Activity main, int row, int count) throws Exception {
        click(main.findViewById(row));
        Activity ringList = AndroidHost.next(main);
        // Fails if the row opened anything other than RingListActivity.
        assertTrue(ringList instanceof RingListActivity);
        View list = ringList.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == count));
        return rows(list, R.id.tvRingName);
    }

    /** Attaches the fragment to a plain host activity and returns its list. */
    private static View hostList(Fragment fragment) throws InterruptedException {
        // host attaches the fragment to an activity, so getView is non-null by the time the list
        // is looked up.
        AndroidHost.host(fragment);
        return fragment.getView().findViewById(android.R.id.list);
    }
}
