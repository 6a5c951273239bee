/*
 * Shows a tab page with a title and an edit button that opens EditRingActivity for a fixed audio
 * file path under Constants.rootPath. initView inflates the layout only once, but looks up the
 * views, sets the title and attaches the listener on every call.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.EditRingActivity;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.tool.Constants;

/**
 * 抄录Fragment
 */
public class TranscribeFragment extends BaseFragment implements View.OnClickListener{

    private TextView tvTitle, tvEdit;
    private View contentView ;
    private static final int REQUEST_CODE_EDIT = 1;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Caching the view means a later initView returns the same view instead of inflating a new
        // one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_transcribe, null);
        }
        Resources res = getResources();
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvEdit = (TextView) contentView.findViewById(R.id.tvEdit);
        tvTitle.setText(res.getString(R.string.transcribe_bottom_tab));
        tvEdit.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEdit:
                // The intent carries ACTION_EDIT with the file path as data, but setClass makes it
                // explicit, so only EditRingActivity receives it.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                String filename = Constants.rootPath + "/AAAMusic/铃声多多_庄心妍 - 错误的隐逸_佳佳.aac";
                intent.setData(Uri.parse(filename));
                intent.setClass(getContext(), EditRingActivity.class);
                // REQUEST_CODE_EDIT identifies this request when a result comes back to the
                // fragment.
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            default:
                break;
        }
    }
}
