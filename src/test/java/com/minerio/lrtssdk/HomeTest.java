/*
 * Exercises the home tab of MainActivity and a separately hosted HomeFragment2 under Robolectric.
 * The banner, the three album grids and the three ring lists fill from server data, and the more
 * rows and shortcuts start list activities with a type extra. The back-to-top button scrolls the
 * page up, the guess rows swap in a next batch, and only one expanded row may be open across
 * lists. Most tests wait with AndroidHost.waitUntil for the lists to load, then read them through
 * AndroidHost.rows by text view id. The openRow and frames helpers inspect row expansion and
 * advance the clock while drawing.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.click;
import static com.minerio.lrtssdk.AndroidHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.fragment.HomeFragment2;
import com.minerio.lrtssdk.fragment.RingSettingDialogFragment;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.service.MyMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeTabShowsBannerSongListsAndRings() throws Exception {
        Activity main = AndroidHost.openMain();
        ViewPager banner = (ViewPager) main.findViewById(R.id.bvHome);
        // The banner adapter and the guess list are awaited together because each appears on its
        // own; five guess rows show the home data has arrived.
        assertTrue(AndroidHost.waitUntil(() -> banner.getAdapter() != null
                && rows(main.findViewById(R.id.lvGuessYouLike), R.id.tvRingName).size() == 5));
        // The banner has five pages, each album grid shows three titles and each ring list shows
        // five names.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("怀旧经典", "彩铃推荐", "清晨必备"),
                rows(main.findViewById(R.id.gvHottestSongList), R.id.tvSongAlbunTitle));
        assertEquals(Arrays.asList("彩铃推荐", "会员专享", "清晨必备"),
                rows(main.findViewById(R.id.gvNewSongList), R.id.tvSongAlbunTitle));
        assertEquals(Arrays.asList("怀旧经典", "恋爱时光", "纯音时光"),
                rows(main.findViewById(R.id.gvGuessYouLikeSongList), R.id.tvSongAlbunTitle));
        assertEquals(Arrays.asList("故乡的云", "草莓之恋", "彩铃你好", "老朋友", "电音彩铃"),
                rows(main.findViewById(R.id.lvHottestRing), R.id.tvRingName));
        assertEquals(Arrays.asList("电音彩铃", "雨后彩虹", "草莓之恋", "首发新歌", "清晨的阳光"),
                rows(main.findViewById(R.id.lvNewSingle), R.id.tvRingName));
        assertEquals(Arrays.asList("故乡的云", "草莓之恋", "彩铃你好", "老朋友", "电音彩铃"),
                rows(main.findViewById(R.id.lvGuessYouLike), R.id.tvRingName));
    }

    @Test
    public void moreRowsAndShortcutsOpenTheirLists() throws Exception {
        Activity main = AndroidHost.openMain();
        click(main.findViewById(R.id.llMoreHotSongList));
        Intent hotAlbums = shadowOf(main).getNextStartedActivity();
        assertEquals(SongAlbumListActivity.class.getName(), hotAlbums.getComponent().getClassName());
        // The hot album list is opened with type 6, and the shortcuts below give 0 and 2, so the
        // type extra is what tells the list screens apart here.
        assertEquals(6, hotAlbums.getIntExtra("type", -1));

        click(main.findViewById(R.id.llRing));
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        click(main.findViewById(R.id.llDIY));
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        click(main.findViewById(R.id.llCRBT));
        // The CRBT shortcut is followed into the started activity, which must be a
        // RingListActivity whose list fills with seven rings.
        Activity crbt = AndroidHost.next(main);
        assertTrue(crbt instanceof RingListActivity);
        View list = crbt.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> rows(list, R.id.tvRingName).size() == 7));
        assertEquals(Arrays.asList("草莓之恋", "彩铃你好", "电音彩铃", "等待接听", "首发新歌", "温柔的问候", "幽默彩铃"),
                rows(list, R.id.tvRingName));
    }

    @Test
    public void backToTopScrollsHomeUpAndGuessRowsLoadTheirNextBatch() throws Exception {
        Activity main = AndroidHost.openMain();
        View guess = main.findViewById(R.id.lvGuessYouLike);
        assertTrue(AndroidHost.waitUntil(() -> rows(guess, R.id.tvRingName).size() == 5));
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        // scrollTo moves the ScrollView at once; the assert guards that the page can scroll at
        // all, otherwise the back-to-top check would pass without doing anything.
        scroll.scrollTo(0, 600);
        assertTrue(scroll.getScrollY() > 0);
        click(main.findViewById(R.id.tvBackTop));
        // The scroll back is animated, so the clock is advanced by about a second in drawn frames
        // before position 0 is checked.
        frames(main, 1000);
        assertEquals(0, scroll.getScrollY());

        click(main.findViewById(R.id.llMoreGuessYouLikeSingle));
        // The next batch arrives later; waiting for a name absent from the first batch confirms
        // the swap before the full order is compared.
        assertTrue(AndroidHost.waitUntil(() -> rows(guess, R.id.tvRingName).contains("英雄主题")));
        assertEquals(Arrays.asList("英雄主题", "夜店节拍", "等待接听", "生日快乐", "清晨的阳光"),
                rows(guess, R.id.tvRingName));

        View guessAlbums = main.findViewById(R.id.gvGuessYouLikeSongList);
        click(main.findViewById(R.id.llMoreGuessYouLikeSongList));
        // Same pattern for the album grid: wait for a new title, then compare all three, which may
        // include a title from the first batch.
        assertTrue(AndroidHost.waitUntil(() -> rows(guessAlbums, R.id.tvSongAlbunTitle).contains("新春特辑")));
        assertEquals(Arrays.asList("新春特辑", "民谣小调", "怀旧经典"), rows(guessAlbums, R.id.tvSongAlbunTitle));
    }

    @Test
    public void aTappedRowClosesTheRowOpenInAnotherList() throws Exception {
        Activity main = AndroidHost.openMain();
        AdapterView<?> hottest = (AdapterView<?>) main.findViewById(R.id.lvHottestRing);
        AdapterView<?> newSingle = (AdapterView<?>) main.findViewById(R.id.lvNewSingle);
        assertTrue(AndroidHost.waitUntil(() -> rows(newSingle, R.id.tvRingName).size() == 5));
        // Position 2 and id 2 expand the third row; openRow reads the expanded state through the
        // adapter rather than from views on screen.
        hottest.performItemClick(hottest.getChildAt(2), 2, 2);
        assertTrue(AndroidHost.waitUntil(() -> openRow(hottest) == 2));

        newSingle.performItemClick(newSingle.getChildAt(1), 1, 1);
        assertTrue(AndroidHost.waitUntil(() -> openRow(newSingle) == 1));
        // Expanding a row in the new-single list must collapse the one in the hottest list, so
        // openRow reports -1 there.
        assertEquals(-1, openRow(hottest));
    }

    @Test
    public void openRowButtonsActOnTheRingTheRowShowsAfterItsListLoadsANewBatch() throws Exception {
        Activity main = AndroidHost.openMain();
        AdapterView<?> guess = (AdapterView<?>) main.findViewById(R.id.lvGuessYouLike);
        assertTrue(AndroidHost.waitUntil(() -> rows(guess, R.id.tvRingName).size() == 5));
        guess.performItemClick(guess.getChildAt(2), 2, 2);
        // Tapping the row also starts playback in MyMusicService, so the wait covers both the
        // expansion and the player state.
        assertTrue(AndroidHost.waitUntil(() -> openRow(guess) == 2 && MyMusicService.mediaPlayer.isPlaying()));

        click(main.findViewById(R.id.llMoreGuessYouLikeSingle));
        assertTrue(AndroidHost.waitUntil(() -> rows(guess, R.id.tvRingName).contains("英雄主题")));
        // After the new batch, row 2 shows a different ring from the one that was tapped while it
        // stays expanded; its like button must act on the ring now shown.
        assertEquals("等待接听", rows(guess, R.id.tvRingName).get(2));
        click(guess.getChildAt(2).findViewById(R.id.tvLike));
        // The dialog is found by its class-name tag on the framework fragment manager, and its
        // ringName argument shows which ring the button used.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager()
                .findFragmentByTag(RingSettingDialogFragment.class.getName());
        assertEquals("等待接听", dialog.getArguments().getString("ringName"));
    }

    @Test
    public void hostedHomeFragment2BannerOpensTheAlbumItShows() throws Exception {
        AndroidHost.app();
        // AndroidHost.host gives the fragment its own activity, so the banner is tested apart from
        // MainActivity.
        Activity host = AndroidHost.host(new HomeFragment2());
        ViewPager banner = (ViewPager) host.findViewById(R.id.bvHome);
        // Waits until the banner has a page view to click, not just an adapter.
        assertTrue(AndroidHost.waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0));
        click(banner.getChildAt(0));
        Intent opened = AndroidHost.nextStarted(host);
        assertEquals(SongAlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first banner page must open SongAlbumDetailActivity with the shown album serialized
        // in the data extra.
        assertEquals("清晨必备", ((SongAlbumModel) opened.getSerializableExtra("data")).getAlbumTitle());
    }

    // ------------------------------------------------------------------ helpers

    /** The position of the list's row showing its buttons, or -1. */
    private static int openRow(AdapterView<?> list) {
        // Each row is built fresh from the adapter with a null convertView, so rows that are not
        // laid out are checked too; the first row whose llChild is visible wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.llChild).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the display for about this long: the clock moves on and the window is drawn each frame. */
    private static void frames(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        // Frames are drawn offscreen into a bitmap the size of the decor view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Steps in 16 ms frames, so 1000 ms gives 63 steps (t = 0, 16, …, 992). Each step idles
        // the main looper for one frame and then draws, letting draw-driven scrolling continue.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }
}
