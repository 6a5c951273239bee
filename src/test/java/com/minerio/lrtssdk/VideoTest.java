/*
 * Exercises the video screens. The video list fragment opens a video's details, where comments
 * load and a like raises a count. An empty publish is refused with a toast; a typed one appears at
 * the top and clears the input. A comment opens its replies page, which handles replies the same
 * way. Screens opened without their video or comment show the "no comments" toast, and the home
 * video fragment lists two videos. Lists carry a header at position 0, so the helpers count rows
 * without headers and map positions to laid-out children.
 */
package com.minerio.lrtssdk;

import static com.minerio.lrtssdk.AndroidHost.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.minerio.lrtssdk.activity.VideoCommentDetailsActivity;
import com.minerio.lrtssdk.activity.VideoDetailsActivity;
import com.minerio.lrtssdk.fragment.HomeFragment3;
import com.minerio.lrtssdk.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void videoListOpensDetailsWhereCommentsAreLikedAndPublished() throws Exception {
        VideoDetailsActivity details = openFirstVideo();
        assertEquals("三分钟学会设置来电铃声", AndroidHost.text(details, R.id.tvVideoTitle));
        // The player url is read by reflection through playerUrl, because the player view offers
        // no getter.
        assertTrue(playerUrl(details.findViewById(R.id.video)).endsWith("/videos/1.mp4"));

        ListView comments = list(details);
        // rows excludes the header, so 2 means two comments; the header takes position 0, so
        // position 2 is the second comment.
        assertTrue(AndroidHost.waitUntil(() -> rows(comments) == 2));
        View c1 = row(comments, 2);
        assertTrue(texts(c1).contains("学会了，谢谢小编！"));
        c1.findViewById(R.id.tvCommentLike).performClick();
        // The row is fetched again inside the wait, so the check reads the currently laid-out view
        // after the like; the count should reach 13.
        assertTrue(AndroidHost.waitUntil(() -> "13".equals(text(row(comments, 2), R.id.tvCommentLike))));

        details.findViewById(R.id.tvPublish).performClick();
        assertEquals("请输入你要发表的内容", ShadowToast.getTextOfLatestToast());
        // Idling lets the refusal settle before text is typed for the real publish.
        AndroidHost.idle(0);
        ((EditText) details.findViewById(R.id.etComment)).setText("画面很清楚");
        details.findViewById(R.id.tvPublish).performClick();
        assertTrue(AndroidHost.waitUntil(() -> rows(comments) == 3));
        // The new comment shows at position 1, directly under the header, and the input is emptied
        // afterwards.
        assertEquals("画面很清楚", text(row(comments, 1), R.id.tvCommentContent));
        assertEquals("", ((EditText) details.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void commentOpensItsRepliesWhereAReplyIsPublished() throws Exception {
        VideoDetailsActivity details = openFirstVideo();
        ListView comments = list(details);
        assertTrue(AndroidHost.waitUntil(() -> rows(comments) == 2));
        // pulling up finds no next page: the comments shown stay and open their own replies
        AndroidHost.pull((PullToRefreshBase<?>) details.findViewById(R.id.pullToRefreshListView), true);
        assertEquals(2, rows(comments));
        // The second comment's row is clicked at position 2 with item id 1.
        comments.performItemClick(row(comments, 2), 2, 1);
        VideoCommentDetailsActivity replies = AndroidHost.next(details);
        assertEquals("学会了，谢谢小编！", AndroidHost.text(replies, R.id.tvCommentContent));

        ListView list = list(replies);
        assertTrue(AndroidHost.waitUntil(() -> rows(list) == 1));
        assertEquals("不客气，欢迎常来~", text(row(list, 1), R.id.tvReplyContent));
        replies.findViewById(R.id.tvPublishReply).performClick();
        assertEquals("请输入你要发表的内容", ShadowToast.getTextOfLatestToast());
        AndroidHost.idle(0);
        ((EditText) replies.findViewById(R.id.etReply)).setText("我也学会了");
        replies.findViewById(R.id.tvPublishReply).performClick();
        assertTrue(AndroidHost.waitUntil(() -> rows(list) == 2));
        assertEquals("我也学会了", text(row(list, 1), R.id.tvReplyContent));
    }

    @Test
    public void screensOpenedWithoutTheirVideoOrCommentShowNoComments() throws Exception {
        for (Class<?> screen : new Class<?>[] {VideoDetailsActivity.class, VideoCommentDetailsActivity.class}) {
            // The toast record is cleared each round, so the second screen's toast cannot be
            // mistaken for the first's.
            ShadowToast.reset();
            // Each screen gets a bare intent with no extras, which leaves it without a video or
            // comment to load.
            AndroidHost.launch(new Intent(AndroidHost.app(), screen));
            assertTrue(AndroidHost.waitUntil(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void homeVideoListShowsTheServedVideosTitles() throws Exception {
        AndroidHost.app();
        FragmentActivity host = AndroidHost.host(new HomeFragment3());
        ListView videos = (ListView) host.findViewById(R.id.lvVideo);
        assertTrue(AndroidHost.waitUntil(() -> videos.getAdapter().getCount() == 2));
        AndroidHost.idle(0);
        assertEquals("夜店节拍现场版", text(videos.getChildAt(0), R.id.tvItemHomeVideoTitle));
        assertEquals("草莓之恋MV", text(videos.getChildAt(1), R.id.tvItemHomeVideoTitle));
        // The first home row's player is expected to hold the url ending in /videos/3.mp4.
        assertTrue(playerUrl(videos.getChildAt(0).findViewById(R.id.vvItemHomeVideo)).endsWith("/videos/3.mp4"));
    }

    /** Hosts the video list, checks its first row and opens that video as a user does. */
    private static VideoDetailsActivity openFirstVideo() throws Exception {
        AndroidHost.app();
        FragmentActivity host = AndroidHost.host(new VideoListFragment());
        assertEquals("视频", AndroidHost.text(host, R.id.tvTitle));
        ListView videos = list(host);
        assertTrue(AndroidHost.waitUntil(() -> rows(videos) == 6));
        View first = row(videos, 1);
        assertTrue(texts(first).contains("三分钟学会设置来电铃声"));
        assertEquals("播放 : 5230", text(first, R.id.tvItemVideoCount));
        assertEquals("2", text(first, R.id.tvCommentCount));
        // The comment count, not the row, is tapped. The intent is only peeked, so
        // AndroidHost.next can still take it below.
        first.findViewById(R.id.tvCommentCount).performClick();
        Intent started = shadowOf(host).peekNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        return AndroidHost.next(host);
    }

    private static int rows(ListView list) {
        // getCount includes header views, so subtracting them leaves data rows: one header and two
        // comments give 3 − 1 = 2.
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** The laid-out row at this list position (the header is position 0). */
    private static View row(ListView list, int position) {
        // Idling the main looper first lets the list lay out children for its latest data.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position: with first visible 0, position 2
        // is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        // A null row yields null instead of throwing, so wait conditions can run before the row
        // exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first, collecting every TextView's text, so a row can be checked
     * for a string without knowing its id.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The url the app handed the player (the stand-in player keeps it but has no getter). */
    private static String playerUrl(View player) throws Exception {
        // The private field is looked up on JCVideoPlayerStandard itself; getDeclaredField does
        // not search superclasses.
        Field url = JCVideoPlayerStandard.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(player);
    }
}
