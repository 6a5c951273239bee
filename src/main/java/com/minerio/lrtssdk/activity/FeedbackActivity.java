/*
 * Shows a feedback screen whose back area closes it and whose submit button posts the typed text,
 * with the stored user name, to a feedback URL. onCreate must bind the views before setting the
 * title, because the fields stay null until ButterKnife.bind fills them. Submission is
 * asynchronous. On success the input is cleared and a thank-you toast shows, on failure a retry
 * toast shows, and empty input only shows a prompt and sends nothing.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class FeedbackActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind from the title bar and feedback layout. They are null before bind
     * runs and again after the binding is unbound.
     */
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.btnFeedback)
    Button btnFeedback;
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.etTitleSearch)
    EditText etTitleSearch;
    @BindView(R.id.tvTitleClear)
    TextView tvTitleClear;
    @BindView(R.id.llInSearch)
    LinearLayout llInSearch;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView, since the views are looked up inside the inflated layout.
        ButterKnife.bind(this);

        tvTitle.setText("反馈意见");
        // Makes the back area visible so its click can reach finish().
        llTitleLeft.setVisibility(View.VISIBLE);

    }

    /**
     * Both the back area and the submit button route here, and the branch is chosen by view id.
     */
    @OnClick({R.id.llTitleLeft, R.id.btnFeedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finish();
                break;
            case R.id.btnFeedback:
                String text = etFeedback.getText().toString();
                // toString never yields null here, so the length check is what blocks empty
                // submissions; whitespace-only text still passes.
                if (text != null && text.length() > 0) {
                    // Falls back to the empty default when no user name has been stored in this
                    // private preferences file.
                    SharedPreferences pref = getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                    String user = pref.getString("user_name", "");

                    String url = URLManager.getInstance().getFeedbackUrl();
                    RequestParams params = URLManager.getInstance().getFeedbackParams(user, text, 0);
                    // The request runs asynchronously, so the input is left alone here and only
                    // the callbacks react to the result.
                    HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // Clearing only on success keeps the typed text available for a retry
                            // after a failure.
                            etFeedback.setText("");
                            Toast.makeText(getContext(), "感谢您的反馈意见！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Toast.makeText(getContext(), "提交失败, 请稍候再试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Uses this directly because this branch is outside the anonymous response
                    // handler.
                    Toast.makeText(this, "请填写您的意见和建议", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
