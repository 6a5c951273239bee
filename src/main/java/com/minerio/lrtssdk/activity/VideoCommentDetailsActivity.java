/*
 * Shows one video comment with its replies and lets the user post a new reply. onCreate binds
 * views with ButterKnife and reads the VideoCommentModel passed under COMMENT_DATA. init then
 * fills the header from that model, attaches a VideoReplyAdapter in comment-details mode and calls
 * getReplyList. getReplyList posts the comment id with the fixed arguments "20" and "0" and hands
 * the parsed replies to the adapter. sendCommentReply posts the typed text with the stored user id
 * and, when the server accepts it, calls getReplyList again so the list is refetched.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.VideoReplyAdapter;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.VideoCommentModel;
import com.minerio.lrtssdk.model.VideoReplyModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoCommentDetailsActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the VideoCommentModel; onCreate reads it.
     */
    public static final String COMMENT_DATA = "comment_data";

    /**
     * Null when the activity starts without extras; init and both requests check for that case.
     */
    private VideoCommentModel commentModel;

    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.etReply)
    EditText etReply;

    @BindView(R.id.baseProgressWheel)
    ProgressWheel baseProgressWheel;

    @BindView(R.id.ivUserHead)
    ImageView ivUserHead;

    @BindView(R.id.tvCommentLike)
    TextView tvCommentLike;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvCommentContent)
    TextView tvCommentContent;

    @BindView(R.id.tvPublishReply)
    TextView tvPublishReply;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    /**
     * Replaced rather than appended by each reply-list response, so it holds only the latest
     * fetched list, which may be null.
     */
    private List<VideoReplyModel> replyModels = new ArrayList<>();
    private VideoReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_details);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout, and before init uses those fields.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            commentModel = (VideoCommentModel) getIntent().getExtras().get(COMMENT_DATA);
        }
        init();
    }

    /**
     * 初始化View
     */
    public void init() {
        llTitleLeft.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.title_video_comment_details));
        // Header views are filled only when a comment was passed; otherwise they keep the layout's
        // defaults.
        if (commentModel != null) {
            ImageLoaderUtil.getInstance(context).displayImage(commentModel.getUserImageUrl(),
                    ivUserHead, 90, 0);
            tvUserName.setText(commentModel.getUserName());
            // Concatenating with "" turns the count into a String, so setText shows it as text
            // instead of treating a number as a resource id.
            tvCommentLike.setText("" + commentModel.getLikesCount());
            tvTime.setText(commentModel.getCreateTime());
            tvCommentContent.setText(commentModel.getContent());

        }

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        adapter = new VideoReplyAdapter(context);
        pullToRefreshListView.setAdapter(adapter);
        // Puts the adapter into its comment-details mode before the first data arrives.
        adapter.setCommentDetails(true);
        getReplyList();
    }

    @OnClick({R.id.llTitleLeft, R.id.tvPublishReply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finish();
                break;
            case R.id.tvPublishReply:
                String msg = etReply.getText().toString();
                // Empty input shows a prompt and sends nothing; any non-empty text, including only
                // spaces, is posted.
                if (msg == null || msg.length() == 0) {
                    Toast.makeText(getContext(), "请输入你要发表的内容", Toast.LENGTH_SHORT).show();
                } else {
                    sendCommentReply(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取评论回复列表
     */
    private void getReplyList() {
        String url = URLManager.getInstance().getVideoReplyList();
        RequestParams params = URLManager.getInstance().getVideoReplyListParams(
                "" + (commentModel == null ? "" : commentModel.getCid()), "20", "0");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<VideoReplyModel> result = new BasicList<>();
                    result.fromJson(responseString, VideoReplyModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        replyModels = result.getData();
                        if (replyModels != null && !replyModels.isEmpty()) {
                            // Only a non-empty list reaches the adapter. An empty, failed or blank
                            // response toasts the same no-comments text and leaves any replies
                            // already shown in place.
                            adapter.setData(replyModels);
                        } else {
                            Toast.makeText(getContext(), "暂无评论", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "暂无评论", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂无评论", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getContext(), "请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 回复评论
     *
     * @param msg
     */
    private void sendCommentReply(String msg) {
        String url = URLManager.getInstance().getSendReply();
        // Read from the same preferences file and key that UserInfoActivity uses; it is an empty
        // string when no user is stored.
        String userID = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        RequestParams params = URLManager.getInstance().getSendReplyParams(
                "" + (commentModel == null ? "" : commentModel.getCid()), userID, msg);

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    // Only the response code is checked, so the body is parsed into a plain
                    // BasicObject with no data list.
                    BasicObject result = new BasicObject();
                    result.fromJson(responseString, BasicObject.class);
                    String code = result.getCode();
                    // On success the whole reply list is fetched again with the same fixed
                    // arguments; the new reply is not inserted locally.
                    if (ServerResult.isRequestSuccess(code)) {
                        //发表成功，刷新下页面
                        getReplyList();
                    } else {
                        Toast.makeText(getContext(), "发表失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "发表失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getContext(), "请求错误", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
