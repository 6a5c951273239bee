package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12: searching rings on SearchRingActivity, opened from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void emptySearchIsRefusedAndNameOrSingerListsTheMatchingRings() throws Exception {
        Application app = AndroidHost.app();
        app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        MainActivity main = AndroidHost.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.ivSearch).performClick();
        SearchRingActivity search = AndroidHost.next(main);

        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(search, "夏日微风");
        assertTrue(AndroidHost.waitUntil(() -> names(search).equals(Arrays.asList("夏日微风"))));

        search(search, "甜心组合"); // the singer of 草莓之恋 and 草莓甜心
        assertTrue(AndroidHost.waitUntil(() -> names(search).equals(Arrays.asList("草莓之恋", "草莓甜心"))));

        search(search, "没有这首歌");
        assertTrue(AndroidHost.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(names(search).isEmpty());
    }

    private static void search(SearchRingActivity search, String word) throws InterruptedException {
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText(word);
        search.findViewById(R.id.tvTitleSearch).performClick();
        AndroidHost.idle(0);
    }

    /** The ring names on the visible list rows. */
    private static List<String> names(SearchRingActivity search) {
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvRingName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
