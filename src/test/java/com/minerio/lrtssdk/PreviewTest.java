/*
 * Exercises previewing a ring from list screens. Tapping a row downloads its file into the ring
 * cache, plays it through the static MediaPlayer of MyMusicService and raises the row's play
 * count. Broadcasts for the notification's play/pause, next and exit buttons act on that player
 * and on the open screens. Screens are opened from the main screen, which is kept in the field
 * main so later openings in the same test reuse it. Failed downloads are forced by putting a
 * directory where the file's temporary copy would go, and are checked through a toast and the
 * row's buttons. Every screen shares one player, so tests that swap it or make it strict restore
 * it in finally blocks.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** Job 7: previewing a ring from a list screen, and the rules the preview rests on. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * The main screen shared by the helpers within one test; it stays null until openController
     * first opens it.
     */
    private MainActivity main;

    @Test
    public void tappedRowIsDownloadedPlayedAndCountedAndNotificationActs() throws Exception {
        SearchRingActivity search = open("声"); // 动漫之夏, 无损之声, 小星星, 我的DIY铃声
        // cached deletes each file first, so a later play proves a fresh download.
        String first = cached("无损之声");
        String second = cached("小星星");
        ListView list = list(search);

        // Position 2 is the second ring, because the list's header sits at position 0.
        tap(list, 2);
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(first)));
        // The row's play count text is polled until it shows the updated value.
        assertTrue(AndroidHost.waitUntil(() -> "9501".equals(text(list, 2, R.id.tvPlayAmount))));

        // The same broadcast toggles playback: the first one pauses and the second resumes.
        search.sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));
        AndroidHost.idle(0);
        assertFalse(player().isPlaying());
        search.sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));
        AndroidHost.idle(0);
        assertTrue(player().isPlaying());

        // Next moves to the following row, whose file must be downloaded to its own cache path and
        // then played.
        search.sendBroadcast(new Intent("com.minerio.ring.notification_next_music"));
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(second)));
        assertTrue(new File(second).exists());
        assertTrue(AndroidHost.waitUntil(() -> "6101".equals(text(list, 3, R.id.tvPlayAmount))));

        // Exit finishes both the list screen and the main screen behind it.
        search.sendBroadcast(new Intent("com.minerio.ring.notification_exit_music"));
        AndroidHost.idle(0);
        assertTrue(search.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameRingTappedAfterItsListScreenClosedIsPreparedAgain() throws Exception {
        String file = cached("钢琴独白");
        ActivityController<SearchRingActivity> first = openController("钢琴独白");
        tap(list(first.get()), 1);
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(file)));

        first.pause().stop().destroy(); // the screen's onDestroy stops the music
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());

        // start() on a stopped player is an error on a device: make it fail here too; only a new prepare may play
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        try {
            SearchRingActivity second = openController("钢琴独白").get();
            tap(list(second), 1);
            AndroidHost.idle(200);
            // A second tap on the same ring must leave the player STARTED; with ASSERT behavior, a
            // start without a new prepare would throw instead.
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        } finally {
            // Set back to SILENT so the strict mode does not carry into later tests through the
            // static player.
            shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        }
    }

    @Test
    public void ringWhoseFileCannotBeDownloadedIsNotPlayedAndOthersStillPlay() throws Exception {
        SearchRingActivity search = open("的");
        ListView list = list(search);
        // Row 2's download is about to break and row 1 is played afterwards, so both cache files
        // are cleared first.
        String missing = cached(name(list, 2));
        String other = cached(name(list, 1));
        RingModel ring = (RingModel) list.getAdapter().getItem(2);
        // the row's download URL names a file the ring API stand-in does not have (HTTP 404)
        Field url = RingModel.class.getDeclaredField("ringDownloadUrl");
        url.setAccessible(true);
        // Reflection swaps the ring-id file name in the private download URL. The next line checks
        // the swap took effect, because replace returns the string unchanged when the id is not in
        // it.
        url.set(ring, ((String) url.get(ring)).replace(ring.getRingId() + ".mp3", "r404.mp3"));
        assertTrue(((String) url.get(ring)).endsWith("/r404.mp3"));

        tap(list, 2);
        // The longer idle gives the failing attempt time to end before checking that nothing was
        // written or played.
        AndroidHost.idle(1500);
        assertFalse(new File(missing).exists());
        assertFalse(playing(missing));

        // A different row still plays, so the failure left the player usable.
        tap(list, 1);
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(other)));
    }

    @Test
    public void musicServiceStartedTwiceListensOnceAndItsDestroyMakesNoInvalidPlayerCall() throws Exception {
        main = AndroidHost.openMain();
        AndroidHost.openMain(); // a second main screen starts the service again
        // Starting the service twice must register its next-button receiver only once.
        assertEquals(1, serviceReceivers());

        MediaPlayer shared = player(); // the static player goes back afterwards, for the screens of later tests
        // With an unprepared player set to ASSERT, any call that is invalid on an unprepared
        // player throws inside onDestroy.
        MyMusicService.mediaPlayer = new MediaPlayer(); // a player never prepared
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        try {
            main.getMyMusicService().onDestroy();
        } finally {
            // The shared player is restored in finally, even if onDestroy throws.
            MyMusicService.mediaPlayer = shared;
        }
        // onDestroy unregisters that receiver.
        assertEquals(0, serviceReceivers());
    }

    @Test
    public void failedNextDownloadFreesItsRowWhosePlayButtonThenPlaysThatRing() throws Exception {
        SearchRingActivity search = open("的");
        ListView list = list(search);
        String first = cached(name(list, 1));
        String second = cached(name(list, 2));
        tap(list, 1);
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(first)));

        // Next moves to row 2 while that row's download is made to fail.
        failDownload(list, 2, () -> search.sendBroadcast(new Intent("com.minerio.ring.notification_next_music")));

        // The row's own play button, shown again after the failure, now plays the ring, because
        // failDownload has removed the blocking directory.
        AndroidHost.click(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.btnStart));
        assertTrue(AndroidHost.waitUntil(() -> player().isPlaying() && playing(second)));
    }

    @Test
    public void failedDownloadOnRingListAndAlbumScreensFreesTheRowAndSaysSo() throws Exception {
        main = AndroidHost.openMain();
        // From Mine, the phone ring row opens a ring list, and its row-1 tap is made to fail.
        AndroidHost.click(main.findViewById(R.id.tvMine));
        AndroidHost.click(main.findViewById(R.id.llMinePhoneReplace));
        Activity rings = AndroidHost.next(main);
        ListView ringList = (ListView) rings.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> ringList.getAdapter().getCount() > 1));
        failDownload(ringList, 1, () -> tap(ringList, 1));

        // Back on the main screen, the first hottest album opens an album screen whose songs fail
        // the same way.
        AdapterView<?> albums = (AdapterView<?>) main.findViewById(R.id.gvHottestSongList);
        assertTrue(AndroidHost.waitUntil(() -> albums.getChildCount() > 0));
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        Activity album = AndroidHost.next(main);
        ListView songs = (ListView) album.findViewById(android.R.id.list);
        assertTrue(AndroidHost.waitUntil(() -> songs.getAdapter().getCount() > 1));
        failDownload(songs, 1, () -> tap(songs, 1));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Takes the step while the download of the row's ring fails as on a broken storage (a folder stands where its
     * file is written); then the user is told so and the row shows its play button again, not the loading wheel.
     */
    private static void failDownload(ListView list, int position, Step step) throws Exception {
        // The cache path comes from the ring name. A directory at path plus ".temp", with a child
        // inside, means no file can be written there.
        String path = cached(name(list, position));
        File blocker = new File(path + ".temp", "blocker");
        // mkdirs also creates the ".temp" directory; false would mean it already existed, and the
        // test stops.
        assertTrue(blocker.mkdirs());
        // Reset so that only toasts from this step count.
        ShadowToast.reset();
        try {
            step.run();
            assertTrue(AndroidHost.waitUntil(() -> ShadowToast.showedToast("下载失败")));
            // The row's view index is its position minus the first visible position.
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            assertTrue(row.findViewById(R.id.btnStart).isShown());
            assertFalse(row.findViewById(R.id.progressWheel).isShown());
        } finally {
            // The child is deleted first, because a directory can only be deleted once it is
            // empty.
            blocker.delete();
            blocker.getParentFile().delete();
        }
    }

    private static String name(ListView list, int position) {
        return ((RingModel) list.getAdapter().getItem(position)).getRingName();
    }

    /**
     * Lets failDownload take a lambda that throws checked exceptions, which Runnable does not
     * allow.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Opens the main screen, then the search screen through its search button, and searches for the word. */
    private SearchRingActivity open(String word) throws Exception {
        return openController(word).get();
    }

    /**
     * Reuses main if it is already open, so a second search screen in the same test starts from
     * the same main screen. The controller is returned so callers can drive the search screen's
     * lifecycle.
     */
    private ActivityController<SearchRingActivity> openController(String word) throws Exception {
        if (main == null) {
            main = AndroidHost.openMain();
        }
        main.findViewById(R.id.ivSearch).performClick();
        // Builds the search screen from the intent that the search button started, since that
        // intent is only recorded and not launched.
        ActivityController<SearchRingActivity> controller = Robolectric.buildActivity(SearchRingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SearchRingActivity search = controller.get();
        AndroidHost.idle(0);
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText(word);
        search.findViewById(R.id.tvTitleSearch).performClick();
        ListView list = list(search);
        // Waits for more than the header row, that is, at least one result.
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() > 1));
        AndroidHost.idle(0);
        return controller;
    }

    /** The path of the ring's preview file in the app's cache, as the app writes it; absent before the test. */
    private static String cached(String ringName) {
        // Deleting the file makes it absent at the start, so its absence later shows a failed or
        // skipped download.
        String path = Constants.ringCachePath + File.separator + ringName + ".mp3";
        new File(path).delete();
        return path;
    }

    /** Taps the list row at this position (the list's header is position 0). */
    private static void tap(ListView list, int position) throws InterruptedException {
        // getChildAt takes an index among the shown views, so the first visible position is
        // subtracted; with no scrolling, position 1 is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AndroidHost.idle(0);
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The music service's receivers of the notification's next button. */
    private static long serviceReceivers() throws Exception {
        // Only receivers whose class is nested in MyMusicService are counted, so other listeners
        // for the same action are ignored.
        return shadowOf(AndroidHost.app()).getReceiversForIntent(new Intent("com.minerio.ring.notification_next_music"))
                .stream().filter(r -> r.getClass().getEnclosingClass() == MyMusicService.class).count();
    }

    private static MediaPlayer player() {
        return MyMusicService.mediaPlayer;
    }

    private static boolean playing(String path) {
        // Compares the player's data source with the path wrapped the same way, so it matches only
        // that exact file.
        return DataSource.toDataSource(path).equals(shadowOf(player()).getDataSource());
    }
}
