/*
 * Shows the stored user's account info from the server as raw text. onCreate inflates the layout
 * and calls init, which binds the title-bar views, makes the back area visible and clickable, and
 * starts getData. getData reads the user id and name from private SharedPreferences and posts
 * them. The response body is then written into tvUserInfo after a success or failure label.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llTitleLeft, llTitleRight;
    private TextView tvTitle, tvUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_info);

        init();
	}

    /**
     * 初始化布局
     */
    public void init() {
        Resources res = getResources();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llTitleLeft = (LinearLayout) findViewById(R.id.llTitleLeft);
        llTitleRight = (LinearLayout) findViewById(R.id.llTitleRight);
        tvUserInfo = (TextView) findViewById(R.id.tvUserInfo);

        llTitleLeft.setVisibility(View.VISIBLE);
        llTitleLeft.setOnClickListener(this);
        tvTitle.setText(res.getString(R.string.title_user_info));

        getData();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // The back area closes the activity; clicks on any other view are ignored.
        case R.id.llTitleLeft:
            finish();
            break;
        default:
            break;
        }
    }

	public void getData() {
        SharedPreferences userSP = getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        // Missing values fall back to empty strings, so the request is still sent when no user is
        // stored.
        String userID = userSP.getString("user_id", "");
        String userName = userSP.getString("user_name", "");

        String url = URLManager.getInstance().getUserInfoUrl();
        RequestParams params = URLManager.getInstance().getUserInfoParams(userID, userName);

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
                // responseString can be null here; string concatenation then shows the label
                // followed by "null".
                tvUserInfo.setText("失败：\n" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
                tvUserInfo.setText("成功：\n" + responseString);
            }
        });
    }

}
