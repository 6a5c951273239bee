/*
 * Drives the DIY ring screens under Robolectric through the AndroidHost helpers. One test logs in,
 * walks from the main screen's mine tab into DIYRingActivity, and checks that only that user's
 * rings are listed and that they stay after an empty next-page pull. The other test hosts
 * TranscribeFragment in a bare FragmentActivity and follows its edit intent into EditRingActivity.
 * It checks that setting the ring fails while the recording file is absent and succeeds once the
 * file exists.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.visibleRingNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minerio.lrtssdk.activity.DIYRingActivity;
import com.minerio.lrtssdk.activity.EditRingActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.fragment.TranscribeFragment;
import com.minerio.lrtssdk.tool.RingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Job 22: the DIY ring list, and TranscribeFragment -> EditRingActivity setting a recording as the phone ring. */
@RunWith(RobolectricTestRunner.class)
public class DiyTest {

    @Test
    public void diyScreenListsOnlyTheLoggedInUsersRings() throws Exception {
        AndroidHost.login("13800138000"); // owns 我的DIY铃声 and 自制闹钟; 朋友的录音 is another user's
        MainActivity main = AndroidHost.openMain();
        // The mine tab is opened and the main looper drained before the DIY entry is clicked.
        main.findViewById(R.id.tvMine).performClick();
        AndroidHost.idle(0);
        main.findViewById(R.id.llMineDIY).performClick();
        DIYRingActivity diy = AndroidHost.next(main);
        // The rows are not there right after the activity starts, so the test polls until exactly
        // these two names appear in this order.
        assertTrue(AndroidHost.waitUntil(() -> visibleRingNames(diy).equals(Arrays.asList("我的DIY铃声", "自制闹钟"))));

        // pulling up finds no next page: the rings already shown stay
        AndroidHost.pull((PullToRefreshBase<?>) diy.findViewById(R.id.pullToRefreshListView), true);
        assertEquals("没有数据了哦", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("我的DIY铃声", "自制闹钟"), AndroidHost.rows(AndroidHost.list(diy), R.id.tvRingName));
    }

    @Test
    public void transcribeEditOpensEditRingWhichSetsAnExistingRecordingAsPhoneRing() throws Exception {
        AndroidHost.app();
        // A plain FragmentActivity hosts the fragment, so the test reaches TranscribeFragment
        // without going through MainActivity; commitNow attaches it synchronously, so tvEdit can
        // be found on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TranscribeFragment()).commitNow();
        host.findViewById(R.id.tvEdit).performClick();
        // The edit button starts the editor for a result; the test reads that intent from the
        // shadow rather than letting it run.
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        assertEquals(EditRingActivity.class.getName(), edit.intent.getComponent().getClassName());

        // The intent's data URI names the recording file. Deleting it first makes the missing-file
        // case hold whatever earlier tests left on disk.
        File recording = new File(edit.intent.getData().getPath());
        recording.delete();
        EditRingActivity editor = AndroidHost.launch(edit.intent);
        editor.findViewById(R.id.tvEditRingSet).performClick();
        AndroidHost.idle(0);
        assertEquals("铃声文件不存在", ShadowToast.getTextOfLatestToast());
        // After the missing-file error the editor stays open, so the same instance is retried
        // below once the file exists.
        assertFalse(editor.isFinishing());

        // Recreates the parent directory and writes 1024 zero bytes; only the file's existence
        // matters here, not its content.
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[1024]);
        }
        editor.findViewById(R.id.tvEditRingSet).performClick();
        AndroidHost.idle(0);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // getRings with 0 must return the recording's file name, tying RingUtil's result to what
        // EditRingActivity stored.
        assertEquals(recording.getName(), new RingUtil().getRings(editor, 0));
    }
}
