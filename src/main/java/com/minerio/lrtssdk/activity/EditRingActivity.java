/*
 * Shows the file name of the path passed as the launching intent's data URI. When its button is
 * tapped, it sets that file as a ring through RingUtil with type 0, returns RESULT_OK and closes.
 * If the file is gone by then, it only shows a toast and stays open.
 */
package com.minerio.lrtssdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.tool.RingUtil;
import com.minerio.lrtssdk.tool.Util;

import java.io.File;

/**
 * 编辑铃声：显示录音文件，设为来电铃声
 */
public class EditRingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvEditRingName;
    private TextView tvEditRingSet;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ring);
        tvEditRingName = (TextView) findViewById(R.id.tvEditRingName);
        tvEditRingSet = (TextView) findViewById(R.id.tvEditRingSet);
        tvEditRingSet.setOnClickListener(this);

        // The path is read once here and reused by onClick, so the file's existence is checked at
        // tap time rather than now.
        path = getIntent().getData().getPath();
        tvEditRingName.setText(new File(path).getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEditRingSet:
                if (new File(path).exists()) {
                    RingUtil.setRing(this, 0, path);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Util.showToast(getContext(), "铃声文件不存在");
                }
                break;
            default:
                break;
        }
    }
}
