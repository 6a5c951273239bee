/*
 * Tests of the classify and ranking tabs of the main screen's ring page. Each test opens the main
 * screen on a tab through openMainOnTab, waits for the category list, album grid or billboard list
 * to load, taps an entry, and launches the screen it started with AndroidHost.next. The expected
 * names and counts are those of the catalogue RingApiServer serves. The helpers read laid-out
 * child views, so the tests wait for rows to be laid out and not only for adapter counts.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.click;
import static com.minerio.lrtssdk.AndroidHost.rows;
import static com.minerio.lrtssdk.AndroidHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.adapter.ClassifyListViewAdapter;
import com.minerio.lrtssdk.model.ClassDataModel;
import com.minerio.lrtssdk.model.ClassItemModel;
import com.minerio.lrtssdk.model.SongAlbumModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Billing;
import standin.RingApiServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Used for the login and for Billing.markPaid; it must be the same number for both.
     */
    private static final String PHONE = "18612345678";

    @Test
    public void classifyTabCategoryOpensItsRingsAndAlbumOpensItsDetail() throws Exception {
        Activity main = openMainOnTab("分类");
        AdapterView<?> categories = (AdapterView<?>) main.findViewById(R.id.lvNoClassify);
        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvClassify);
        // The categories and the grid load separately, so the wait covers both before any row is
        // read.
        assertTrue(AndroidHost.waitUntil(() -> shown(categories) && albums.getChildCount() > 0));
        // Child index 2 is also adapter position 2 here, because the list starts at its first row.
        assertEquals("心情", categoryTitle(categories, 2));
        assertTrue(AndroidHost.waitUntil(() -> categories.getChildCount() == 7)); // every category, the last too
        // The seventh child being shown means the list was laid out tall enough to show its last
        // category.
        assertTrue(categoryTitleView(categories, 6).isShown());
        assertEquals("影视", categoryTitle(categories, 6));

        // click() asserts that the view is shown before tapping it, so a category still hidden
        // fails here.
        click(categoryTitleView(categories, 2));
        Activity rings = AndroidHost.next(main);
        assertTrue(rings instanceof ClassifyRingListActivity);
        View list = rings.findViewById(android.R.id.list);
        // rows() builds every adapter row with getView, not only the laid-out ones, so nine counts
        // all the category's rings.
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == 9));
        assertEquals("心情", text(rings, R.id.tvTitle));
        assertEquals(Arrays.asList("草莓之恋", "老朋友", "等待接听", "温柔的问候", "雨后彩虹", "夏日微风", "钢琴独白",
                "剧集片尾", "远方的歌"), rows(list, R.id.tvRingName));

        // The model is read before the click, so its description can be compared with the detail
        // screen's header.
        SongAlbumModel first = (SongAlbumModel) albums.getAdapter().getItem(0);
        // performItemClick calls the grid's item listener directly with no touch; the idle lets
        // the resulting start be recorded.
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        AndroidHost.idle(0);
        Activity detail = AndroidHost.next(main);
        assertTrue(detail instanceof SongAlbumDetailActivity);
        View songs = detail.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(songs, R.id.tvRingName).size() > 0));
        assertEquals(first.getAlbumSmallDesc(), text(detail, R.id.tvAlbumDetailDesc));
    }

    @Test
    public void gridShowsEveryAlbumCategoriesSetAgainStaySevenAndRedrawnRowsShowTheirCrbt() throws Exception {
        Activity main = openMainOnTab("分类");
        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvClassify);
        assertTrue(AndroidHost.waitUntil(() -> albums.getAdapter().getCount() == 12)); // every album of the page

        // Thirty-two categories are built to check that the adapter caps what it shows.
        List<ClassDataModel> data = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            ClassDataModel model = new ClassDataModel();
            model.setClassName("分类" + i);
            data.add(model);
        }
        ClassItemModel item = new ClassItemModel();
        item.setClassDataModels(data);
        // This adapter is separate from the one on screen; it only checks setData's counting, with
        // no effect on the visible list.
        ClassifyListViewAdapter categories = new ClassifyListViewAdapter(main);
        categories.setData(Collections.singletonList(item));
        categories.setData(Collections.singletonList(item)); // the same data again, as after a refresh
        // 32 items set twice still give 7, so a repeated setData neither appends nor goes past the
        // cap.
        assertEquals(7, categories.getCount());

        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.lvNoClassify);
        assertTrue(AndroidHost.waitUntil(() -> shown(list)));
        click(categoryTitleView(list, 2));
        Activity rings = AndroidHost.next(main);
        AdapterView<?> ringList = (AdapterView<?>) rings.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(ringList, R.id.tvRingName).size() == 9));
        Adapter adapter = ringList.getAdapter(); // 草莓之恋 (a CRBT), 老朋友 (an mp3 ring), ...; the header first
        // Position 2 is the mp3 ring, whose set button is disabled.
        View row = adapter.getView(2, null, ringList);
        assertFalse(row.findViewById(R.id.tvSet).isEnabled());
        // Passing that row back as the convertView for position 1 checks that getView resets the
        // enabled state and the tag on a reused row, rather than keeping the mp3 row's state.
        row = adapter.getView(1, row, ringList); // the list scrolled: its row drawn again for 草莓之恋
        assertTrue(row.findViewById(R.id.tvSet).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvRingTag).getVisibility());
    }

    @Test
    public void vipZoneSendsNonVipToBuyToolAndOpensForAPaidMember() throws Exception {
        Activity main = openMainOnTab("分类");
        AdapterView<?> categories = (AdapterView<?>) main.findViewById(R.id.lvNoClassify);
        assertTrue(AndroidHost.waitUntil(() -> shown(categories)));
        assertEquals("vip专区", categoryTitle(categories, 1));
        click(categoryTitleView(categories, 1));
        // Before login, the vip zone row starts BuyToolActivity instead of the zone itself.
        assertEquals(BuyToolActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AndroidHost.login(PHONE);
        Billing.markPaid(PHONE);
        RingApiServer.setVipPrice(PHONE, "1500");
        Activity paid = openMainOnTab("分类");
        Context app = AndroidHost.app();
        // The main screen's VIP check writes the "vip" preference. The test waits for it so the
        // vip zone tap sees the paid member.
        assertTrue(AndroidHost.waitUntil(() -> app.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE)
                .getBoolean("vip", false)));
        AdapterView<?> paidCategories = (AdapterView<?>) paid.findViewById(R.id.lvNoClassify);
        assertTrue(AndroidHost.waitUntil(() -> shown(paidCategories)));
        click(categoryTitleView(paidCategories, 1));
        Activity vip = AndroidHost.next(paid);
        assertTrue(vip instanceof ClassifyRingListActivity);
        View list = vip.findViewById(android.R.id.list);
        // The member sees the zone's six rings, in the order the server returns them.
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == 6));
        assertEquals(Arrays.asList("草莓之恋", "首发新歌", "会员专享曲", "无损之声", "草莓甜心", "会员晨曲"),
                rows(list, R.id.tvRingName));
    }

    @Test
    public void rankingTabListsBillboardsAndARowOpensItsSongs() throws Exception {
        Activity main = openMainOnTab("排行");
        // The billboard ListView is looked up inside the pull-to-refresh widget, which keeps the
        // generic list id from matching another list on the screen.
        View billboards = ((ViewGroup) main.findViewById(R.id.pullToRefreshListView)).findViewById(android.R.id.list);
        // Four billboards, each row showing its top song prefixed by its rank.
        assertTrue(AndroidHost.waitUntil(() -> rows(billboards, R.id.tvSongNameOne).size() == 4));
        assertEquals(Arrays.asList("1 故乡的云", "1 雨后彩虹", "1 彩铃你好", "1 摇滚青春"),
                rows(billboards, R.id.tvSongNameOne));

        // Position 1 is the first billboard after the header; its detail title and songs are
        // checked below.
        View hot = visibleRow((AdapterView<?>) billboards, 1);
        click(hot.findViewById(R.id.llContainer));
        Activity detail = AndroidHost.next(main);
        assertTrue(detail instanceof SongAlbumDetailActivity);
        assertEquals("热歌榜", text(detail, R.id.tvTitle));
        View songs = detail.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(songs, R.id.tvRingName).size() == 7));
        assertEquals(Arrays.asList("故乡的云", "草莓之恋", "彩铃你好", "老朋友", "电音彩铃", "英雄主题", "夜店节拍"),
                rows(songs, R.id.tvRingName));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the main screen and taps this tab of the ring page (精选 / 分类 / 排行). */
    private static Activity openMainOnTab(String tab) throws Exception {
        Activity main = AndroidHost.openMain();
        // Each child of the indicator is a TextView holding a tab title, which the loop matches.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tpIndicator);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tab.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                click(tabs.getChildAt(i));
                // The selected state confirms that the tap reached the indicator and switched the
                // tab.
                assertTrue(tabs.getChildAt(i).isSelected());
                return main;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The category list has its seven rows, the first three laid out. */
    private static boolean shown(AdapterView<?> categories) {
        // The adapter must hold all seven categories, and at least three rows must be laid out,
        // because the tests read child rows 1 and 2.
        return categories.getAdapter().getCount() == 7 && categories.getChildCount() >= 3;
    }

    private static TextView categoryTitleView(AdapterView<?> categories, int row) {
        return (TextView) categories.getChildAt(row).findViewById(R.id.tvItemSubClassify);
    }

    private static String categoryTitle(AdapterView<?> categories, int row) {
        return categoryTitleView(categories, row).getText().toString();
    }

    /** The laid-out row of the list showing adapter position {@code position} (the header counts). */
    private static View visibleRow(AdapterView<?> list, int position) {
        // The child index is the adapter position minus the first visible position; position 1
        // with the list at its top is child 1. A row scrolled off gives null and fails the
        // assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertFalse(row == null);
        return row;
    }
}
