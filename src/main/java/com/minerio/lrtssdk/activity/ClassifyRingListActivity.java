/*
 * Shows a paged list of rings for one category, a newest or hottest listing, or a chart, chosen by
 * the extras of the starting intent. initMyData reads the extras, sets the title, attaches the
 * base class's list view and adapter, and starts the first request. The pull-to-refresh and
 * load-more callbacks reset or advance pageNum and call getData again. getData posts to one of
 * three endpoints and, on success, appends the parsed rings to ringModels, which the adapter and
 * setData share. Failures and empty pages go through the handler, which reveals the list, stops
 * the spinner and toasts the message.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseListActivity;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.ClassDataModel;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 此类描述的是：分类铃声列表
 */
public class ClassifyRingListActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * Category from the "ClassifyModel" extra; its name and class type are used only when listType
     * is null.
     */
    private ClassDataModel classifyModel;
    PullToRefreshListView listView;
    PullToRefreshListViewAdapter adapter;
    /**
     * Rows gathered across pages; the same list object is handed to both the adapter and setData.
     */
    private List<RingModel> ringModels;
    /**
     * Zero-based page counter: onLoadMore increments it, onRefresh resets it, and getData steps it
     * back when a request yields no rows.
     */
    private int pageNum = 0;

    //请求网络数据的状态
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Null means a plain category; "6", "7" and "8" pick the title, and any non-null value other
     * than "8" uses the ring-list endpoint.
     */
    private String  listType;
    /**
     * Set only when listType is "8"; it is the only parameter of the chart request.
     */
    private String billboard_id;
    /**
     * Handles status messages posted from the HTTP callbacks; both cases act the same way: reveal
     * the list if hidden, stop the spinner, then log and toast the text in msg.obj.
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
        Intent intent=null;
        if(getIntent().getExtras()!=null) {
            intent=getIntent();
            classifyModel = (ClassDataModel) intent.getExtras().get("ClassifyModel");
            listType = intent.getStringExtra("listType");
            Log.i(TAG, "initMyData: 类型是什么："+listType);
        }
        llTitle.setVisibility(View.VISIBLE);
        // The title comes from the category name when no listType was passed, from fixed text for
        // "6" and "7", and from the billboard_name extra for "8"; any other value leaves the title
        // unchanged.
        if (listType==null){
            tvTitle.setText(classifyModel.getClassName());
        }else if (listType.equals("6")){
            tvTitle.setText("最新单曲");
        }else if (listType.equals("7")){
            tvTitle.setText("最热单曲");
        }else if (listType.equals("8")){
            String billboard_name = intent.getStringExtra("billboard_name");
            billboard_id = intent.getStringExtra("billboard_id");
            tvTitle.setText(billboard_name);
        }
        llTitleLeft.setVisibility(View.VISIBLE);
        llTitleLeft.setOnClickListener(this);
        listView = getListView();
        adapter = getAdapter();
        listView.setAdapter(adapter);
        // On a first start ringModels is null, so it is created, the list is hidden behind the
        // spinner and page 0 is requested; a list that already has rows is only rebound.
        if (ringModels == null || ringModels.isEmpty()) {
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
        } else {
            setData(ringModels);
        }
    }

    public void getData(int pageNo) {
        String url = "";
        RequestParams params = null;
        // Reads the stored user id; an empty string is sent when none has been saved.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.minerio.ring.user",Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("user_id","");
        if(listType==null){
            //普通获取分类
            url = URLManager.getInstance().getClassifyListUrl();
            // Category requests send pageNo unchanged with a page size of 20.
            params = URLManager.getInstance().getClassifyListParams(classifyModel.getClassType(), "20", pageNo + "");
        }else if (listType.equals("8")){
            //排行榜
            url=URLManager.getInstance().getbillboardSongListUrl();

            // The chart request carries no page number, so each load-more asks for the same data.
            params=URLManager.getInstance().getbillboardSongListParams( billboard_id);

        }else {
            url = URLManager.getInstance().getRingListUrl();
            // The ring-list endpoint receives pageNo + 1, so pageNum 0 is sent as "1" and pageNum
            // 2 as "3".
            params = URLManager.getInstance().getRingListParams(userId,listType, 0,"20", ""+(pageNo+1));

        }
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"请求失败"));
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page; the guard keeps pageNum at 0 or above. Example: load-more moves 1 to 2,
                // the failure moves it back to 1.
                if (pageNum > 0) {
                    pageNum--;
                }
                // Ends the pull-to-refresh animation even though the request failed.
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

                    // Rows are appended only when the server code counts as success and the
                    // returned list is non-empty.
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
                            // An empty first page is reported as no data at all, while an empty
                            // later page is reported as the end of the list.
                            if (ringModels == null || ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"暂无数据"));
                             }else{
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"没有数据了哦"));
                            }
                            if (pageNum > 0) {
                                pageNum--;
                            }
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"请求失败"));
                        if (pageNum > 0) {
                            pageNum--;
                        }
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED,"服务器异常"));
                    if (pageNum > 0) {
                        pageNum--;
                    }
                }
                // Runs after every branch above, so the refresh header closes on new rows, empty
                // pages and error codes alike.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clears the shared list and rebinds the adapter before asking for page 0, so the new rows
        // replace the old ones instead of being added to them.
        ringModels.clear();
        adapter.setData(ringModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advances the page before the request; the failure paths in getData step it back.
        pageNum++;
        getData(pageNum);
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
