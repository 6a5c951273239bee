/*
 * Shows the newest rings in a pull-to-refresh list, loading them page by page for the user id
 * stored in shared preferences. initMyData attaches the adapter and either redisplays the rings
 * already held, or hides the list, starts the spinner and requests page 0. On a non-empty
 * successful reply getData appends the data, shows the list and stops the spinner. Otherwise it
 * sends an error text to the handler, which shows the list, stops the spinner and shows a toast.
 * onRefresh restarts from page 0, onLoadMore advances pageNum, and each failed or empty reply
 * steps pageNum back.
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

/**
 * 最新列表Fragment
 */
public class UpToDateFragment extends BaseListFragment {

    /**
     * Holds the rings from all loaded pages. It is created in initMyData, which must run before
     * onRefresh or a successful reply uses it.
     */
    private List<RingModel> ringModels;
    PullToRefreshListView listView;
    PullToRefreshListViewAdapter adapter;

    public UpToDateFragment() {
    }

    @Override
    protected void initMyData() {
        MyLog.i("initData","UpToDateFragment-----initData");
        listView = getListView();
        adapter = getAdapter();
        // The adapter from the base class is attached here and filled later by the success path of
        // getData.
        listView.setAdapter(adapter);
        if (ringModels != null && !ringModels.isEmpty()) {
            setData(ringModels);
        } else { // 表示开始没有数据
            if (ringModels == null) {
                ringModels = new ArrayList<RingModel>();
            } else {
                ringModels.clear();
            }
            // The list stays invisible while the spinner shows, until a reply makes it visible
            // again through the success branch or the handler.
            if(listView.getVisibility()==View.VISIBLE){
                listView.setVisibility(View.INVISIBLE);
            }
            showAndSping();
            pageNum = 0;
            getData(pageNum);
        }
    }

    /**
     * Kept zero-based here, while the request sends pageNumber + 1. So pageNum 0 asks for page "1"
     * and pageNum 2 asks for page "3".
     */
    private int pageNum = 0;
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Both cases make the list visible, stop the spinner and show msg.obj as a toast, so an error
     * reply does not leave the spinner running.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:{
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                }break;
                case GET_DATA_REQUEST_FAILED: {
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                }break;
                default:
                    break;
            }
            return true;
        }
    });
    public void getData(int pageNumber){
        // 读取当前用户ID
        SharedPreferences preferences = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", "");
        // 1, 获取url地址
        String ringListUrl = URLManager.getInstance().getRingListUrl();
        // The other fixed arguments, "3", 0 and "20", are passed as they are.
        RequestParams params = URLManager.getInstance().getRingListParams(userId,"3",0,"20",""+(pageNumber+1));

        HttpUtil.post(getContext(), ringListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // 请求失败  --  提示数据请求失败啊
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                // Undoes the increment from onLoadMore so the next load-more retries this page.
                // Example: pageNum 1 fails, returns to 0, and the next request again sends page
                // "1".
                if (pageNum > 0)
                    pageNum--;
                if (listView != null && listView.isRefreshing())
                    listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // 1, 进行处理服务器的异常等等
                if (s != null && !TextUtils.isEmpty(s)) {
                    // 2.服务器并没有出现异常
                    BasicList<RingModel> basicList = new BasicList<RingModel>();
                    // The body is parsed into a code and a list. The list is read only when
                    // ServerResult.isRequestSuccess accepts the code.
                    basicList.fromJson(s, RingModel.class);
                    String code = basicList.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        // 表示请求数据成功
                        List<RingModel> dataList = basicList.getData();
                        // Only a non-empty page is appended. The whole accumulated list then goes
                        // to the adapter and the base class, and this branch shows the list and
                        // stops the spinner itself rather than through the handler.
                        if (dataList != null && !dataList.isEmpty()) {
                            // 表示数据不为空，这种情况上才是正常的， 赋值到本地变量里面去。
                            ringModels.addAll(dataList);
                            // 刷新UI
                            adapter.setData(ringModels);
                            setData(ringModels);
                            if (listView.getVisibility() != View.VISIBLE) {
                                listView.setVisibility(View.VISIBLE);
                            }
                            hideAndStopSping();
                        } else {
                            // 数据为空
                            if (ringModels != null && !ringModels.isEmpty()) {
                                // 不为空，且无数据了，表示没有数据了
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else { // 表示无数据了
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                            // An empty page after earlier rings is reported as the end, and one
                            // with none as no data. Stepping back keeps pageNum on the last page
                            // that returned items.
                            if (pageNum > 0) { // 如果pageNum大于0， 进行减一处理
                                pageNum--;
                            }
                        }
                    } else { // 请求失败啊
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                        if (pageNum > 0) { // 如果pageNum大于0， 进行减一处理
                            pageNum--;
                        }
                    }
                } else { // 表示服务器异常啊
                    // A null or empty body is treated as a server error.
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                    if (pageNum > 0) { // 如果pageNum大于0， 进行减一处理
                        pageNum--;
                    }
                }
                // The pull indicator is finished after every reply, whatever the outcome.
                if (listView != null && listView.isRefreshing())
                    listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list and the adapter are emptied before page 0 is requested. This path does not show
        // the spinner.
        ringModels.clear();
        adapter.setData(ringModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Incremented before the request. The failure and empty paths in getData undo it.
        pageNum++;
        getData(pageNum);
    }
}
