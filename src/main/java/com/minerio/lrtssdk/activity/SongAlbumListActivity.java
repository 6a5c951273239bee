/*
 * Shows a paged grid of song albums whose listing kind comes from the launching Intent's "type"
 * extra. initMyData sets the title from that kind and rewrites the classify kind to the default
 * kind before any request. It also wires item taps to open SongAlbumDetailActivity with the tapped
 * SongAlbumModel, and it loads page 0 unless albumModels already has entries. getData posts the
 * kind, page size "20" and pageNum; onLoadMore advances pageNum, onRefresh resets it, and each
 * failed or empty response steps it back by one. Results build up in albumModels, and handler
 * toasts each failure text.
 */
package com.minerio.lrtssdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;
import com.minerio.lrtssdk.base.BaseSongAlbumListActivity;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SongAlbumListActivity extends BaseSongAlbumListActivity {
    PullToRefreshGridView pullToRefreshGridView;
    /**
     * Zero-based index of the most recently requested page. It never drops below 0 because the
     * rollbacks only decrement when it is positive.
     */
    private int pageNum = 0;

    private final int GET_DATA_REQUEST_SUCCESS = 1;

    private final int GET_DATA_REQUEST_FAILED = 2;

    /**
     * Every album loaded so far across pages, in arrival order; onRefresh clears it.
     */
    private List<SongAlbumModel> albumModels;

    /**
     * Listing kind sent with each request; it is 0 when the Intent carries no "type" extra.
     */
    private int type;

    SongAlbumListViewAdapter adapter;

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
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initMyData() {
        pullToRefreshGridView = getListView();
        adapter = getAdapter();
        type = getIntent().getIntExtra("type", 0);
        if (type == Constants.MORE_NEWLY_SONGLIST) {
            setTitle("最新歌单");
        }
        if (type == Constants.MORE_HOTTEST_SONGLIST) {
            setTitle("最热歌单");
        }
        //Type=11 进来的就是歌单
        if (type == Constants.CLASSIFY_SONGLIST) {
            // Only the request kind changes here. Later requests send DEFAULT_SONGLIST, and the
            // RANKING check below compares against this rewritten value.
            type = Constants.DEFAULT_SONGLIST;
            setTitle("歌单");
        }

        if (type == Constants.RANKING_SONGLIST) {
            setTitle("歌单排行");
        }

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any data has arrived. position indexes albumModels directly,
                // so the grid's item order has to match that list.
                if (adapter != null && albumModels != null && !albumModels.isEmpty()) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    // Sent under the "data" extra, so putExtra accepts SongAlbumModel only through
                    // its Serializable or Parcelable overload.
                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });

        if (albumModels != null && !albumModels.isEmpty()) {
            setData(albumModels);
        } else {
            if (albumModels == null) {
                albumModels = new ArrayList<>();
            } else {
                albumModels.clear();
            }
            // A first load always starts from page 0.
            pageNum = 0;
            getData(pageNum);
        }

    }

    /**
     * 获取数据
     */
    @Override
    public void getData(int pageNo) {
        String url = URLManager.getInstance().getSongAlbumListUrl();
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(type, "20", "" + pageNo);

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));

                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page. For example, if page 3 fails, pageNum drops to 2 and the next onLoadMore
                // asks for 3 again.
                if (pageNum > 0) {
                    pageNum--;
                }

                // Stops the pull indicator whether the pull was down or up; the null check covers
                // a callback arriving before the view is set.
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<SongAlbumModel> result = new BasicList<>();
                    result.fromJson(responseString, SongAlbumModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<SongAlbumModel> list = result.getData();
                        if (list != null && !list.isEmpty()) {
                            // Pages are appended in arrival order: pages 0 and 1 of 20 items each
                            // give a 40-entry list.
                            albumModels.addAll(list);
                            adapter.setData(albumModels);
                            setData(albumModels);
                        } else {
                            if (albumModels != null && !albumModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }

                            // An empty page means the server has nothing further, so the counter
                            // steps back and a later load-more asks for the same page again.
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
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                    if (pageNum > 0) {
                        pageNum--;
                    }
                }

                // Runs after every success-callback branch, including the error ones, so the
                // indicator is cleared on each outcome.
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Cleared before the request so the adapter shows an empty grid while page 0 loads;
        // getData then appends to this emptied list.
        albumModels.clear();
        adapter.setData(albumModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advances before the request is sent; the failure and empty-result paths undo this
        // increment.
        pageNum++;
        getData(pageNum);
    }
}
