/*
 * Shows a grid of categories loaded from the classify URL and opens ClassifyRingListActivity for
 * the tapped category. initView inflates the layout and sets the title. initData then attaches the
 * adapter and click listener and posts the request. A successful reply replaces classifyModels and
 * refreshes the adapter, and the click listener reads the same list by grid position.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.adapter.ClassifyGridAdapter;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.ClassifyModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Title: ClassifyFragment<p>
 * @ModuleName: 分类精选模块<p>
 * @package_name: com.minerio.lrtssdk.fragment<p>
 * @Description: (底部分类选项)<p>
 */
public class ClassifyFragment extends BaseFragment {
    private View contentView;

    private TextView tvTitle;
    private LinearLayout llTitleRight;

    private GridView gvClassify;
    private ClassifyGridAdapter adapter;
    private List<ClassifyModel> classifyModels;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The inflated layout is kept in a field and reused if initView runs again, but the views
        // are looked up on every call.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_classify, null);
        }

        Resources res = getResources();

        gvClassify = (GridView) contentView.findViewById(R.id.gvClassify);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        llTitleRight = (LinearLayout) contentView.findViewById(R.id.llTitleRight);

        tvTitle.setText(res.getString(R.string.classify_bottom_tab));

        return contentView;
    }

    @Override
    protected void initData() {

        adapter = new ClassifyGridAdapter(getContext());
        gvClassify.setAdapter(adapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped ClassifyModel goes out as the "ClassifyModel" extra, so it must be
                // Serializable or Parcelable for this putExtra call to compile. The grid position
                // indexes classifyModels directly, which matches the list last given to the
                // adapter.
                startActivity(new Intent(getContext(), ClassifyRingListActivity.class)
                        .putExtra("ClassifyModel", classifyModels.get(position))
                );
            }
        });

        String url = URLManager.getInstance().getClassifyUrl();

        // No request parameters are sent.
        HttpUtil.post(getContext(), url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Util.showToast(getContext(), "暂无数据");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Reset to an empty list first. If the body is empty or the server code is not a
                // success, it stays empty, and the adapter keeps whatever it already showed.
                classifyModels = new ArrayList<ClassifyModel>();

                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicList<ClassifyModel> result = new BasicList<>();
                    result.fromJson(responseString, ClassifyModel.class);

                    String code = result.getCode();

                    if(ServerResult.isRequestSuccess(code)) {
                        classifyModels = result.getData();

                        // setData is followed by notifyDataSetChanged so the grid redraws with the
                        // new categories.
                        adapter.setData(classifyModels);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
