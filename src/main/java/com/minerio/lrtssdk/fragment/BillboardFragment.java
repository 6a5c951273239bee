/*
 * Shows a ranking list that loads from the server on first display and again on each pull-down.
 * initView inflates and wires the list, and initData attaches the adapter, shows the wheel and
 * makes the first request. The callbacks in getData then fill the adapter or show a toast.
 * initData depends on the views that initView assigns.
 */
package com.minerio.lrtssdk.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.BillboardListViewAdapter;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.BillboardModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.minerio.lrtssdk.view.ProgressWheel;

import java.util.List;

import org.apache.http.Header;

/**
 * 排行榜Fragment
 */
public class BillboardFragment extends BaseFragment {
    /**
     * Inflated once and kept, so a later initView call reuses the same root and only looks up its
     * children again.
     */
    private View contentView;

    private PullToRefreshListView pullToRefreshListView;
    private ProgressWheel baseProgressWheel;
    private BillboardListViewAdapter adapter;

    @Override
    protected View initView(LayoutInflater inflater) {
        if (contentView == null) {
            // With a null parent, the layout parameters on the root element of the XML are not
            // applied.
            contentView = inflater.inflate(R.layout.fragment_billboard, null);
        }
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
        baseProgressWheel = (ProgressWheel) contentView.findViewById(R.id.baseProgressWheel);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        return contentView;
    }

    @Override
    protected void initData() {
        adapter = new BillboardListViewAdapter(getContext());
        pullToRefreshListView.setAdapter(adapter);
        // The wheel covers only the first load; pull-down reloads call getData without showing it.
        showAndSping();
        getData();
    }

    private void getData() {
        String url = URLManager.getInstance().getBillboardListUrl();
        // The request carries no parameters. Each callback resets both the wheel and the pull
        // header, whether the request succeeded or failed.
        HttpUtil.post(getContext(), url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideAndStopSping();
                Util.showToast(getContext(), "请求失败");
                // Only a pull-down puts the list into the refreshing state, so after the first
                // load this check skips onRefreshComplete.
                if (pullToRefreshListView.isRefreshing()) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideAndStopSping();
                // A blank body counts as a server error even when the status is a success.
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Util.showToast(getContext(), "服务器异常");
                } else {
                    BasicList<BillboardModel> result = new BasicList<>();
                    result.fromJson(responseString, BillboardModel.class);
                    // Only a reply whose code ServerResult accepts reaches the adapter; any other
                    // code shows the request-failed toast.
                    if (ServerResult.isRequestSuccess(result.getCode())) {
                        List<BillboardModel> billboardModels = result.getData();
                        // An empty or missing list leaves the adapter untouched, so rows from an
                        // earlier load stay on screen.
                        if (billboardModels != null && !billboardModels.isEmpty()) {
                            adapter.setData(billboardModels);
                        } else {
                            Util.showToast(getContext(), "暂无数据");
                        }
                    } else {
                        Util.showToast(getContext(), "请求失败");
                    }
                }
                if (pullToRefreshListView.isRefreshing()) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    private void showAndSping() {
        // Both checks make repeated calls harmless; for example, a second showAndSping while the
        // wheel is spinning changes nothing.
        if (baseProgressWheel.getVisibility() != View.VISIBLE) {
            baseProgressWheel.setVisibility(View.VISIBLE);
        }
        if (!baseProgressWheel.isSpinning()) {
            baseProgressWheel.spin();
        }
    }

    private void hideAndStopSping() {
        if (baseProgressWheel.isSpinning()) {
            baseProgressWheel.stopSpinning();
        }
        // GONE rather than INVISIBLE also frees the wheel's space in the layout.
        baseProgressWheel.setVisibility(View.GONE);
    }
}
