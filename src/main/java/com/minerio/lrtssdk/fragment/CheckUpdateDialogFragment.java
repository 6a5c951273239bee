/*
 * Shows an update prompt whose text and buttons depend on a forcedUpdate argument. When the user
 * confirms, it starts DowmloadUpdateService with the downloadUrl argument. onCreateDialog builds
 * the dialog, reads the arguments into fields and sets the texts, and onClick then acts on those
 * fields.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.service.DowmloadUpdateService;

/**
 * 检测更新的提示框
 */
public class CheckUpdateDialogFragment extends DialogFragment {

    /**
     * Built and bound by ButterKnife only on the first onCreateDialog call, then reused.
     */
    private Dialog dialog;
    private String downloadUrl;
    /**
     * A value of 1 means the update is forced; any other value, including the default 0, lets the
     * user skip it.
     */
    private int forcedUpdate;

    @BindView(R.id.rlTipsLayout)
    RelativeLayout rlTipsLayout;
    @BindView(R.id.tvTipsTitle)
    TextView tvTipsTitle;
    @BindView(R.id.tvTipsDesc)
    TextView tvTipsDesc;
    @BindView(R.id.tvTipsCancel)
    TextView tvTipsCancel;
    @BindView(R.id.tvTipsConfirm)
    TextView tvTipsConfirm;

    /**
     * 创建提示框，并根据参数显示更新提示
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tips, null);
            ButterKnife.bind(this, contentView);

            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(contentView);
        }

        Bundle bundle = getArguments();
        // With no arguments the fields keep their earlier values: a null URL and 0 on a fresh
        // instance.
        if (bundle != null) {
            downloadUrl = bundle.getString("downloadUrl", "");
            forcedUpdate = bundle.getInt("forcedUpdate", 0);
        }

        tvTipsTitle.setText("版本更新");

        if (forcedUpdate == 1) {
            tvTipsDesc.setText("发现新版本，此次需要强制更新，否者不能使用！");
        } else {
            tvTipsDesc.setText("发现新版本，马上更新！");
        }

        return dialog;
    }

    @OnClick({R.id.rlTipsLayout, R.id.tvTipsCancel, R.id.tvTipsConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background closes the prompt only when the update is optional.
            case R.id.rlTipsLayout: {
                if(forcedUpdate != 1) {
                    dismiss();
                }
            }

            break;

            case R.id.tvTipsConfirm: {
                //更新
                startDownload(downloadUrl);
                dismiss();
            }
            break;

            case R.id.tvTipsCancel: {
                // Under a forced update, cancelling ends the whole process instead of just closing
                // the prompt.
                if (forcedUpdate == 1) {
                    System.exit(0);
                }

                dismiss();
            }
            break;
        }
    }

    /**
     * 启动下载服务
     */
    private void startDownload(String downloadUrl) {
        Intent intent = new Intent(getActivity(), DowmloadUpdateService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        getActivity().startService(intent);
    }
}
