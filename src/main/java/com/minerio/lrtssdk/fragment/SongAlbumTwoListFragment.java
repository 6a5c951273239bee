/*
 * Loads music albums from the server page by page into a two-column pull-to-refresh grid, and
 * opens an album's detail screen when an item is tapped. initMyData wires the item click, then
 * either redisplays the albums already held or starts loading page 0. getData posts the request
 * and, on a non-empty successful reply, appends the page to albumModels and pushes the whole list
 * to the adapter and the base class. Refresh clears the list and restarts at page 0, and load-more
 * advances pageNum. Each failed or empty reply steps pageNum back, and error texts reach the user
 * as toasts through the handler.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;
import com.minerio.lrtssdk.base.BaseSongAlbumListFragment;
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

/**
 * 两列的音乐专辑
 */
public class SongAlbumTwoListFragment extends BaseSongAlbumListFragment {

    /**
     * Holds every album loaded so far. It is created in initMyData, so onRefresh and the success
     * path of getData expect initMyData to have run first.
     */
    private List<SongAlbumModel> albumModels;
    /**
     * Not assigned within this class, so the null checks before onRefreshComplete cover the case
     * where it stays null.
     */
    PullToRefreshGridView pullToRefreshGridView;
    SongAlbumListViewAdapter adapter;

    public SongAlbumTwoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return initView(inflater);
    }

    @Override
    protected void initData() {
        // 专辑在首次显示时由 initMyData 加载
    }

    @Override
    protected void initMyData() {
        // The adapter comes from the base class and is also used when a reply arrives, so it must
        // be set before any request completes.
        adapter = getAdapter();
        ((AdapterView<?>) getView().findViewById(R.id.gvClassify)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes albumModels directly, so the grid must show that list in the
                // same order. The tapped model is passed as the "data" extra.
                if(adapter!=null) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });
        // Coming back to a fragment that already has albums redisplays them with no request.
        // Otherwise the list is created or emptied and page 0 is fetched.
        if(albumModels!=null && !albumModels.isEmpty()){
            setData(albumModels);
        }else{
            if (albumModels == null) {
                albumModels = new ArrayList<SongAlbumModel>();
            } else {
                albumModels.clear();
            }
            pageNum = 0;
            getData(pageNum);
        }
    }

    /**
     * The current page index. It is sent unchanged, so the first request asks for page "0".
     */
    private int pageNum = 0;
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Turns each message's obj text into a log line and a toast. Both cases do the same thing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS: {
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                }
                break;
                case GET_DATA_REQUEST_FAILED: {
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                }
                break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void getData(int pageNumber) {
        // 获取专辑列表数据
        String url = URLManager.getInstance().getSongAlbumListUrl();
        // The parameters are the list id Constants.DEFAULT_SONGLIST, the fixed value "20", and the
        // page number as text.
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(Constants.DEFAULT_SONGLIST, "20", "" + pageNumber);

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // 请求失败  --  提示数据请求失败啊
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. At 0 it is left as it is. Example: a load-more from pageNum 2 fails
                // at 3 and falls back to 2.
                if (pageNum > 0)
                    pageNum--;
                // The pull indicator is ended on every outcome so the grid can be pulled again.
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing())
                    pullToRefreshGridView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // 1, 进行处理服务器的异常等等
                if (s != null && !TextUtils.isEmpty(s)) {
                    // 2.服务器并没有出现异常
                    BasicList<SongAlbumModel> basicList = new BasicList<SongAlbumModel>();
                    // The body is parsed into a code and a list. The list is read only when
                    // ServerResult.isRequestSuccess accepts the code.
                    basicList.fromJson(s, SongAlbumModel.class);
                    String code = basicList.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        // 表示请求数据成功
                        List<SongAlbumModel> dataList = basicList.getData();
                        // A page is appended only when it has items. The adapter and the base
                        // class both receive the whole accumulated list, not just the new page.
                        if (dataList != null && !dataList.isEmpty()) {
                            // 表示数据不为空，这种情况上才是正常的， 赋值到本地变量里面去。
                            albumModels.addAll(dataList);
                            // 刷新UI
                            adapter.setData(albumModels);
                            setData(albumModels);
                        } else {
                            // 数据为空
                            if (albumModels != null && !albumModels.isEmpty()) {
                                // 不为空，且无数据了，表示没有数据了
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else { // 表示无数据了
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                            // Stepping back keeps pageNum on the last page that returned items. An
                            // empty page after earlier albums is reported as the end, and one with
                            // none as no data.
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
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing())
                    pullToRefreshGridView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list and the adapter are emptied before the request, so the grid stays blank until
        // page 0 arrives.
        albumModels.clear();
        adapter.setData(albumModels);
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
