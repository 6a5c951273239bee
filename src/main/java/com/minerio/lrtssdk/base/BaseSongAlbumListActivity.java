/*
 * Provides an abstract screen that shows song albums in a pull-to-refresh grid under a title bar.
 * onCreate sets the layout, binds the annotated views, then runs initView followed by
 * initBaseData. The hasInitView flag lets initMyData, the one abstract method, run only after a
 * completed initView and only once per such run. Pulling down calls onRefresh and pulling up calls
 * onLoadMore, both empty here for subclasses to override. The left title area closes the activity.
 */
package com.minerio.lrtssdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSongAlbumListActivity extends BaseActivity {

    final private String className = getClass().getName();
    private View contentView;
    private GridView gridViewList;          //内容视图
    SongAlbumListViewAdapter adapter;
    private List listData = new ArrayList();
    private boolean hasInitView = false;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.ptrgvSongAlbumList)
    PullToRefreshGridView ptrgvSongAlbumList;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view in place, so the layout must be set first;
        // initView then relies on the bound fields being non-null.
        setContentView(R.layout.fragment_song_album_list);
        ButterKnife.bind(this);
        initView(getLayoutInflater());
        initBaseData();
    }

    /**
     * ====初始化视图
     *
     * @param inflater
     * @return
     */
    protected View initView(LayoutInflater inflater) {
        this.llTitleLeft.setVisibility(View.VISIBLE);
        this.llTitleRight.setVisibility(View.GONE);
        // The grid inside the pull-to-refresh wrapper is what actually receives the adapter.
        this.gridViewList = this.ptrgvSongAlbumList.getRefreshableView();
        adapter = new SongAlbumListViewAdapter(getContext());
        this.gridViewList.setAdapter(adapter);
        // BOTH enables the pull-down and pull-up gestures, which the refresh listener below maps
        // to onRefresh and onLoadMore.
        this.ptrgvSongAlbumList.setMode(PullToRefreshBase.Mode.BOTH);

        ptrgvSongAlbumList.setOnScrollListener(new GridView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Labels are reset on each scroll state change. Away from the top (first visible
                // position above 0), both header and footer texts are set; at the top, only the
                // header texts are.
                int currentFirstVisibleItem = absListView.getFirstVisiblePosition();
                if (currentFirstVisibleItem > 0) {
                    ILoadingLayout startLabels = ptrgvSongAlbumList.getLoadingLayoutProxy(true, false);
                    startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                    startLabels.setRefreshingLabel("正在刷新...");// 刷新时
                    startLabels.setReleaseLabel("松开以刷新");// 下拉达到一定距离时，显示的提示
                    ILoadingLayout endLabels = ptrgvSongAlbumList.getLoadingLayoutProxy(false, true);
                    endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
                    endLabels.setRefreshingLabel("正在加载...");// 加载时
                    endLabels.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示
                } else {
                    ILoadingLayout startLabels = ptrgvSongAlbumList.getLoadingLayoutProxy(true, false);
                    startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                    startLabels.setRefreshingLabel("正在刷新...");// 刷新时
                    // At the top the header's release text differs from the one set further down
                    // the list.
                    startLabels.setReleaseLabel("松开加载更多以刷新");// 下拉达到一定距离时，显示的提示
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        ptrgvSongAlbumList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                onLoadMore();
            }
        });
        // Set last, so initBaseData proceeds only after every step above has run.
        this.hasInitView = true;
        return this.contentView;
    }

    protected abstract void initMyData();   // 初始化我的数据

    public void setTitle(String title) {
        this.llTitle.setVisibility(View.VISIBLE);
        this.tvTitle.setText(title);
    }

    /**
     * ====初始化数据，必须在initView(LayoutInflater inflater)之后调用
     */
    public void initBaseData() {
        // Clearing the flag before calling initMyData means a second initBaseData call without a
        // new initView does nothing.
        if (this.hasInitView) {
            this.hasInitView = false;
            this.initMyData();
        }
    }

    public void setData(List list) {
        // A null or empty list returns early and keeps the previous contents instead of clearing
        // them.
        if ((list == null) || (list.isEmpty()))
            return;
        // Replaces rather than appends: after holding ten items, passing a list of five leaves
        // exactly those five.
        listData.clear();
        listData.addAll(list);
    }

    /**
     * Empty hook taking a page number; subclasses supply the loading.
     */
    public void getData(int pageNo) {
    }

    public PullToRefreshGridView getListView() {
        return this.ptrgvSongAlbumList;
    }

    public GridView getGridView() {
        return this.gridViewList;
    }

    public SongAlbumListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reached from a pull-down through the refresh listener; empty here, so subclasses override it
     * to reload.
     */
    public void onRefresh() {

    }

    /**
     * Reached from a pull-up through the refresh listener; empty here, so subclasses override it
     * to fetch more.
     */
    public void onLoadMore() {

    }

    @OnClick(R.id.llTitleLeft)
    public void onClick() {
        // Bound to the left title area via @OnClick, so tapping it closes this screen.
        finish();
    }
}
