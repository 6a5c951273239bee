package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.model.RingModel;

public class RingShareDialogFragment extends DialogFragment {
    private Dialog dialog;

    @BindView(R.id.rlRingShare)
    RelativeLayout rlRingShare;
    @BindView(R.id.tvRingShareWXP)
    TextView tvRingShareWXP;
    @BindView(R.id.tvRingShareWX)
    TextView tvRingShareWX;
    @BindView(R.id.tvRingShareQQ)
    TextView tvRingShareQQ;
    @BindView(R.id.tvRingShareWB)
    TextView tvRingShareWB;
    @BindView(R.id.tvRingShareCancel)
    TextView tvRingShareCancel;

    private RingModel ringModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ring_share, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }

        Bundle bundle = getArguments();
        if(null != bundle){
            ringModel = (RingModel) bundle.getSerializable("data");
        }
        return dialog;
    }

    @OnClick({R.id.rlRingShare, R.id.tvRingShareWXP, R.id.tvRingShareWX, R.id.tvRingShareQQ, R.id.tvRingShareWB, R.id.tvRingShareCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlRingShare:
            case R.id.tvRingShareCancel:
                dismiss();
                break;
        }
    }
}
