/*
 * Abstract base for fragments showing a pull-to-refresh video list with a title bar and a progress
 * wheel. initView inflates the layout once, binds the views, routes pull-down to onRefresh and
 * pull-up to onLoadMore, which subclasses override, and then calls the subclass's initMyData. The
 * list's pull mode follows scrolling: once the first visible item is past the top both directions
 * are enabled, otherwise only pull-down, and the labels are set whenever the mode switches.
 */
package com.minerio.lrtssdk.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.ProgressWheel;

public abstract class BaseVideoListFragment extends BaseFragment {
    private final String className = getClass().getName();
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    private View view;
    private int currentIndex = -1;
    private boolean hasInitView = false;//用于判断第一次进入嘛

    @BindView(R.id.baseProgressWheel)
    ProgressWheel baseProgressWheel;

    /**
     * 获取布局View
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video_list, null);
        }
        ButterKnife.bind(this, view);
        // The mode is checked only when the scroll state changes, not on every scroll event, and
        // setMode runs only when the mode actually differs.
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int currentFirstVisibleItem = view.getFirstVisiblePosition();
                if (currentFirstVisibleItem > 0) {
                    if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                        // getLoadingLayoutProxy(true, false) targets the header labels and (false,
                        // true) the footer labels.
                        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
                        startLabels.setReleaseLabel("松开以刷新");// 下来达到一定距离时，显示的提示

                        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
                        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
                        endLabels.setRefreshingLabel("正在加载...");// 加载时
                        endLabels.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示
                    }
                } else {
                    if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
                        startLabels.setReleaseLabel("松开以刷新");// 下来达到一定距离时，显示的提示
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });
        hasInitView = true;
        // Runs on every initView call, after the listeners are in place, so a subclass can start
        // loading immediately.
        initMyData();
        return view;
    }

    protected abstract void initMyData();

    /**
     * No-op defaults; subclasses override them to react to the two pull gestures.
     */
    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    /**
     * Shows the wheel and starts it spinning only when it is hidden, so repeated calls while
     * visible do nothing.
     */
    public void showAndSping() {
        if (baseProgressWheel.getVisibility() != View.VISIBLE) {
            baseProgressWheel.setVisibility(View.VISIBLE);
            if (!baseProgressWheel.isSpinning()) {
                baseProgressWheel.spin();
            }
        }
    }

    /**
     * Stops spinning and hides with GONE, and does nothing when the wheel is already hidden.
     */
    public void hideAndStopSping() {
        if (baseProgressWheel.getVisibility() == View.VISIBLE) {
            if (baseProgressWheel.isSpinning()) {
                baseProgressWheel.stopSpinning();
            }
            baseProgressWheel.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        // The null check covers calls made before initView has bound the views.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public PullToRefreshListView getListView() {
        return pullToRefreshListView;
    }


}
