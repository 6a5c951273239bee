/*
 * Loads a paged list of videos from the server and shows it in a pull-to-refresh list. getData
 * posts a page number, and each non-empty page is appended to videoListModels, which is handed
 * whole to the adapter. pageNum moves forward before a load-more request and is stepped back on
 * any failure or empty page, so the next load-more asks for the same page again. Messages for the
 * user go through a Handler that logs them and shows a toast, and video playback is released when
 * the fragment pauses.
 */
package com.minerio.lrtssdk.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.adapter.VideoListViewAdapter2;
import com.minerio.lrtssdk.base.BaseVideoListFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.VideoListModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoListFragment extends BaseVideoListFragment {


    /**
     * Zero-based index of the last page requested. onLoadMore raises it before the request and
     * every failure path lowers it, never below zero. For example, with pages 0 and 1 loaded,
     * pageNum is 1. Load-more sets it to 2, and if page 2 comes back empty it drops back to 1, so
     * the next load-more asks for page 2 again.
     */
    private int pageNum = 0;

    /**
     * Holds every loaded page in order. The adapter is always given this same list, not a copy of
     * one page.
     */
    private List<VideoListModel> videoListModels;
    PullToRefreshListView pullToRefreshListView;

    VideoListViewAdapter2 adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initMyData() {

        pullToRefreshListView = getListView();

        adapter = new VideoListViewAdapter2(getContext());
        setTitle("视频");
        pullToRefreshListView.setAdapter(adapter);
        // If items survive from an earlier view (the fragment instance was kept), they are shown
        // again without a new request. Otherwise the list is emptied and page 0 is fetched.
        if (videoListModels != null && !videoListModels.isEmpty()) {
            adapter.setData(videoListModels);
        } else {
            if (videoListModels == null) {
                videoListModels = new ArrayList<>();
            } else {
                videoListModels.clear();
            }
            pageNum = 0;
            getData(pageNum);
        }
    }

    /**
     * Runs asynchronously, and the callbacks arrive later. The request asks for pageNo with a page
     * size of "20", both sent as strings.
     */
    private void getData(int pageNo) {
        String url = URLManager.getInstance().getVideoListUrl();
        RequestParams params = URLManager.getInstance().getVideoListParams(0, "20", pageNo + "");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Any failure rolls back the page increment from onLoadMore, so the same page is
                // retried.
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                if (pageNum > 0) {
                    pageNum--;
                }
                // Stops the pull-to-refresh spinner even on failure, or it would keep spinning.
                if (pullToRefreshListView != null) {
                    if (pullToRefreshListView.isRefreshing()) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.i(TAG, "onSuccess: s");
                // An empty body counts as a server error and rolls pageNum back like a failure.
                if (s == null || TextUtils.isEmpty(s)) {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                    if (pageNum > 0) {
                        pageNum--;
                    }
                } else {
                    BasicList<VideoListModel> result = new BasicList<>();
                    result.fromJson(s, VideoListModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<VideoListModel> list = result.getData();
                        // A non-empty page is appended, and the adapter gets the full accumulated
                        // list.
                        if (list != null && !list.isEmpty()) {
                            videoListModels.addAll(list);
                            adapter.setData(videoListModels);
                        } else {
                            // An empty page gives one message when items are already shown (end of
                            // list) and another when nothing has loaded at all.
                            if (videoListModels != null && !videoListModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                            if (pageNum > 0) {
                                pageNum--;
                            }
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                        if (pageNum > 0) {
                            pageNum--;
                        }
                    }
                }
                // Reached by every branch of onSuccess, so the refresh indicator is always
                // cleared.
                if (pullToRefreshListView != null) {
                    if (pullToRefreshListView.isRefreshing()) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
    }

    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;

    /**
     * Both message codes log msg.obj and show it as a toast, so every message sent here must carry
     * a non-null obj. Returning true marks the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;
                case GET_DATA_REQUEST_FAILED:
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;
            }

            return true;
        }
    });

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 当前滚动的状态
     */
    private int mScrollState = 0;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clears the list and the adapter before refetching, so old items vanish at once and the
        // new page 0 is not appended after them.
        videoListModels.clear();
        adapter.setData(videoListModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Increments before the request. getData's callbacks undo this when the page fails or is
        // empty.
        pageNum++;
        getData(pageNum);
    }


}
