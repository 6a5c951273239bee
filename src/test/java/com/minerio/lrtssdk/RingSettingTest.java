package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
        Application app = AndroidHost.app();
        app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        MainActivity main = AndroidHost.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.ivSearch).performClick();
        SearchRingActivity search = AndroidHost.next(main);
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText("之");
        search.findViewById(R.id.tvTitleSearch).performClick();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() == 4)); // header + 3 rings

        setRing(search, list, 1, R.id.tvRingsettingPhone); // 草莓之恋
        setRing(search, list, 2, R.id.tvRingsettingSms); // 动漫之夏
        setRing(search, list, 3, R.id.tvRingsettingAlarm); // 无损之声

        search.finish();
        main.findViewById(R.id.tvMine).performClick();
        AndroidHost.idle(0);
        assertEquals("草莓之恋", ((TextView) main.findViewById(R.id.tvMinePhone)).getText().toString());
        assertEquals("动漫之夏", ((TextView) main.findViewById(R.id.tvSmsRing)).getText().toString());
        assertEquals("无损之声", ((TextView) main.findViewById(R.id.tvMineAlarm)).getText().toString());
    }

    /** Taps the row (its preview is downloaded and played), then its set button and the dialog's choice. */
    private static void setRing(SearchRingActivity search, ListView list, int position, int choice)
            throws InterruptedException {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(AndroidHost.waitUntil(() -> MyMusicService.mediaPlayer.isPlaying()
                && row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE));
        row.findViewById(R.id.tvLike).performClick();
        AndroidHost.idle(0);
        DialogFragment dialog = (DialogFragment) search.getFragmentManager()
                .findFragmentByTag(RingSettingDialogFragment.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(choice).performClick();
        AndroidHost.idle(0);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        dialog.getDialog().findViewById(R.id.tvRingsettingCancel).performClick();
        AndroidHost.idle(0);
    }
}
