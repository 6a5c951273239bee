/*
 * Lists the current user's rings page by page in a pull-to-refresh list, with a spinner shown over
 * the hidden list while the first page loads. getData reads the user id from shared preferences,
 * requests a one-based page, and appends the results to ringModels. onRefresh restarts at page 0
 * and onLoadMore advances pageNum. Every response path ends with the list visible and the spinner
 * stopped, either directly when data arrives or through handler, which also raises a toast.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseListFragment;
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

public class DIYFragment extends BaseListFragment {
    PullToRefreshListView listView;
    PullToRefreshListViewAdapter adapter;
    private int pageNum = 0;
    private List<RingModel> ringModels;
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Both message kinds restore the list's visibility and stop the spinner before the toast, so
     * any reported outcome ends the loading state started in initMyData.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());

                    break;
                case GET_DATA_REQUEST_FAILED:
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initMyData() {
        MyLog.i("initData", "DIYFragment-----initData");
        listView = getListView();
        adapter = getAdapter();
        listView.setAdapter(adapter);

        // Rings kept from an earlier view are shown again without a request; otherwise the list is
        // hidden, the spinner started and page 0 fetched.
        if (ringModels != null && !ringModels.isEmpty()) {
            setData(ringModels);
        } else {
            if (ringModels == null) {
                ringModels = new ArrayList<>();
            } else {
                ringModels.clear();
            }
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.INVISIBLE);
            }
            showAndSping();
            pageNum = 0;
            getData(pageNum);
        }
    }

    public void getData(int pageNo) {
        SharedPreferences preferences = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        // If no user id has been stored, the empty default is sent.
        String userId = preferences.getString("user_id", "");
        String urlString = URLManager.getInstance().getRingListUrl();
        // The server page is pageNo + 1, so pageNum 0 requests "1" and the first load-more
        // requests "2".
        RequestParams params = URLManager.getInstance().getRingListParams(userId, "2", 0, "20", (pageNo + 1) + "");
        HttpUtil.post(getContext(), urlString, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                // Undoes onLoadMore's increment so the failed page is retried next time; the guard
                // keeps it from going below 0.
                if (pageNum > 0) {
                    pageNum--;
                }
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<RingModel> basicList = new BasicList<>();
                    basicList.fromJson(s, RingModel.class);
                    String code = basicList.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<RingModel> tList = basicList.getData();
                        if (tList != null && !tList.isEmpty()) {
                            ringModels.addAll(tList);
                            adapter.setData(ringModels);
                            setData(ringModels);
                            // This path stops the spinner itself because no handler message is
                            // sent for it.
                            if (listView.getVisibility() != View.VISIBLE) {
                                listView.setVisibility(View.VISIBLE);
                            }
                            hideAndStopSping();
                        } else {
                            // Already having rings means the pages ran out; having none means
                            // there was no data at all, so each case posts a different message.
                            if (ringModels != null&&!ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));

                            }else{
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
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));

                    if (pageNum > 0) {
                        pageNum--;
                    }
                }

                // Ends the pull animation after every successful response, including those that
                // only posted a message.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Emptied before the request, so the first page replaces the old list instead of adding to
        // it.
        ringModels.clear();
        adapter.setData(ringModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request and undone by getData if that page fails or comes back
        // empty.
        pageNum++;
        getData(pageNum);
    }

}
