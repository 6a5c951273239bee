/*
 * Checks the ring and album browsing screens against fixed expected lists. The home tab's "more"
 * rows open the newest and hottest single lists. An intent with listType 8 and billboard extras
 * opens a billboard list. The newest album list opens an album's detail. The classify fragments,
 * hosted alone, list categories or albums and open the tapped entry. Screens are reached by
 * tapping and taking the next started activity. Rows are read through AndroidHost.rows by a text
 * view id; the two helpers at the end wrap the tap-and-open step and the ring-name read.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.rows;
import static com.minerio.lrtssdk.AndroidHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.fragment.ClassifyFragment;
import com.minerio.lrtssdk.fragment.ClassifyTwoFragment;
import com.minerio.lrtssdk.fragment.SongAlbumTwoListFragment;
import com.minerio.lrtssdk.model.SongAlbumModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongAlbumTest {

    @Test
    public void classifyRingListShowsNewestHottestAndBillboardSongs() throws Exception {
        Activity main = AndroidHost.openMain();
        Activity newest = openFrom(main, R.id.llMoreNewSingle);
        assertEquals("最新单曲", text(newest, R.id.tvTitle));
        // The list loads asynchronously, so the test waits for exactly 20 rings and then compares
        // only the first three names.
        assertTrue(AndroidHost.waitUntil(() -> rings(newest).size() == 20));
        assertEquals(Arrays.asList("电音彩铃", "雨后彩虹", "草莓之恋"), rings(newest).subList(0, 3));

        Activity hottest = openFrom(main, R.id.llMoreHottestSingle);
        assertEquals("最热单曲", text(hottest, R.id.tvTitle));
        assertTrue(AndroidHost.waitUntil(() -> rings(hottest).size() == 20));
        assertEquals(Arrays.asList("故乡的云", "草莓之恋", "彩铃你好"), rings(hottest).subList(0, 3));

        // The billboard list is launched directly with its extras: listType "8", billboard_id and
        // billboard_name, whose value is checked below as the screen title.
        Activity billboard = AndroidHost.launch(new Intent(main, ClassifyRingListActivity.class)
                .putExtra("listType", "8").putExtra("billboard_id", "b03").putExtra("billboard_name", "彩铃榜"));
        assertEquals("彩铃榜", text(billboard, R.id.tvTitle));
        assertTrue(AndroidHost.waitUntil(() -> rings(billboard).size() == 6));
        assertEquals(Arrays.asList("彩铃你好", "电音彩铃", "等待接听", "温柔的问候", "幽默彩铃", "首发新歌"), rings(billboard));
    }

    @Test
    public void songAlbumListOpensAnAlbumsDetail() throws Exception {
        Activity main = AndroidHost.openMain();
        SongAlbumListActivity albums = (SongAlbumListActivity) openFrom(main, R.id.llMoreNewSongList);
        assertEquals("最新歌单", text(albums, R.id.tvTitle));
        AdapterView<?> grid = albums.getGridView();
        // Album grid rows are read by their title view; the grid is expected to hold 12 albums.
        assertTrue(AndroidHost.waitUntil(() -> rows(grid, R.id.tvSongAlbunTitle).size() == 12));
        assertEquals(Arrays.asList("彩铃推荐", "会员专享", "清晨必备"), rows(grid, R.id.tvSongAlbunTitle).subList(0, 3));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AndroidHost.idle(0);
        Activity detail = AndroidHost.next(albums);
        assertTrue(detail instanceof SongAlbumDetailActivity);
        assertEquals("最受欢迎的彩铃，一键设置。", text(detail, R.id.tvAlbumDetailDesc));
        // The expected text fixes how the play count is formatted: two decimals with the 万 unit.
        assertEquals("3.89万", text(detail, R.id.tvAlbumDetailPlay));
        assertTrue(AndroidHost.waitUntil(() -> rings(detail).size() == 6));
        assertEquals(Arrays.asList("彩铃你好", "等待接听", "温柔的问候", "幽默彩铃", "电音彩铃", "草莓之恋"), rings(detail));
    }

    @Test
    public void hostedClassifyFragmentListsCategoriesAndOpensOne() throws Exception {
        AndroidHost.app();
        FragmentActivity host = AndroidHost.host(new ClassifyFragment());
        AdapterView<?> classes = (AdapterView<?>) host.findViewById(R.id.gvClassify);
        // The category grid is expected to hold 27 entries, and only the first five names are
        // compared.
        assertTrue(AndroidHost.waitUntil(() -> rows(classes, R.id.tvClassifyName).size() == 27));
        assertEquals(Arrays.asList("流行", "经典", "搞笑", "DJ", "儿童"), rows(classes, R.id.tvClassifyName).subList(0, 5));
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        Activity pop = AndroidHost.next(host);
        assertEquals("流行", text(pop, R.id.tvTitle));
        assertTrue(AndroidHost.waitUntil(() -> rings(pop).size() == 7));
        assertEquals(Arrays.asList("彩铃你好", "摇滚青春", "清晨的阳光", "首发新歌", "雨后彩虹", "会员专享曲", "夏日微风"),
                rings(pop));
    }

    @Test
    public void hostedTwoColumnAlbumFragmentsListAlbumsOnceAndOpenTheTappedOne() throws Exception {
        AndroidHost.app();
        // Both fragments use the same ids, gvClassify and tvSongAlbunTitle, so one loop body
        // checks each.
        for (Fragment fragment : new Fragment[]{new ClassifyTwoFragment(), new SongAlbumTwoListFragment()}) {
            FragmentActivity host = AndroidHost.host(fragment);
            AdapterView<?> grid = (AdapterView<?>) host.findViewById(R.id.gvClassify);
            assertTrue(AndroidHost.waitUntil(() -> rows(grid, R.id.tvSongAlbunTitle).size() == 12));
            // After the 12 rows appear, the 300 ms idle followed by an adapter count of exactly 12
            // checks that a later load appended nothing.
            AndroidHost.idle(300);
            assertEquals(12, grid.getAdapter().getCount());
            assertEquals(Arrays.asList("清晨必备", "怀旧经典", "节奏派对"), rows(grid, R.id.tvSongAlbunTitle).subList(0, 3));
            // The third album is read from the adapter before the tap, so the detail page's
            // description can be compared with that item's own short description.
            SongAlbumModel third = (SongAlbumModel) grid.getAdapter().getItem(2);
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            Activity detail = AndroidHost.next(host);
            assertTrue(detail instanceof SongAlbumDetailActivity);
            assertEquals(third.getAlbumSmallDesc(), text(detail, R.id.tvAlbumDetailDesc));
        }
        // A fresh ClassifyTwoFragment is hosted again to check its second list, lvNoClassify,
        // which should reach 7 entries.
        AdapterView<?> classes = (AdapterView<?>) AndroidHost.host(new ClassifyTwoFragment()).findViewById(R.id.lvNoClassify);
        assertTrue(AndroidHost.waitUntil(() -> classes.getAdapter().getCount() == 7));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a "more" row of the home tab and opens the screen it starts. */
    private static Activity openFrom(Activity main, int row) throws Exception {
        // The activity the tap started is returned through AndroidHost.next.
        AndroidHost.click(main.findViewById(row));
        return AndroidHost.next(main);
    }

    /** The ring names the screen's ring list shows. */
    private static List<String> rings(Activity activity) {
        // Every ring screen here keeps its list under android.R.id.list, so one lookup by
        // ring-name view serves them all.
        return rows(activity.findViewById(android.R.id.list), R.id.tvRingName);
    }
}
