/*
 * Plays one video handed in through the launching intent and shows a paged, pull-to-refresh list
 * of its comments, where the user can also publish a comment and like one. The video model read in
 * onCreate feeds both the player setup in init and the video id sent with every comment request.
 * Loaded pages build up in commentModels, which the adapter displays and which pageNum indexes.
 * Pulling down resets to page 0, pulling up moves to the next page, and getVideoCommentList steps
 * pageNum back when a page brings nothing. A successful publish reloads from page 0, and a
 * successful like raises the local count of that one comment.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.minerio.lrtssdk.adapter.VideoCommentAdapter;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.VideoCommentModel;
import com.minerio.lrtssdk.model.VideoListModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.view.ProgressWheel;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoDetailsActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the video; onCreate casts whatever is stored
     * there to VideoListModel.
     */
    public static final String VIDEO_DATA="video_data";
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.tvVideoTitle)
    TextView tvVideoTitle;
    @BindView(R.id.video)
    JCVideoPlayerStandard video;
    @BindView(R.id.baseProgressWheel)
    ProgressWheel baseProgressWheel;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvPublish)
    TextView tvPublish;

    private VideoCommentAdapter adapter;
    /**
     * Holds every comment loaded so far, in page order; the adapter is handed this same list and
     * the item click handler indexes into it.
     */
    private List<VideoCommentModel> commentModels=new ArrayList<>();
    private VideoListModel videoListModel;
    /**
     * Zero-based index of the page last requested; it is raised before a load-more request and
     * lowered again if that page yields nothing, so the next pull-up asks for the same page.
     */
    private int pageNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        // Without extras the model stays null: init then skips the player setup, and comment
        // requests go out with an empty video id.
        if (getIntent().getExtras()!=null){
            videoListModel= (VideoListModel) getIntent().getExtras().get(VIDEO_DATA);
        }
        init();
    }
    public void init(){
        if (videoListModel!=null){
            tvVideoTitle.setText(videoListModel.getVideoTitle());
            // The full-screen control is hidden and the thumbnail stretched to fill the player
            // before setUp binds the video address with an empty title.
            video.ivFullScreen.setVisibility(View.GONE);
            video.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);
            video.setUp(videoListModel.getVideoUrl(), "");
            ImageLoaderUtil.getInstance(context).displayImage(videoListModel.getVideoImageUrl(),video.ivThumb,0,0);
        }
        // BOTH enables pull-down for a fresh first page and pull-up for the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and shown empty before the request is sent, so old comments
                // disappear even if the reload then fails.
                commentModels.clear();
                adapter.setData(commentModels);
                pageNum=0;
                getVideoCommentList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 0 and 1 loaded, pulling up asks for page 2; if that page
                // comes back empty, getVideoCommentList returns pageNum to 1.
                pageNum++;
                getVideoCommentList();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of commentModels, so a tap at position 3 opens
                // commentModels.get(2).
                startActivity(new Intent(context,VideoCommentDetailsActivity.class)
                .putExtra("comment_data",commentModels.get(position-1)));
            }
        });
        // The adapter must exist before the getVideoCommentList call below, because that request's
        // callback writes into it; the refresh callbacks above only run later, when the user
        // pulls.
        adapter=new VideoCommentAdapter(context);
        pullToRefreshListView.setAdapter(adapter);
        adapter.setCommentDetails(false);
        adapter.setOnLikeClickListener(new VideoCommentAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(VideoCommentModel model) {
                // A null model is ignored, so no like request is sent.
                if (model!=null)
                getVideoCommentLike(model);
            }
        });
        getVideoCommentList();
    }

    @OnClick({R.id.llTitleLeft, R.id.tvPublish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finish();
                break;
            case R.id.tvPublish:
                String msg=etComment.getText().toString();
                // An empty input box shows a toast asking for text and sends nothing.
                if (msg==null || msg.length()==0){
                    Toast.makeText(getContext(),"请输入你要发表的内容",Toast.LENGTH_SHORT).show();
                }else {
                    sendVideoComment(msg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so that playback does not outlive the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    public void initData(){
        for (int i = 0; i < 10; i++) {
            VideoCommentModel model=new VideoCommentModel();
            model.setUserImageUrl("");
            model.setUserName("用户"+i);
            model.setLikesCount(i+100);
            model.setReplyCount(i+10);
            model.setCreateTime("01-09 23:53");
            model.setContent("这里是评论啊啊啊");
            commentModels.add(model);
        }
        adapter.setData(commentModels);
    }

    /**
     * 获取Video 评论列表
     */
    private void getVideoCommentList(){
        // Posts a request for page pageNum with 20 comments per page; the response either fills
        // the list or undoes the pending page step.
        String url= URLManager.getInstance().getVideoCommentList();
        RequestParams params=URLManager.getInstance().getVideoCommentListParams(""+(videoListModel==null?"":videoListModel.getVid()),"20",""+pageNum);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body, a server code that is not a success and an empty data list are
                // all handled the same way: undo the page step unless already at page 0, then show
                // a no-comments toast.
                if (s==null || TextUtils.isEmpty(s)){
                    if (pageNum>0){
                        pageNum--;
                    }
                    Toast.makeText(getContext(),"暂无评论", Toast.LENGTH_SHORT).show();
                }else {
                    BasicList<VideoCommentModel> result=new BasicList<>();
                    result.fromJson(s,VideoCommentModel.class);
                    String code=result.getCode();
                    if (ServerResult.isRequestSuccess(code)){
                        List<VideoCommentModel> models=result.getData();
                        if (models==null || models.isEmpty()){
                            if (pageNum>0){
                                pageNum--;
                            }
                            Toast.makeText(getContext(),"暂无评论", Toast.LENGTH_SHORT).show();
                        }else {
                            // Page 0 replaces whatever is shown, which is how a reload after
                            // publishing drops the old list; later pages are appended to it.
                            if (pageNum==0){
                                commentModels.clear();
                            }
                            commentModels.addAll(models);
                            adapter.setData(commentModels);
                        }
                    }else {
                        if (pageNum>0){
                            pageNum--;
                        }
                        Toast.makeText(getContext(),"暂无评论", Toast.LENGTH_SHORT).show();
                    }
                }
                // Ends the pull animation whichever branch ran; the first load started from init
                // is not a pull, so isRefreshing guards the call.
                if (pullToRefreshListView!=null && pullToRefreshListView.isRefreshing()){
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(getContext(),"请求错误",Toast.LENGTH_SHORT).show();
                // A network failure also undoes the page step, which keeps pageNum on the last
                // page that loaded.
                if (pageNum>0){
                    pageNum--;
                }
                if (pullToRefreshListView!=null && pullToRefreshListView.isRefreshing()){
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 视频评论点赞
     * @param model
     */
    private void getVideoCommentLike(final VideoCommentModel model){
        // Sends the comment id; on a success code the count on the model the adapter already holds
        // is raised by one (100 becomes 101) and the list redraws without a reload.
        String url=URLManager.getInstance().getVideoCommentLike();
        RequestParams params= URLManager.getInstance().getVideoCommentLikeParams(model.getCid());
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BasicObject result=new BasicObject<>();
                result.fromJson(s,BasicObject.class);
                // Any code that is not a success leaves the count as it was.
                if (!ServerResult.isRequestSuccess(result.getCode())){
                    return;
                }
                int count=model.getLikesCount();
                count+=1;
                model.setLikesCount(count);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 发送视频评论
     * @param msg
     */
    private void sendVideoComment(String msg) {
        String url=URLManager.getInstance().getSendComment();
        // The user id is read from a private preferences file; if it is absent, an empty id is
        // sent.
        SharedPreferences sp= getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userID = sp.getString("user_id", "");
        RequestParams params=URLManager.getInstance().getSendCommentParams(""+(videoListModel==null?"":videoListModel.getVid()),userID,msg);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s==null || TextUtils.isEmpty(s)){
                    Toast.makeText(getContext(),"发表失败，请稍候再试！",Toast.LENGTH_SHORT).show();
                }else {
                    BasicObject result=new BasicObject<>();
                    result.fromJson(s,BasicObject.class);
                    String code=result.getCode();
                    if (ServerResult.isRequestSuccess(code)){
                        // On success the input is cleared and the list reloads from page 0, which
                        // replaces the shown comments with the server's current first page.
                        etComment.setText("");
                        pageNum=0;
                        getVideoCommentList();
                    }else {
                        Toast.makeText(getContext(),"发表失败，请稍候再试！",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(getContext(),"请求错误",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
