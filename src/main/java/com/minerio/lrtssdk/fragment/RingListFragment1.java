/*
 * Loads a paged list of RingModel items into the pull-to-refresh list that BaseListFragment
 * supplies. The category code sent with the request depends on the list type and on the tab index
 * this fragment was given. initData reads the list type from RingListActivity.RING_LIST_INDEX and
 * the tab index from the data object, and onResume runs it again each time. initMyData either
 * re-shows items already loaded or hides the list, shows the spinner and requests page 0. Each
 * returned page is appended to ringModels; pageNum rises on load-more and falls back on a failed
 * or empty response, and failures reach the user as toasts through the handler.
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
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseListFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RingListFragment1 extends BaseListFragment {

    /**
     * Holds the items from every page loaded so far. initMyData creates it, and onRefresh clears
     * it.
     */
    private List<RingModel> ringModels;

    /**
     * Zero-based page index. getData sends pageNo + 1, so page 0 is requested as "1".
     */
    private int pageNum = 0;

    PullToRefreshListView listView;
    PullToRefreshListViewAdapter adapter;

    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;

    /**
     * The response callbacks post their results here, so list visibility, the spinner and the
     * toast are updated in one place. msg.obj must hold the text to show.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:
                    if(listView.getVisibility() != View.VISIBLE){
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();

                    MyLog.i(TAG,msg.obj.toString());
                    Util.showToast(getContext(),msg.obj.toString());
                    break;
                case GET_DATA_REQUEST_FAILED:
                    if(listView.getVisibility() != View.VISIBLE){
                        listView.setVisibility(View.VISIBLE);
                    }
                    hideAndStopSping();

                    MyLog.i(TAG,msg.obj.toString());
                    Util.showToast(getContext(),msg.obj.toString());
                    break;
            }
            return true;
        }
    });

    @Override
    public void onResume() {
        // List type and tab index are read again on each resume, so a new RING_LIST_INDEX value
        // applies to the next request.
        super.onResume();

        initData();
    }

    /**
     * mTabIndex stays 0 when no data object is supplied. mListType is copied from a static field
     * on RingListActivity.
     */
    private int mTabIndex = 0;
    private int mListType = 0;
    @Override
    protected void initData() {
        mListType = RingListActivity.RING_LIST_INDEX;
        Object obj = getDataObject();
        if (obj!= null) {
            // The data object has to be an Integer, because this unboxing cast throws
            // ClassCastException for any other type.
            mTabIndex = (int) obj;
        }
    }

    @Override
    protected void initMyData() {
        MyLog.i("initData", "RingListFragment3-----initData");

        listView = getListView();
        adapter = getAdapter();
        listView.setAdapter(adapter);

        // Items already held by this fragment instance are shown again without a new request.
        // Otherwise loading starts over from page 0, with the list hidden behind the spinner.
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

    /**
     * Picks the request code from mListType and mTabIndex. For ring lists each of phone, SMS and
     * any other tab gets its own code, CRBT uses a single code, and DIY sends the same code for
     * every tab. If mListType matches none of the three cases, params stays null.
     */
    public void getData(int pageNo) {
        SharedPreferences sp = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", "");
        String url = URLManager.getInstance().getRingListUrl();
        RequestParams params = null;

        switch (mListType) {
            case Constants.RING_LIST_RING:
                if (mTabIndex == Constants.RING_LIST_TAB_PHONE) {
                    // The page argument is sent one-based, so pageNo 0 requests "1".
                    params = URLManager.getInstance().getRingListParams(userId, "111", 0, "20", (pageNo + 1) + "");
                } else if (mTabIndex == Constants.RING_LIST_TAB_SMS) {
                    params = URLManager.getInstance().getRingListParams(userId, "112", 0, "20", (pageNo + 1) + "");
                } else {
                    params = URLManager.getInstance().getRingListParams(userId, "113", 0, "20", (pageNo + 1) + "");
                }
                break;
            case Constants.RING_LIST_CRBT:
                params = URLManager.getInstance().getRingListParams(userId, "11", 0, "20", (pageNo + 1) + "");
                break;
            case Constants.RING_LIST_DIY:
                if (mTabIndex == Constants.RING_LIST_TAB_PHONE) {
                    params = URLManager.getInstance().getRingListParams(userId, "2", 0, "20", (pageNo + 1) + "");
                } else {
                    params = URLManager.getInstance().getRingListParams(userId, "2", 0, "20", (pageNo + 1) + "");
                }
                break;
        }


        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"请求失败"));
                if (pageNum > 0) {
                    pageNum--;
                }
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(responseString != null && !TextUtils.isEmpty(responseString)){
                    BasicList<RingModel> result = new BasicList<>();
                    result.fromJson(responseString, RingModel.class);
                    String code = result.getCode();
                    // The result code is checked before the data is read. A code that is not a
                    // success gives the generic request-failed toast.
                    if(ServerResult.isRequestSuccess(code)){
                        List<RingModel> list = result.getData();
                        if(list != null && !list.isEmpty()){
                            // New items are appended to the running list, which is why onRefresh
                            // clears it before loading page 0.
                            ringModels.addAll(list);
                            adapter.setData(ringModels);

                            setData(ringModels);

                            if(listView.getVisibility() != View.VISIBLE){
                                listView.setVisibility(View.VISIBLE);
                            }
                            hideAndStopSping();

                        }else{
                            // An empty page after items are already shown means the end of the
                            // list. With nothing shown it means there is no data. In both cases
                            // the page index steps back, so the same page is asked for again.
                            if(ringModels != null && !ringModels.isEmpty()){
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"没有数据了哦"));
                            }else{
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"暂无数据"));
                            }

                            if(pageNum > 0){
                                pageNum--;
                            }
                        }
                    }else{
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"请求失败"));
                        if(pageNum > 0){
                            pageNum--;
                        }
                    }
                }else{
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"服务器异常"));
                    if(pageNum > 0){
                        pageNum--;
                    }
                }

                // This runs after every success branch, so the refresh indicator always stops.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        ringModels.clear();
        adapter.setData(ringModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNum++;
        getData(pageNum);
    }
}
