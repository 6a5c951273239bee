/*
 * Shows two lists: categories built from the class-type endpoint, and a pull-to-refresh grid of
 * song albums loaded page by page. initData fetches the categories and merges entries whose titles
 * match, ignoring case, into one ClassItemModel each for lvNoClassify. getData appends each album
 * page to albumModels and hands that list to the adapter. onRefresh restarts at page 0 and
 * onLoadMore advances pageNum; a failed or empty page steps pageNum back. Status text reaches the
 * user as toasts through handler.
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
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.adapter.ClassifyListViewAdapter;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;
import com.minerio.lrtssdk.base.BaseSongAlbumListFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.ClassDataModel;
import com.minerio.lrtssdk.model.ClassItemModel;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.minerio.lrtssdk.tool.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ClassifyTwoFragment extends BaseSongAlbumListFragment {
    private View contentView;
    private ClassifyListViewAdapter listViewAdapter;
    private List<ClassDataModel> classDataModels;
    /**
     * Rebuilt on each successful category response: one item per distinct title, each holding
     * every raw entry that shares that title.
     */
    private List<ClassItemModel> classItemModels;
    @BindView(R.id.lvNoClassify)
    ListView lvNoClassify;
    Unbinder unbinder;
    PullToRefreshGridView pullToRefreshGridView;
    SongAlbumListViewAdapter adapter;

    /**
     * Zero-based page number, sent to the server unchanged. onLoadMore bumps it before the
     * request, and it is stepped back when that page fails or comes back empty, so the same page
     * is asked for again next time.
     */
    private int pageNum = 0;
    /**
     * Holds every album page loaded since the last refresh, and grid positions index straight into
     * it. initMyData shows it again when it is non-empty instead of fetching.
     */
    private List<SongAlbumModel> albumModels;
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the fragment; network
     * callbacks raise toasts through it with the text in msg.obj. Returning true marks each
     * message handled.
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
    protected void initMyData() {
        adapter = getAdapter();
        ((AdapterView<?>) contentView.findViewById(R.id.gvClassify)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    Intent detailIntent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    // The grid position indexes albumModels directly, because adapter.setData is
                    // only ever given this same list.
                    detailIntent.putExtra("data", albumModels.get(position));
                    startActivity(detailIntent);

                }
            }
        });

        // Albums already loaded are shown again without a request; otherwise the list is created
        // or emptied and page 0 is fetched.
        if (albumModels != null && !albumModels.isEmpty()) {
            setData(albumModels);
        } else {
            if (albumModels == null) {
                albumModels = new ArrayList<>();
            } else {
                albumModels.clear();
            }
            pageNum = 0;
            getData(pageNum);
        }
    }

    @Override
    public void getData(int pageNo) {
        String urlString = URLManager.getInstance().getSongAlbumListUrl();
        // pageNo is sent without an offset, so the first request is for page "0"; DIYFragment adds
        // one instead.
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(Constants.DEFAULT_SONGLIST, "20", pageNo + "");
        HttpUtil.post(getContext(), urlString, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                // Undoes onLoadMore's increment so the next load-more retries this page. For
                // example, pageNum 2 fails and becomes 1, and the next load-more asks for 2 again.
                // The guard keeps it from going below 0.
                if (pageNum > 0) {
                    pageNum--;
                }
                // Ends the pull animation only when a refresh is under way.
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<SongAlbumModel> basicList = new BasicList<>();
                    basicList.fromJson(s, SongAlbumModel.class);
                    String code = basicList.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<SongAlbumModel> tList = basicList.getData();
                        if (tList != null && !tList.isEmpty()) {
                            // Items are appended, not replaced; only onRefresh clears the list
                            // first.
                            albumModels.addAll(tList);
                            adapter.setData(albumModels);
                            setData(albumModels);
                        } else {
                            // An empty page with albums already shown means paging reached its
                            // end; with none at all there is nothing to show. The two cases get
                            // different messages.
                            if (albumModels != null && !albumModels.isEmpty()) {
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
                } else {
                    // An empty body is reported apart from a server error code.
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));

                    if (pageNum > 0) {
                        pageNum--;
                    }
                }

                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Cleared and pushed to the adapter before the request, so the grid empties at once and
        // page 0 is not appended to stale items.
        albumModels.clear();
        adapter.setData(albumModels);
        pageNum = 0;
        getData(pageNum);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request; getData's failure and empty paths undo it.
        pageNum++;
        getData(pageNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局由基类加载；基类的 initView 让首次显示时加载数据
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The base initView runs first; the override below then reuses contentView instead of
        // inflating when the base already produced a view.
        super.initView(inflater);
        return initView(inflater);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflates this fragment's own layout only when the base onCreateView returned no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_classify2, null);
        }
        // Binding must come before setAdapter because it fills lvNoClassify; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        listViewAdapter = new ClassifyListViewAdapter(getContext());
        lvNoClassify.setAdapter(listViewAdapter);

        return contentView;
    }

    @Override
    protected void initData() {
        String urlString = URLManager.getInstance().getClassTypeUrl();
        HttpUtil.post(getContext(), urlString, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Util.showToast(getContext(), "暂无数据");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Both lists are reset on each success, so a repeated call replaces the categories
                // rather than adding to them.
                classDataModels = new ArrayList<>();
                classItemModels = new ArrayList<>();
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<ClassDataModel> basicList = new BasicList<>();
                    basicList.fromJson(s, ClassDataModel.class);
                    String code = basicList.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        classDataModels = basicList.getData();
                        if (classDataModels != null) {
                            // group entries by class title, one item per distinct title
                            Map<String, String> tempValues = new HashMap<>();
                            // For each entry whose lowercased title is not yet seen, a new item
                            // takes that entry's title and photo URL, then scans the whole list
                            // for case-insensitive matches. For example, titles Pop, pop, Rock
                            // give two items: Pop with two entries and Rock with one. The inner
                            // scan makes this quadratic in the entry count.
                            for (int index = 0; index < classDataModels.size(); index++) {
                                String tTitle = classDataModels.get(index).getClassTitle();
                                if (!tempValues.containsKey(tTitle.toLowerCase())) {
                                    ClassItemModel itemModel = new ClassItemModel();
                                    String photoUrl = classDataModels.get(index).getClassPhotoUrl();
                                    itemModel.setClassTitle(tTitle);
                                    itemModel.setClassPhotoUrl(photoUrl);
                                    List<ClassDataModel> dataModels = new ArrayList<>();
                                    for (int i1 = 0; i1 < classDataModels.size(); i1++) {
                                        String tPre = classDataModels.get(i1).getClassTitle();
                                        if (tTitle.equalsIgnoreCase(tPre)) {
                                            dataModels.add(classDataModels.get(i1));
                                        }
                                    }
                                    if (dataModels.size() > 0) {
                                        itemModel.setClassDataModels(dataModels);
                                        classItemModels.add(itemModel);
                                    }

                                }
                                // Marks the title seen after the check, so later spellings that
                                // differ only in case are skipped.
                                tempValues.put(tTitle.toLowerCase(), tTitle);
                            }

                            // An empty result leaves whatever the adapter already showed.
                            if (!ValueUtil.ListEmpty(classItemModels)) {
                                listViewAdapter.setData(classItemModels);
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets lvNoClassify back to null.
        unbinder.unbind();
    }
}
