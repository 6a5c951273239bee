/*
 * Shows the user's DIY rings in a list that can be pulled down to refresh and pulled up to load
 * more. initMyData sets up the title and list and starts getData; onRefresh resets pageNum to 0
 * and onLoadMore advances it before calling getData again. getData queries the shared ring
 * endpoint with query type 2, the stored user id, a page size of 20 and pageNum. It appends any
 * returned rings to ringModels, which the adapter and setData share. Failures and empty replies go
 * through the handler, which reveals the list, stops the spinner and toasts the message.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseListActivity;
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
 * 此类描述的是：DIY铃声列表
 */
 public class DIYRingActivity extends BaseListActivity implements View.OnClickListener {
     PullToRefreshListViewAdapter adapter;
     PullToRefreshListView listView;
     private List<RingModel> ringModels;
     /**
      * Query type passed to getQueryRingParams; the collection list sends 6 to the same endpoint.
      */
     private final int QUERY_TYPE = 2;
     /**
      * Zero-based page sent unchanged; a value of 0 also tells getData to empty the list first.
      */
     private int pageNum = 0;
     //请求网络数据的状态
     private final int GET_DATA_REQUEST_SUCCESS = 1;
     private final int GET_DATA_REQUEST_FAILED = 2;
     /**
      * Receives the failure and end-of-data messages from the HTTP callbacks; both cases reveal
      * the list, stop the spinner, and log and toast msg.obj.
      */
     private Handler handler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {
             switch (msg.what){
                 case GET_DATA_REQUEST_SUCCESS:
                     if(listView.getVisibility()!=View.VISIBLE){
                         listView.setVisibility(View.VISIBLE);
                     }
                     hideAndStopSping();
                     MyLog.i(TAG,msg.obj.toString());
                     Util.showToast(getContext(),msg.obj.toString());
                     break;
                 case GET_DATA_REQUEST_FAILED:
                     if(listView.getVisibility()!=View.VISIBLE){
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
    protected void initMyData() {
        llTitleLeft.setVisibility(View.VISIBLE);
        llTitleLeft.setOnClickListener(this);
        llTitleRight.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        // The visibility of llTitle is left as the base class set it; only the text is changed
        // here.
        tvTitle.setText("DIY铃声");

        listView = getListView();
        // BOTH enables pull-down refresh and pull-up load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = getAdapter();
        listView.setAdapter(adapter);

        // A first start creates the list, hides the view until the first reply and loads page 0; a
        // list that already has rows is only rebound.
        if (ringModels == null || ringModels.isEmpty()) {
            if (ringModels == null) {
                ringModels = new ArrayList<>();
            } else {
                ringModels.clear();
            }
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.INVISIBLE);
            }
            pageNum = 0;
            getData();
        } else {
            setData(ringModels);
        }

    }

    private void getData() {
        // Only page 0 clears the rows, so load-more appends instead: if the server returns 20 rows
        // per page, loading page 1 brings the list to 40 rows.
        if (pageNum == 0) {
            ringModels.clear();
            setData(ringModels);
        }
        showAndSping();

        String url = URLManager.getInstance().getQueryRingUrl();
        //用户id
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.minerio.ring.user",Context.MODE_PRIVATE);
        // An empty string is sent when no user id was stored.
        String userId = sharedPreferences.getString("user_id","");
        RequestParams params = URLManager.getInstance().getQueryRingParams(QUERY_TYPE, userId, "20", pageNum + "");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"请求失败"));
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<RingModel> data = new BasicList<>();
                    data.fromJson(responseString, RingModel.class);
                    String code = data.getCode();
                    if (ServerResult.isRequestSuccess(code)) {

                        List<RingModel> list = data.getData();
                        if (list != null && !list.isEmpty()) {
                            ringModels.addAll(list);
                            adapter.setData(ringModels);
                            setData(ringModels);
                            if (listView.getVisibility() != View.VISIBLE) {
                                listView.setVisibility(View.VISIBLE);
                            }
                            hideAndStopSping();
                        } else {//没数据了！
                            // An empty reply with no rows yet means there is no data; if earlier
                            // pages are already shown, it means the end of the list.
                            if (ringModels == null || ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"暂无数据"));
                            }else{
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"没有数据了哦"));
                            }

                        }
                    } else {
                        // A non-success server code is reported as no data rather than as a failed
                        // request.
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"暂无数据"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"服务器异常"));
                }
                // Closes the refresh header after any reply, including error codes and empty
                // pages.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both this clear and the one getData makes for page 0 leave the list empty until page 0
        // arrives.
        ringModels.clear();
        adapter.setData(ringModels);
        pageNum = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advances the page before the request and is not stepped back after an empty reply, so
        // the next load-more asks for the page after it.
        pageNum++;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llTitleLeft:
                finish();
                break;
        }
    }
}
