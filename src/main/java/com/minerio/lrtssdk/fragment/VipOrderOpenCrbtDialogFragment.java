/*
 * Dialog that checks a phone number with an SMS code and then opens an account for it. Phone and
 * access token come from the fragment arguments, and the phone is shown masked. The verify-code
 * button requests an SMS and starts a 120-second countdown that keeps the button disabled. Confirm
 * sends the typed code with the phone and token. On success it opens VipOrderOpenVipDialogFragment
 * with the same phone and token; otherwise it shows VipOrderTipsDialogFragment with tipsType 2. It
 * dismisses itself either way. The countdown is cancelled when the fragment is destroyed.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipOrderOpenCrbtDialogFragment extends DialogFragment {

    private String access_token;
    private String phone;
    private String verifyCode;
    /**
     * Activity captured in onCreateDialog, used for toasts in the SMS-code callbacks.
     */
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is cached in a field, so the layout is inflated and bound only once. The
        // bound view fields then stay tied to the view that is shown.
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_open_crbt, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }
        mContext = getActivity();

        // Missing keys default to an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
            access_token = bundle.getString("access_token", "");
        }

        // Masks the number as its first three characters, four asterisks and its last four, so
        // 13800001234 becomes 138****1234. This needs at least four characters.
        if (!phone.isEmpty()) {
            tvOpenCrbtName.setText("尊敬的" + phone.substring(0, 3) + "****"
                    + phone.substring(phone.length() - 4, phone.length()) + "用户，您好 : ");
        }

        return dialog;
    }

    /**
     * Bound by ButterKnife. Tapping the outer layout or the close icon dismisses the dialog.
     */
    @OnClick({R.id.rlOpenCrbtLayout, R.id.ivOpenCrbtClose, R.id.tvOpenCrbtVerifyCode, R.id.tvOpenCrbtConfirm})
    public void onClick(View view) {
        String url;
        RequestParams params;

        switch (view.getId()) {
            case R.id.rlOpenCrbtLayout:
            case R.id.ivOpenCrbtClose:
                dismiss();
                break;

            case R.id.tvOpenCrbtVerifyCode:
                // Nothing is sent when ClickUtil reports a double click, which keeps repeated taps
                // from sending several SMS requests.
                if(!ClickUtil.isDoubleClick()){
                    url = URLManager.getInstance().getUnicomSendLoginCode();
                    params = URLManager.getInstance().getUnicomSendLoginCodeParams(phone);
                HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        if (s == null || TextUtils.isEmpty(s)) {
                            Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            BasicObject result = new BasicObject();
                            result.fromJson(s, BasicObject.class);
                            String code = result.getCode();
                            // The countdown starts only when the server returns a success code.
                            // totalTime is reset to 120 first, so a repeat request counts down the
                            // full period instead of going on from a leftover value.
                            if (ServerResult.isRequestSuccess(code)) {
                                Toast.makeText(mContext, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                totalTime = 120;
                                SmsCountDown();
                            } else {
                                Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });}
                break;

            case R.id.tvOpenCrbtConfirm:
                if(!ClickUtil.isDoubleClick()) {
                    // Both the phone and the token must be non-empty. Otherwise the user only gets
                    // an error toast.
                    if (!phone.isEmpty() && !access_token.isEmpty()) {
                    verifyCode = etOpenCrbtVerifyCode.getText().toString();
                    url = URLManager.getInstance().getUnicomOpenAccount();
                    // The helper gets blank and zero values for its other arguments. The typed
                    // verification code is added afterwards as "code".
                    params = URLManager.getInstance().getUnicomOpenAccountParams(access_token, phone, "", 0, "");
                    params.put("code", verifyCode);
                    HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            // The reply may arrive after the dialog has left its activity.
                            // Returning early avoids using a null activity for toasts or the
                            // fragment manager.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            if (getActivity() == null) {
                                return;
                            }
                            // An empty reply and a non-success code lead to the same result: a
                            // tips dialog with tipsType 2.
                            if (s == null || TextUtils.isEmpty(s)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("tipsType", 2);
                                VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                orderTipsDialogFragment.setArguments(bundle);
                                orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                dismiss();
                            } else {
                                BasicObject result = new BasicObject();
                                result.fromJson(s, BasicObject.class);
                                String code = result.getCode();
                                // On success the next step gets the same phone and access_token,
                                // and this dialog closes.
                                if(ServerResult.isRequestSuccess(code)){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", phone);
                                    bundle.putString("access_token", access_token);
                                    VipOrderOpenVipDialogFragment openVipDialogFragment = new VipOrderOpenVipDialogFragment();
                                    openVipDialogFragment.setArguments(bundle);
                                    openVipDialogFragment.show(getActivity().getFragmentManager(), VipOrderOpenVipDialogFragment.class.getName());
                                    dismiss();
                                }else{
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("tipsType", 2);
                                    VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                    orderTipsDialogFragment.setArguments(bundle);
                                    orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                    dismiss();
                                }
                            }
                        }
                    });} else {
                    Toast.makeText(getActivity(), "用户信息异常，无法开通！", Toast.LENGTH_SHORT).show();
                }}
                break;
            default:
                break;
        }
    }

    /**
     * Seconds left on the resend countdown. It is set in the SMS success callback and decremented
     * by CountDown.onTick.
     */
    private int totalTime = 120;
    private CountDown countDown;

    /**
     * Disables the verify-code button for totalTime seconds, ticking once every 1000 ms. With
     * totalTime 120 the timer runs for 120000 ms.
     */
    private void SmsCountDown() {
        tvOpenCrbtVerifyCode.setClickable(false);
        countDown = new CountDown(totalTime * 1000, 1000);
        countDown.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the bound views after the fragment is
        // gone.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    /**
     * Inner class, so its callbacks can reach totalTime and the bound button.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the full period has passed.
            tvOpenCrbtVerifyCode.setText("重新获取验证码");
            tvOpenCrbtVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Decrements totalTime on every tick and shows the remaining seconds while above zero.
            // Starting from 120, the first tick shows "119s…".
            totalTime--;
            if (totalTime > 0) {
                tvOpenCrbtVerifyCode.setText(totalTime + "s后重新发送");
            }
        }
    }

    private Dialog dialog;
    @BindView(R.id.ivOpenCrbtClose)
    ImageView ivOpenCrbtClose;
    @BindView(R.id.tvOpenCrbtName)
    TextView tvOpenCrbtName;
    @BindView(R.id.etOpenCrbtVerifyCode)
    EditText etOpenCrbtVerifyCode;
    @BindView(R.id.tvOpenCrbtVerifyCode)
    TextView tvOpenCrbtVerifyCode;
    @BindView(R.id.tvOpenCrbtConfirm)
    TextView tvOpenCrbtConfirm;
    @BindView(R.id.llOpenCrbtLayout)
    LinearLayout llOpenCrbtLayout;
    @BindView(R.id.rlOpenCrbtLayout)
    RelativeLayout rlOpenCrbtLayout;
}
