/*
 * Loads the ring entries for one album or chart into a pull-to-refresh list that the base class
 * supplies. initMyData binds the adapter and shows ringModels right away if it already has
 * entries; otherwise it prepares an empty list and calls getData. getData picks an endpoint from
 * songType and posts albumId. On success it appends the parsed RingModel entries to ringModels and
 * passes that list to both the adapter and the base class's setData. Every failure path sends a
 * message to handler, which logs and toasts the attached text.
 */
package com.minerio.lrtssdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseSongAlbumDetailActivity;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SongAlbumDetailActivity extends BaseSongAlbumDetailActivity {
    /**
     * Message codes for handler; each case reads msg.obj as the text to log and toast, so any
     * message sent with these codes needs a non-null obj.
     */
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    PullToRefreshListView listView;
    PullToRefreshListViewAdapter adapter;
    /**
     * Shared by initMyData and the request callback; it accumulates, so entries from each
     * successful response are added after the earlier ones.
     */
    private List<RingModel> ringModels;

    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that constructs
     * the activity, and the toasts posted from the HTTP callbacks run there; returning true marks
     * every message as handled.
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
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initMyData() {
        listView = getListView();
        adapter = getAdapter();
        listView.setAdapter(adapter);
        // Reuse path: a non-empty list is shown with no network call. Otherwise the list is
        // created or emptied first, because getData appends to ringModels and needs it to be
        // non-null.
        if (ringModels != null && !ringModels.isEmpty()) {
            setData(ringModels);
        } else {
            if (ringModels == null) {
                ringModels = new ArrayList<>();
            } else {
                ringModels.clear();
            }
            getData();
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        String url;
        RequestParams params;
        // The value "8" selects the chart song-list endpoint and its parameters; any other
        // songType uses the album detail endpoint. Both are keyed by albumId.
        if (songType.equals("8")) {
            url = URLManager.getInstance().getbillboardSongListUrl();
            params = URLManager.getInstance().getbillboardSongListParams(albumId);
        } else {
            url = URLManager.getInstance().getSongAlbumDetailUrl();
            params = URLManager.getInstance().getSongAlbumDetailParams(albumId);
        }

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // A null or empty body is reported with the server-error text and is never parsed.
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<RingModel> result = new BasicList<>();
                    result.fromJson(responseString, RingModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<RingModel> list = result.getData();
                        // An empty data list picks one message when entries are already loaded and
                        // another when nothing is, which separates an exhausted list from an empty
                        // one.
                        if (list != null && !list.isEmpty()) {
                            // New entries are appended rather than replacing the old ones, and the
                            // same list object goes to the adapter and to setData.
                            ringModels.addAll(list);
                            adapter.setData(ringModels);
                            setData(ringModels);
                        } else {
                            if (ringModels != null && !ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                }
            }
        });
    }

}
