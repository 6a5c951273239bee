/*
 * Shows a confirmation dialog that asks whether to call the customer-service number in the
 * service_telephone string resource. onCreateDialog builds the dialog once and binds its views
 * with ButterKnife. The click handler either closes the dialog or runs call() and then closes it.
 */
package com.minerio.lrtssdk.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;

public class ServiceTelephoneDialogFragment extends DialogFragment {

    /**
     * Cached so that a repeated onCreateDialog on the same instance reuses the inflated and bound
     * view instead of inflating it again.
     */
    private Dialog dialog;
    /**
     * 是否拨打客服电话 整个布局 ， 提示标题 ，提示内容，确认请求，取消请求 ，
     * rlTipsLayout, tvTipsTitle, tvTipsDesc, tvTipsConfirm, tvTipsCancel,
     */
    @BindView(R.id.rlTipsLayout)
    RelativeLayout rlTipsLayout;
    @BindView(R.id.tvTipsTitle)
    TextView tvTipsTitle;
    @BindView(R.id.tvTipsDesc)
    TextView tvTipsDesc;
    @BindView(R.id.tvTipsConfirm)
    TextView tvTipsConfirm;
    @BindView(R.id.tvTipsCancel)
    TextView tvTipsCancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tips, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }
        // The texts are set outside the null check, so they are written again even when the cached
        // dialog is reused. The description is a label followed by the number from the resource.
        tvTipsTitle.setText("是否拨打");
        tvTipsDesc.setText("客服电话 : "+getResources().getString(R.string.service_telephone));
        return dialog;
    }

    /**
     * 实现拨打电话的方法 ，需要加入权限android.permission.CALL_PHONE，未授权时打开拨号界面
     */
    private void call() {
        // The intent starts as ACTION_CALL, which dials at once. On API 23 and later, if
        // CALL_PHONE is not granted, the action becomes ACTION_DIAL, which only opens the dialer
        // with the number filled in. No runtime permission request is made. Below API 23 the
        // action stays ACTION_CALL.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + getResources().getString(R.string.service_telephone)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            intent.setAction(Intent.ACTION_DIAL);
        }
        startActivity(intent);
    }

    @OnClick({R.id.rlTipsLayout, R.id.tvTipsConfirm, R.id.tvTipsCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the outer layout closes the dialog, just as Cancel does.
            case R.id.rlTipsLayout:
                dismiss();
                break;
            case R.id.tvTipsConfirm:
                // 拨打电话
                call();
                dismiss();
                break;
            case R.id.tvTipsCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

}
