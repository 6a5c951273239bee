/*
 * Offers actions for one ring in a full-screen transparent dialog: set it locally as a ring
 * through RingUtil, or start the ordering flow for the CRBT option. onCreateDialog inflates and
 * binds the view once and reads the path, name and ids from the arguments, and onClick routes each
 * tapped view. The ordering flow branches on the stored user level and login flag, then passes
 * ringId and contentId to the next dialog or opens LoginActivity.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.tool.RingUtil;

public class RingSettingDialogFragment extends DialogFragment {
    /**
     * Cached so the view is inflated and bound only once; later onCreateDialog calls reuse it but
     * still reload the fields from the arguments.
     */
    private Dialog dialog;

    @BindView(R.id.rlRingSetting)
    RelativeLayout rlRingSetting;
    @BindView(R.id.tvRingsettingPhone)
    TextView tvRingsettingPhone;
    @BindView(R.id.tvRingsettingAlarm)
    TextView tvRingsettingAlarm;
    @BindView(R.id.tvRingsettingSms)
    TextView tvRingsettingSms;
    @BindView(R.id.tvRingsettingCrbt)
    TextView tvRingsettingCrbt;
    @BindView(R.id.tvRingsettingCancel)
    TextView tvRingsettingCancel;

    private int ringType = 0;
    private String ringId = "";
    private String contentId = "";
    private String ringName = "";

    private String mFilePath;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ring_setting, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }

        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: empty strings and ringType 0.
        if(null != bundle){
            mFilePath = bundle.getString("path", "");
            ringName = bundle.getString("ringName", "");
            ringType = bundle.getInt("ringType", 0);
            ringId = bundle.getString("ringId", "");
            contentId = bundle.getString("contentId", "");
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).getBoolean("is_login", false);
    }

    @OnClick({R.id.tvRingsettingPhone, R.id.tvRingsettingAlarm, R.id.tvRingsettingSms, R.id.tvRingsettingCrbt, R.id.tvRingsettingCancel, R.id.rlRingSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the rlRingSetting layout dismisses the dialog just like the cancel button.
            case R.id.rlRingSetting:
            case R.id.tvRingsettingCancel:
                dismiss();
                break;
            // The three local options pass 0, 2 and 1 together with mFilePath to RingUtil.setRing
            // and leave the dialog open; an empty path from missing arguments is passed on
            // unchanged.
            case R.id.tvRingsettingPhone:
                new RingUtil().setRing(getActivity(), 0, mFilePath);
                break;
            case R.id.tvRingsettingAlarm:
                new RingUtil().setRing(getActivity(), 2, mFilePath);
                break;
            case R.id.tvRingsettingSms:
                new RingUtil().setRing(getActivity(), 1, mFilePath);
                break;
            case R.id.tvRingsettingCrbt:
                // user_level and user_id come from the user preferences file, while is_login below
                // comes from the setting file; a missing level reads as 0 and goes to the login
                // check.
                SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                int userlevel = sp.getInt("user_level", 0);
                String userId = sp.getString("user_id", "");
                // Level 1 goes straight to the tips dialog with tipsType 7 and the full ring
                // details. Any other level must be logged in, and then only the level, ringId and
                // contentId are forwarded to phone validation.
                if(userlevel == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("userLevel", userlevel);
                    bundle.putString("ringName", ringName);
                    bundle.putString("ringId", ringId);
                    bundle.putString("contentId", contentId);
                    bundle.putInt("tipsType", 7);
                    bundle.putString("userId", userId);

                    VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                    orderTipsDialogFragment.setArguments(bundle);
                    orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                } else{
                    boolean islogin = getActivity().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).getBoolean("is_login", false);
                    if (islogin) {
                        Bundle bundle=new Bundle();
                        bundle.putInt("userLevel",userlevel);
                        bundle.putString("ringId", ringId);
                        bundle.putString("contentId", contentId);

                        VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                        orderVerifyCodeDialogFragment.setArguments(bundle);
                        orderVerifyCodeDialogFragment.show(getActivity().getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                    } else {
                        // A user who is not logged in is sent to LoginActivity without the ring
                        // details.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                // Runs after whichever of the three outcomes was taken, so the CRBT option always
                // closes this dialog.
                dismiss();
                break;
        }
    }
}
