package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: sharing a ring from a list row; login first, and the share service never reports a success. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareNeedsLoginThenReportsCancelNeverSuccess() throws Exception {
        SearchRingActivity search = AndroidHost.searchFromMain(AndroidHost.openMain(), "老朋友");
        ListView list = AndroidHost.list(search);
        assertTrue(AndroidHost.waitUntil(() -> list.getAdapter().getCount() == 2));
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertTrue(AndroidHost.waitUntil(() -> row.findViewById(R.id.llChild).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE));

        row.findViewById(R.id.tvShare).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        AndroidHost.login("18912345678");
        ShadowToast.reset();
        row.findViewById(R.id.tvShare).performClick();
        assertTrue(AndroidHost.waitUntil(() -> ShadowToast.shownToastCount() > 0));
        AndroidHost.idle(200);
        assertEquals(1, ShadowToast.shownToastCount()); // the cancel, and no "分享成功"
        assertEquals("WEIXIN分享取消~", ShadowToast.getTextOfLatestToast());
    }
}
