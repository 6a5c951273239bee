/*
 * Searches rings on SearchRingActivity, opened from the main screen's search button. An empty word
 * is refused by toast, and a ring name or a singer lists the matching rings. A word with no match
 * shows the no-data toast and leaves the list empty. Results load asynchronously, so each check
 * polls with waitUntil.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.visibleRingNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 12: searching rings on SearchRingActivity, opened from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void emptySearchIsRefusedAndNameOrSingerListsTheMatchingRings() throws Exception {
        MainActivity main = AndroidHost.openMain();
        main.findViewById(R.id.ivSearch).performClick();
        SearchRingActivity search = AndroidHost.next(main);

        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(search, "夏日微风");
        assertTrue(AndroidHost.waitUntil(() -> visibleRingNames(search).equals(Arrays.asList("夏日微风"))));

        search(search, "甜心组合"); // the singer of 草莓之恋 and 草莓甜心
        assertTrue(AndroidHost.waitUntil(() -> visibleRingNames(search).equals(Arrays.asList("草莓之恋", "草莓甜心"))));

        search(search, "没有这首歌");
        assertTrue(AndroidHost.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing from the earlier search remains after an empty result.
        assertTrue(visibleRingNames(search).isEmpty());
    }

    private static void search(SearchRingActivity search, String word) throws InterruptedException {
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText(word);
        search.findViewById(R.id.tvTitleSearch).performClick();
        AndroidHost.idle(0);
    }
}
