package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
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
        Application app = AndroidHost.app();
        app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        MainActivity main = AndroidHost.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.ivSearch).performClick();
        SearchRingActivity search = AndroidHost.next(main);
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText("老朋友");
        search.findViewById(R.id.tvTitleSearch).performClick();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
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
