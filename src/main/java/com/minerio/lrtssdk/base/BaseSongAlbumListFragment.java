/*
 * Shows a grid of song albums loaded page by page and a list of categories grouped by title, both
 * fetched by HTTP POST. onCreateView inflates the layout once and reuses it, binds the views, and
 * wires the album grid, the back-to-top button and the new-song-list row to their actions.
 * initView marks the view as ready, and initBaseData, called from setUserVisibleHint and onResume
 * while the fragment is visible, clears that mark and runs initMyData. Album pages accumulate in
 * albumModels while pageNum tracks the last page requested and is stepped back when a page fails
 * or comes back empty. Request outcomes reach the user as toasts through a Handler.
 */
package com.minerio.lrtssdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.adapter.ClassifyListViewAdapter;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;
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
import com.minerio.lrtssdk.view.NoScrollGridView;
import com.minerio.lrtssdk.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class BaseSongAlbumListFragment extends BaseFragment {
    private final String className = getClass().getName();
    /**
     * Copy of the last non-empty album list passed to setData; null or empty input leaves it
     * unchanged.
     */
    private List listData = new ArrayList();
    private boolean hasInitView = false;//用于判断第一次进入嘛
    private ClassifyListViewAdapter listViewAdapter;
    @BindView(R.id.lvNoClassify)
    NoScrollListView lvNoClassify;
    Unbinder unbinder;
    private List<ClassDataModel> classDataModels;
    private List<ClassItemModel> classItemModels;
    private View contentView;
    @BindView(R.id.gvClassify)
    NoScrollGridView gvClassify;
    @BindView(R.id.llClassifyNewSongList)
    LinearLayout llClassifyNewSongList;
    @BindView(R.id.classifyScrollView)
    ScrollView scrollView;
    @BindView(R.id.tvBackTop)
    TextView tvBackTop;

    /**
     * Attaches the album click handler, then either copies already loaded albums through setData
     * or makes sure albumModels is an empty list, resets to page 0 and requests the first page.
     */
    protected void initMyData() {
        adapter = getAdapter();
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    // The clicked position is used directly as an index into albumModels, so grid
                    // items must stay in the same order as that list.
                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });

        if (albumModels != null && !albumModels.isEmpty()) {
            setData(albumModels);
        } else {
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
     * 获取布局View
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        // Returns the view built in onCreateView; setting hasInitView here lets the next
        // initBaseData call run initMyData.
        hasInitView = true;
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the same view tree instead of inflating again, but views are rebound
        // each time because onDestroyView unbinds them.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_classify2, null);
        }
        unbinder = ButterKnife.bind(this, contentView);
        listViewAdapter = new ClassifyListViewAdapter(getContext());
        lvNoClassify.setAdapter(listViewAdapter);
        tvBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is queued twice, so fullScroll(FOCUS_UP) runs only after two passes
                // through the view's message queue rather than inside the click itself.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
            }
        });
        llClassifyNewSongList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album list screen with the type extra set to CLASSIFY_SONGLIST.
                startActivity(new Intent(getContext(), SongAlbumListActivity.class).putExtra("type", Constants.CLASSIFY_SONGLIST));
            }
        });
        // A new adapter replaces any earlier one on every view creation, and getData pushes
        // albumModels into whichever adapter is current.
        adapter = new SongAlbumListViewAdapter(getContext());

        gvClassify.setAdapter(adapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });


        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; onCreateView binds them again when the view is recreated.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing useful until initView has set hasInitView, because initBaseData checks that
        // flag.
        if (isVisibleToUser) {
            initBaseData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only loads while the fragment is marked visible, so a hidden fragment does not fetch on
        // resume.
        if (getUserVisibleHint()) {
            initBaseData();
        }
    }

    /**
     * Clearing the flag before calling initMyData means repeated visibility or resume events run
     * it at most once per initView.
     */
    public void initBaseData() {
        if (hasInitView) {
            hasInitView = false;
            initMyData();
        }
    }

    public void setData(List models) {
        if (models != null && !models.isEmpty()) {
            listData.clear();
            listData.addAll(models);
        }
    }

    SongAlbumListViewAdapter adapter;
    /**
     * All albums fetched so far, in page order; emptied on refresh and appended to on each
     * successful page.
     */
    private List<SongAlbumModel> albumModels = new ArrayList<SongAlbumModel>();
    /**
     * Zero-based index of the last page requested; callbacks decrement it on failure so the next
     * onLoadMore asks for the same page again.
     */
    private int pageNum = 0;

    public SongAlbumListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Empties the shown grid before requesting page 0; the new results are then appended to the
     * emptied list.
     */
    public void onRefresh() {
        albumModels.clear();
        adapter.setData(albumModels);

        pageNum = 0;
        getData(pageNum);
    }

    /**
     * Advances pageNum before requesting; for example pageNum 2 becomes 3, and if page 3 fails or
     * is empty the callback returns it to 2.
     */
    public void onLoadMore() {
        pageNum++;
        getData(pageNum);
    }

    PullToRefreshGridView pullToRefreshGridView;
    private final int GET_DATA_REQUEST_SUCCESS = 1;//请求成功
    private final int GET_DATA_REQUEST_FAILED = 2;//请求失败
    /**
     * Both message kinds are logged and shown as a toast of msg.obj; the callback runs on the
     * looper of the thread that constructed the fragment.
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

    /**
     * Posts a request for one page of 20 albums; every outcome that adds no albums sends a failure
     * message and undoes one pageNum step, and every outcome ends a running pull-to-refresh.
     */
    public void getData(int pageNo) {
        String url = URLManager.getInstance().getSongAlbumListUrl();
        // Page size and page number are sent as strings, so pageNo 3 is sent as "3" alongside
        // "20".
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(0, "20", pageNo + "");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                // The floor at 0 keeps a failed first-page request from making pageNum negative.
                if (pageNum > 0) pageNum--;
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body counts as a server error and is handled like a failed page.
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                    if (pageNum > 0) pageNum--;
                } else {
                    BasicList<SongAlbumModel> result = new BasicList<>();
                    result.fromJson(responseString, SongAlbumModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<SongAlbumModel> list = result.getData();
                        if (list != null && !list.isEmpty()) {
                            // The new page is appended to albumModels, and the same list is handed
                            // to the adapter and to setData, which copies it into listData.
                            albumModels.addAll(list);
                            adapter.setData(albumModels);
                            setData(albumModels);
                        } else {
                            // An empty page means no data at all when nothing is loaded yet, or
                            // the end of the list otherwise; either way pageNum steps back.
                            if (albumModels == null || albumModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            }
                            if (pageNum > 0) pageNum--;
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                        if (pageNum > 0) pageNum--;
                    }
                }
                // Stops the pull-to-refresh spinner after every success branch, matching
                // onFailure.
                if (pullToRefreshGridView != null && pullToRefreshGridView.isRefreshing()) {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData(pageNum);
        String url = URLManager.getInstance().getClassTypeUrl();
        HttpUtil.post(getContext(), url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the category list keeps whatever data it already showed.
                Util.showToast(getContext(), "暂无数据");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both lists are replaced on each response, so an empty body or an error code
                // leaves them empty without touching the adapter.
                classDataModels = new ArrayList<ClassDataModel>();
                classItemModels = new ArrayList<ClassItemModel>();
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<ClassDataModel> result = new BasicList<>();
                    result.fromJson(responseString, ClassDataModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        classDataModels = result.getData();
                        /**
                         *  获得全部分类下的分类信息
                         */
                        if (classDataModels != null) {
                            // Records titles already grouped so a repeated title does not start a
                            // new group; each group takes its photo from the first entry with that
                            // title.
                            Map<String, String> titleMap = new HashMap<String, String>();
                            for (int i = 0; i < classDataModels.size(); i++) {
                                String title = classDataModels.get(i).getClassTitle();
                                if (!titleMap.containsKey(title)) {
                                    ClassItemModel classItemModel = new ClassItemModel();
                                    String photo = classDataModels.get(i).getClassPhotoUrl();
                                    classItemModel.setClassTitle(title);
                                    classItemModel.setClassPhotoUrl(photo);

                                    List<ClassDataModel> dataModels = new ArrayList<ClassDataModel>();
                                    // Gathers every entry whose title matches, ignoring case; for
                                    // example titles A, B, A give group A with both A entries and
                                    // group B with one.
                                    for (int j = 0; j < classDataModels.size(); j++) {
                                        String s_title = classDataModels.get(j).getClassTitle();
                                        if (title.equalsIgnoreCase(s_title)) {
                                            dataModels.add(classDataModels.get(j));
                                        }
                                    }
                                    if (dataModels.size() > 0) {
                                        classItemModel.setClassDataModels(dataModels);
                                        classItemModels.add(classItemModel);
                                    }
                                }
                                titleMap.put(title, title);
                            }
                            // The adapter is updated only when at least one group was built.
                            if (!ValueUtil.ListEmpty(classItemModels)) {
                                listViewAdapter.setData(classItemModels);

                            }
                        }
                    }
                }
            }
        });
    }

}
