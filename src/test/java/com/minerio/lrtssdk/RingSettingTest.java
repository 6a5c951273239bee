/*
 * Sets three search results as the phone, SMS and alarm ring through RingSettingDialogFragment,
 * then checks that the Mine tab names them. Each row is tapped first so its preview downloads and
 * plays and its child bar opens. Only then is the set button pressed and the dialog's choice
 * clicked. The dialog is closed with cancel, leaving the search screen ready for the next row.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.fragment.RingSettingDialogFragment;
import com.minerio.lrtssdk.service.MyMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a row's set button -> RingSettingDialogFragment -> phone / SMS / alarm ring, shown on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class RingSettingTest {

    @Test
    public void rowsSetAsPhoneSmsAndAlarmRingAreShownOnTheMineTab() throws Exception {
        MainActivity main = AndroidHost.openMain();
        SearchRingActivity search = AndroidHost.searchFromMain(main, "之");
        ListView list = AndroidHost.list(search);
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() == 4)); // header + 3 rings

        setRing(search, list, 1, R.id.tvRingsettingPhone); // 草莓之恋
        setRing(search, list, 2, R.id.tvRingsettingSms); // 动漫之夏
        setRing(search, list, 3, R.id.tvRingsettingAlarm); // 无损之声

        // The search screen is finished so the main screen can show the Mine tab with the new
        // settings.
        search.finish();
        main.findViewById(R.id.tvMine).performClick();
        AndroidHost.idle(0);
        assertEquals("草莓之恋", AndroidHost.text(main, R.id.tvMinePhone));
        assertEquals("动漫之夏", AndroidHost.text(main, R.id.tvSmsRing));
        assertEquals("无损之声", AndroidHost.text(main, R.id.tvMineAlarm));
    }

    /** Taps the row (its preview is downloaded and played), then its set button and the dialog's choice. */
    private static void setRing(SearchRingActivity search, ListView list, int position, int choice)
            throws InterruptedException {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Waits for playback, the expanded child view and the loading wheel to be gone, which is
        // the state in which the set button is pressed.
        assertTrue(AndroidHost.waitUntil(() -> MyMusicService.mediaPlayer.isPlaying()
                && row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE));
        row.findViewById(R.id.tvLike).performClick();
        AndroidHost.idle(0);
        // The dialog is found by its class-name tag once idle has committed the transaction.
        DialogFragment dialog = (DialogFragment) search.getFragmentManager()
                .findFragmentByTag(RingSettingDialogFragment.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(choice).performClick();
        AndroidHost.idle(0);
        // Each choice reports success by toast, and cancel then closes the dialog so the next row
        // can open it again.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        dialog.getDialog().findViewById(R.id.tvRingsettingCancel).performClick();
        AndroidHost.idle(0);
    }
}
