/*
 * Shows a static description screen. onCreate loads the activity_vip_describe layout, binds the
 * title-bar views, reveals the back area and the title section, and sets a fixed title. Tapping
 * the back area closes the screen.
 */
package com.minerio.lrtssdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;

public class VipDescribeActivity extends Activity {

    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.etTitleSearch)
    EditText etTitleSearch;
    @BindView(R.id.tvTitleClear)
    TextView tvTitleClear;
    @BindView(R.id.tvTitleSearch)
    TextView tvTitleSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llInSearch)
    LinearLayout llInSearch;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_describe);
        ButterKnife.bind(this);
        // Only the back area and the title section are made visible here; the search and
        // right-hand parts of the bar keep whatever state the layout gives them.
        llTitleLeft.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("草莓会员");
    }

    @OnClick(R.id.llTitleLeft)
    public void onClick(View view) {
        // Only llTitleLeft is registered for clicks, so the switch has a single case.
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finish();
                break;
        }
    }
}
