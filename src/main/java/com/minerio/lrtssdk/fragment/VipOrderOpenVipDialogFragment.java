/*
 * Final step of an ordering flow. It reads phone, access_token and verifyCode from the arguments,
 * shows the phone masked, and swaps in a different message text when PhoneUtil.telecomPhone
 * accepts the number. Confirm picks one of two requests: when PhoneUtil.unicomPhone accepts the
 * number and a token is present, an order request with a user id; when PhoneUtil.telecomPhone
 * accepts it, a code-confirmation request with verifyCode. A success code, or "O0002" or "C0002",
 * opens VipOrderTipsDialogFragment with tipsType 3 and the code, and broadcasts "updateUser". Any
 * other result opens it with tipsType 4.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipOrderOpenVipDialogFragment extends DialogFragment {

    private String phone;
    private String access_token;
    private String verifyCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built and bound once, then reused on later onCreateDialog calls.
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_open_vip, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }

        // Any missing argument defaults to an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
            access_token = bundle.getString("access_token", "");
            verifyCode = bundle.getString("verifyCode", "");
        }
        // Masks the number as the first three characters, four asterisks and the last four, so
        // 13800001234 becomes 138****1234.
        if (!phone.isEmpty()) {
            tvOpenVipUser.setText("尊敬的" + phone.substring(0, 3) + "****"
                    + phone.substring(phone.length() - 4, phone.length()) + "用户，您好 : ");
            // The layout's own message text stays unless PhoneUtil.telecomPhone accepts the
            // number.
            if(PhoneUtil.telecomPhone(phone)){
                tvOrderTipsMsg.setText("      您正在开通草莓铃音会员业务，资费6元/月，开通后即可享受草莓铃音会员服务，海量炫铃免费设置，个性化首页专属定制。");
            }
        }

        return dialog;
    }

    @OnClick({R.id.rlOpenVipLayout, R.id.ivOpenVipClose, R.id.tvOpenVipVerifyCode, R.id.tvOpenVipConfirm})
    public void onClick(View view) {
        String url;
        RequestParams params;

        switch (view.getId()) {
            case R.id.rlOpenVipLayout:
            case R.id.ivOpenVipClose:
                dismiss();
                break;

            case R.id.tvOpenVipConfirm:
                // Taps that ClickUtil reports as double clicks are ignored, so an order is not
                // sent twice.
                if (!ClickUtil.isDoubleClick()) {
                    if (!phone.isEmpty()) {
                        // The user id is read from the "com.minerio.ring.user" preferences under
                        // "user_id". It falls back to the phone number when absent or empty.
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                        String userid = sharedPreferences.getString("user_id", "");
                        if (userid.isEmpty()) {
                            userid = phone;
                        }
                        url = "";
                        params = null;

                        // The first check needs both a matching number and a non-empty token. A
                        // number that matches unicomPhone but has an empty token goes on to the
                        // telecomPhone test, and ends at the error toast if that fails too.
                        if (PhoneUtil.unicomPhone(phone) && !access_token.isEmpty()) {
                            url = URLManager.getInstance().getUnicomOrderVip();
                            params = URLManager.getInstance().getUnicomOrderVip(access_token, userid, phone);
                        } else if (PhoneUtil.telecomPhone(phone)) {
                            url = URLManager.getInstance().getTelecomConfirmCode();
                            params = URLManager.getInstance().getTelecomConfirmCodeParams(phone, verifyCode);
                        } else {
                            Toast.makeText(getActivity(), "用户信息异常，无法开通！", Toast.LENGTH_SHORT).show();
                            // Leaves the switch without sending a request.
                            break;
                        }
                        HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                // The reply may arrive after the dialog is detached, so nothing is
                                // shown without an activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                if (s == null || TextUtils.isEmpty(s)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("tipsType", 4);
                                    VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                    orderTipsDialogFragment.setArguments(bundle);
                                    orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                    dismiss();
                                } else {
                                    BasicObject result = new BasicObject();
                                    result.fromJson(s, BasicObject.class);
                                    String code = result.getCode();
                                    // Three codes count as success here. The code is forwarded as
                                    // "tipsCode" so the tips dialog can tell them apart. The
                                    // "updateUser" broadcast reaches any receiver registered for
                                    // that action.
                                    if (ServerResult.isRequestSuccess(code) || code.equalsIgnoreCase("O0002") || code.equalsIgnoreCase("C0002")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("tipsType", 3);
                                        bundle.putString("tipsCode", code);
                                        VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                        orderTipsDialogFragment.setArguments(bundle);
                                        orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                        Intent intent = new Intent();
                                        intent.setAction("updateUser");
                                        getActivity().sendBroadcast(intent);
                                        dismiss();
                                    } else {
                                        // An empty reply and any other code both end in tipsType
                                        // 4.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("tipsType", 4);
                                        VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                        orderTipsDialogFragment.setArguments(bundle);
                                        orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                        dismiss();
                                    }
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "用户信息异常，无法开通！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private Dialog dialog;
    @BindView(R.id.ivOpenVipClose)
    ImageView ivOpenVipClose;
    @BindView(R.id.tvOpenVipUser)
    TextView tvOpenVipUser;
    @BindView(R.id.etOpenVipVerifyCode)
    EditText etOpenVipVerifyCode;
    @BindView(R.id.tvOpenVipVerifyCode)
    TextView tvOpenVipVerifyCode;
    @BindView(R.id.tvOpenVipConfirm)
    TextView tvOpenVipConfirm;
    @BindView(R.id.llOpenVipLayout)
    LinearLayout llOpenVipLayout;
    @BindView(R.id.rlOpenVipLayout)
    RelativeLayout rlOpenVipLayout;
    @BindView(R.id.tvOrderTipsCompany)
    TextView tvOrderTipsCompany;
    @BindView(R.id.tvOrderTipsMsg)
    TextView tvOrderTipsMsg;
}
