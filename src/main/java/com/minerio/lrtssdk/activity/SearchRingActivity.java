/*
 * Builds the ringtone search screen on top of BaseListActivity. initMyData turns the title bar
 * into a search box, links the clear button to the text field and prepares the list and its
 * adapter. A tap on the search button runs checkInput, which stores the typed text in searchWord,
 * and then searchData posts that text with searchType. The response callback either appends
 * results to ringModels and passes them to the adapter, or sends a failure message to the handler,
 * which shows the list, stops the spinner and shows the text in a toast. initMyData must run
 * before searchData, because it creates ringModels and the adapter.
 */
package com.minerio.lrtssdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class SearchRingActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * 搜索内容
     **/
    private String searchWord;
    /**
     * 最近一次搜索的请求回调
     **/
    private TextHttpResponseHandler searchHandler;
    private int pageNum = 0;

    /**
     * 搜索数据handler信息定义
     **/
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;

    /**
     * 数据集
     **/
    private List<RingModel> ringModels;
    PullToRefreshListViewAdapter adapter;
    PullToRefreshListView listView;

    public static final String SEARCH_TYPE = "search_type";

    /**
     * Stays 0 when the starting intent has no extras; Bundle.getInt also returns 0 when
     * SEARCH_TYPE is missing. The value 1 only changes the hint text, and the value is passed
     * unchanged to the search request parameters.
     */
    private int searchType = 0;

    @Override
    protected void initMyData() {
        if (getIntent().getExtras() != null) {
            searchType = getIntent().getExtras().getInt(SEARCH_TYPE);
        }

        getResources();

        llTitleLeft.setVisibility(View.VISIBLE);
        llTitleLeft.setOnClickListener(this);

        llTitle.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        tvTitleSearch.setOnClickListener(this);

        tvTitleClear.setOnClickListener(this);

        if (searchType == 1) {
            etTitleSearch.setHint(" 搜索彩铃名、歌名");
        } else {
            etTitleSearch.setHint(" 搜索铃声名、歌名");
        }


        etTitleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // The visibility checks avoid calling setVisibility on every keystroke; INVISIBLE
            // rather than GONE keeps the button's layout space.
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (content.length() > 0) {// 如果输入框有内容，则显示清空按钮
                    if (tvTitleClear.getVisibility() != View.VISIBLE)
                        tvTitleClear.setVisibility(View.VISIBLE);
                } else {// 否则隐藏清空按钮
                    if (tvTitleClear.getVisibility() == View.VISIBLE)
                        tvTitleClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        listView = getListView();
        // Pull gestures are switched off, so the list is filled only by explicit searches.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = getAdapter();
        listView.setAdapter(adapter);

        // 如果数据集不为空，则直接显示数据
        if (ringModels != null && !ringModels.isEmpty()) {

            setData(ringModels);
        }
        // 否则清空数据集并隐藏列表
        else {
            // Makes sure ringModels is non-null before searchData, which calls clear and addAll on
            // it without a null check.
            if (ringModels == null) {
                ringModels = new ArrayList<>();
            } else {
                ringModels.clear();
            }
            // The list stays hidden until a response arrives; both the success path and the
            // handler make it visible again.
            if (listView.getVisibility() == View.VISIBLE) //清空图
                listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 用户搜索按钮时的数据请求
     */
    public void searchData(int type, String name) {
        // Clears the shared list in place and refreshes the adapter before the spinner starts;
        // this relies on initMyData having created ringModels and adapter.
        ringModels.clear();
        setData(ringModels);
        adapter.notifyDataSetChanged(); // 新的搜索先清空上次的结果
        showAndSping();
        String url = URLManager.getInstance().getRingSearchUrl();
        RequestParams params = URLManager.getInstance()
                .getRingSearchParams(type, name);
        // Each call assigns a new callback to searchHandler before the request goes out, so
        // searchHandler always refers to the most recent search.
        HttpUtil.post(getContext(), url, params, searchHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failures are handed to the handler as a message carrying the toast text, instead
                // of the views being updated here.
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // For example, if the user searches A and then B before A answers, A's callback no
                // longer equals searchHandler, so A's items never reach the list.
                if (this != searchHandler) {// 已开始新的搜索，丢弃上次的结果
                    return;
                }
                // A null or empty body leads to the "服务器异常" message; otherwise the body is parsed
                // as a list of RingModel, and its code decides between results and "请求失败".
                if (s != null && !TextUtils.isEmpty(s)) {

                    BasicList<RingModel> listModel = new BasicList<RingModel>();
                    listModel.fromJson(s, RingModel.class);
                    String code = listModel.getCode();

                    if (ServerResult.isRequestSuccess(code)) {
                        List<RingModel> data = listModel.getData();

                        if (data != null && !data.isEmpty()) {

                            // Because searchData cleared the list first, it now holds only this
                            // response's items; the same list object then goes to both the adapter
                            // and the base class.
                            ringModels.addAll(data);

                            adapter.setData(ringModels);
                            setData(ringModels);
                            if (listView.getVisibility() != View.VISIBLE) //清空图
                                listView.setVisibility(View.VISIBLE);
                            hideAndStopSping();

                        } else {
                            // A successful reply with no items gives "没有数据了哦" when the list
                            // already holds items and "暂无数据" when it is empty.
                            if (ringModels != null && !ringModels.isEmpty()) {// 已经加载了一页
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {// 无数据
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                        }

                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                }

                // Stops any pull-to-refresh animation that is still running, whichever branch ran
                // above.
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * handler请求信息回调处理
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The handler runs on the looper of the thread that constructs the activity. Both
            // codes do the same work; msg.obj must be non-null, and every message sent in this
            // class carries a String. Returning true marks the message as consumed.
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:

                    if (listView.getVisibility() != View.VISIBLE) //清空图
                        listView.setVisibility(View.VISIBLE);
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());

                    break;

                case GET_DATA_REQUEST_FAILED:
                    if (listView.getVisibility() != View.VISIBLE) //清空图
                        listView.setVisibility(View.VISIBLE);
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());

                    break;

                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Runs the base refresh first and then stops any refresh indicator that is still showing;
     * onLoadMore below does the same.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finish();
                break;
            case R.id.tvTitleClear:
                etTitleSearch.setText(null);
                break;
            case R.id.tvTitleSearch:
                // checkInput fills searchWord as a side effect, so searchData receives the text
                // that was just read from the field.
                if (checkInput()) {
                    searchData(searchType, searchWord);
                }
                break;
        }
    }

    // 检查用户输入
    public boolean checkInput() {
        // Any non-empty text passes, including text made only of spaces; empty input shows a toast
        // and sends no request.
        searchWord = etTitleSearch.getText().toString();
        if (searchWord.length() <= 0) {
            Util.showToast(getContext(), "请输入搜索内容");
            return false;
        }
        return true;
    }
}
