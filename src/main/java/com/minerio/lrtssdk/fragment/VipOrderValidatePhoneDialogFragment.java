/*
 * Collects a phone number and an SMS verification code in a dialog, then submits them to telecom
 * endpoints chosen by uiType to order a service or open the crbt feature. When the user is logged
 * in, the stored number is used instead of the phone field. onCreateDialog builds the dialog once
 * and reads the arguments. onResume reloads user data from shared preferences, may swap this
 * dialog for a tips dialog, and refreshes the stored user record in the background. The code
 * button requests an SMS code and starts a CountDown that locks the button; the confirm button
 * validates input and dispatches to orderTelecom or openTelecomCrbt, which chain further requests
 * and open tips or follow-up dialogs. The fields phone, verifyCode, accessToken, userId and ringId
 * are shared state that these request methods read, so each must be set before the request that
 * uses it.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.minerio.lrtssdk.model.CodeAuthToken;
import com.minerio.lrtssdk.model.LoginModel;
import com.minerio.lrtssdk.model.UnicomQueryUserInfo;
import com.minerio.lrtssdk.tool.BasicTool;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipOrderValidatePhoneDialogFragment extends DialogFragment {

    @BindView(R.id.rlValidatePhoneLayout)
    RelativeLayout rlValidatePhoneLayout;
    @BindView(R.id.llValidatePhoneLayout)
    LinearLayout llValidatePhoneLayout;
    @BindView(R.id.tvValidatePhoneTitle)
    TextView tvValidatePhoneTitle;
    @BindView(R.id.ivValidatePhoneClose)
    ImageView ivValidatePhoneClose;
    @BindView(R.id.etValidatePhone)
    EditText etValidatePhone;
    @BindView(R.id.etValidatePhoneVerifyCode)
    EditText etValidatePhoneVerifyCode;
    @BindView(R.id.tvValidatePhoneVerifyCodeGet)
    TextView tvValidatePhoneVerifyCodeGet;
    @BindView(R.id.tvValidatePhoneConfirm)
    TextView tvValidatePhoneConfirm;
    @BindView(R.id.tvOrderCrbtDesc)
    TextView tvOrderCrbtDesc;
    @BindView(R.id.ivOrderValidateClose)
    ImageView ivOrderValidateClose;
    @BindView(R.id.tvOrderValidatePrice)
    TextView tvOrderValidatePrice;



    /**
     * Cached so that the layout is inflated and bound by ButterKnife only once; when
     * onCreateDialog runs again, the existing dialog and its bound views are returned.
     */
    private Dialog dialog;
    /**
     * Application context, used for toasts in callbacks that run after the request returns, so
     * those toasts do not depend on the fragment still having an activity.
     */
    private Context mContext;
    /**
     * Filled on each click, from userPhone when logged in or from the edit text otherwise. It is
     * read by the confirm-code requests and passed on to the follow-up dialogs.
     */
    private String phone;
    private String verifyCode;
    /**
     * Seconds left before a new code may be requested. It is reset to 120 on each successful code
     * request and decremented by CountDown.onTick, so it is also the number shown on the button.
     */
    private int totalTime = 120;
    private CountDown cd;
    /**
     * Filled from the verification response and saved under user_order_access_token;
     * checkPhoneNetType and orderCrbt send it with their requests.
     */
    private String accessToken = "";
    /**
     * Comes from the arguments. A value of 1 changes the title and confirm texts, and in
     * checkPhoneNetType it leads to orderCrbt instead of the open-VIP dialog.
     */
    private int userLevel = 0;
    private String ringId = "";
    private String contentId = "";
    private String userId = "";
    private String userPhone = "";
    /**
     * Read from the setting preferences in onResume; when true, the phone field is hidden and
     * userPhone is used as the number.
     */
    private boolean isLogin = false;

    private boolean isCrbt = false;
    /**
     * 1 by default. A value of 2 changes the title and price texts, sends code requests to the
     * open-crbt code endpoint without the telecom-number check, and makes confirm call
     * openTelecomCrbt.
     */
    private int uiType = 1;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only on the first call; later calls reuse it and only re-read the
        // arguments below.
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_validate_phone, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }
        // Refreshed on each call, so the toasts in later callbacks hold the application context
        // and not the activity.
        mContext = getActivity().getApplicationContext();

        Bundle args = getArguments();
        // Without arguments, every default above stays in place: uiType 1, userLevel 0, and empty
        // ringId and contentId.
        if (args != null) {
            uiType = args.getInt("uiType", 1);
            userLevel = args.getInt("userLevel", 0);
            ringId = args.getString("ringId", "");
            contentId = args.getString("contentId", "");
            if (userLevel == 1) {
                tvValidatePhoneTitle.setText("订购彩铃");
                tvValidatePhoneConfirm.setText("确定");
            }

            // Runs after the userLevel check, so when userLevel is 1 and uiType is 2 the uiType 2
            // title is the one shown.
            if (uiType == 2) {
                tvValidatePhoneTitle.setText("开通电信彩铃业务");
                tvOrderValidatePrice.setText("资费：一般5元/月");
            }

        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so user data changed by other screens while this dialog was hidden
        // is picked up.
        SharedPreferences userSP = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        userId = userSP.getString("user_id", "");
        userPhone = userSP.getString("user_phone", "");
        isCrbt = userSP.getBoolean("user_is_crbt", false);

        // 未登录又没有保存号码的用户可先输入号码
        if ((!userPhone.isEmpty() || getActivity().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).getBoolean("is_login", false))
                && !(PhoneUtil.telecomPhone(userPhone) || PhoneUtil.telecomPhone(phone))) {
            Bundle tipsArgs = new Bundle();
            tipsArgs.putInt("tipsType", -99);
            VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
            tipsDialogFragment.setArguments(tipsArgs);
            tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
            // dismiss does not leave onResume, so the code below still runs after the tips dialog
            // is shown.
            dismiss();
        } else if (uiType != 2) {
            tvOrderValidatePrice.setText("资费：电信8元/月");
        }



        // The request is asynchronous and writes only to preferences; userId, userPhone and isCrbt
        // in this pass keep the values read above.
        getUpdateUser();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE);
        isLogin = sharedPreferences.getBoolean("is_login", false);
        // A logged-in user cannot enter a number, because the phone field is hidden and the stored
        // number is used.
        if (isLogin) {
            phone = userPhone;
            etValidatePhone.setVisibility(View.GONE);
        } else {
            etValidatePhone.setVisibility(View.VISIBLE);
        }


        // When the user does not yet have crbt, the description is shown and the confirm text is
        // replaced, which overrides any confirm text set in onCreateDialog.
        if (isCrbt) {
            tvOrderCrbtDesc.setVisibility(View.GONE);
        } else {
            tvOrderCrbtDesc.setVisibility(View.VISIBLE);
            tvValidatePhoneConfirm.setText("开通彩铃并升级为草莓会员");
        }
    }




    /**
     * Handles the code request and the confirm action; the outer layout and both close icons only
     * dismiss the dialog.
     */
    @OnClick({R.id.tvValidatePhoneVerifyCodeGet, R.id.tvValidatePhoneConfirm, R.id.rlValidatePhoneLayout, R.id.ivValidatePhoneClose, R.id.ivOrderValidateClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvValidatePhoneVerifyCodeGet:
                // ClickUtil.isDoubleClick filters rapid repeat taps, so a burst of taps sends a
                // single request.
                if (!ClickUtil.isDoubleClick()) {
                    if (isLogin) {
                        phone = userPhone;
                    } else {
                        phone = etValidatePhone.getText().toString();
                    }
                    // Checks run in order: empty, shorter than 11, then BasicTool.checkPhone. For
                    // example, "1380013" has 7 characters and stops at the length check with its
                    // own toast. Each break leaves the switch without sending a request.
                    if (phone.isEmpty()) {
                        Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (phone.length() < 11) {
                        Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!BasicTool.checkPhone(phone)) {
                        Toast.makeText(getActivity(), "手机号码格式不对", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String api = "";
                    RequestParams params = null;

                    // With uiType 1, only numbers accepted by PhoneUtil.telecomPhone get a code;
                    // any other uiType goes straight to the open-crbt code endpoint with the same
                    // parameter builder.
                    if (uiType == 1) {
                        if (PhoneUtil.telecomPhone(phone)) {
                            api = URLManager.getInstance().getTelecomApplyCode();
                            params = URLManager.getInstance().getTelecomApplyCodeParams(phone);
                        } else {
                            Toast.makeText(getActivity(), "当前业务仅支持中国电信号码！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        api = URLManager.getInstance().getTelecomApplyOpenCrbtCode();
                        params = URLManager.getInstance().getTelecomApplyCodeParams(phone);
                    }

                    // The button stays clickable until the server reports success; a failed or
                    // empty response only shows a toast, so the user can retry at once.
                    HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            if (responseString == null || TextUtils.isEmpty(responseString)) {
                                Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                            } else {
                                BasicObject basicObject = new BasicObject();
                                basicObject.fromJson(responseString, BasicObject.class);
                                final String code = basicObject.getCode();
                                if (ServerResult.isRequestSuccess(code)) {
                                    Toast.makeText(mContext, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                    // Reset before the timer starts, so that a second successful
                                    // request counts down from the full 120 again.
                                    totalTime = 120;
                                    SmsCountDown();
                                } else {
                                    Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.tvValidatePhoneConfirm:
                // Rereads the phone at confirm time, so a number edited after the code was
                // requested is the one that is submitted.
                if (!ClickUtil.isDoubleClick()) {
                    if (isLogin) {
                        phone = userPhone;
                    } else {
                        phone = etValidatePhone.getText().toString();
                    }
                    verifyCode = etValidatePhoneVerifyCode.getText().toString();
                    // The code must have at least 4 characters; for example, "123" is rejected
                    // with a toast and nothing is sent.
                    if (phone.isEmpty() || verifyCode.isEmpty() || (verifyCode.length() < 4)) {
                        Toast.makeText(getActivity(), "验证码为空或错误", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String api = "";
                    RequestParams params = null;

                    // With uiType 1 and a non-telecom number, neither request method is called
                    // from this branch.
                    if (uiType == 1) {
                        if (PhoneUtil.telecomPhone(phone)) {
                            orderTelecom();
                        }

                    } else if (uiType == 2) {
                        openTelecomCrbt();
                    }

                    HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            if (responseString == null || TextUtils.isEmpty(responseString)) {
                                Toast.makeText(mContext, "验证用户失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // The response data is parsed as a CodeAuthToken. Its token is
                                // written with commit, which is synchronous, before
                                // checkPhoneNetType reads the accessToken field.
                                BasicObject<CodeAuthToken> accessTokenBasicObject = new BasicObject<>();
                                accessTokenBasicObject.fromJson(responseString, CodeAuthToken.class);
                                final String code = accessTokenBasicObject.getCode();
                                if (ServerResult.isRequestSuccess(code)) {
                                    CodeAuthToken codeAuthToken = accessTokenBasicObject.getData();
                                    if (codeAuthToken != null) {
                                        accessToken = codeAuthToken.getAccess_token();
                                        SharedPreferences userSP = mContext.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor userEditor = userSP.edit();
                                        userEditor.putString("user_order_access_token", accessToken);
                                        userEditor.commit();

                                        checkPhoneNetType();
                                    }
                                } else {
                                    Toast.makeText(mContext, "验证用户失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        }
                    });
                }
                break;
            // Taps on the full-screen background and on either close icon all dismiss the dialog.
            case R.id.rlValidatePhoneLayout:
            case R.id.ivOrderValidateClose:
            case R.id.ivValidatePhoneClose:
                dismiss();
                break;
        }
    }



    /**
     * Disables the code button and starts a timer of totalTime seconds that ticks once per second.
     * For example, 120 gives 120000 ms.
     */
    private void SmsCountDown() {
        tvValidatePhoneVerifyCodeGet.setClickable(false);
        cd = new CountDown(totalTime * 1000, 1000);
        cd.start();
    }

    /**
     * Cancels the timer so that its callbacks no longer update the button once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cd != null) {
            cd.cancel();
        }
    }

    /**
     * Inner (non-static) class, so it reads and updates the enclosing dialog's totalTime and views
     * directly.
     */
    class CountDown extends CountDownTimer {


        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the full time has elapsed; it restores the label and makes the button
            // clickable again.
            tvValidatePhoneVerifyCodeGet.setText("重新获取验证码");
            tvValidatePhoneVerifyCodeGet.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The count comes from the shared totalTime field rather than millisUntilFinished; the
            // > 0 guard keeps 0 or negative values off the label until onFinish replaces the text.
            totalTime = totalTime - 1;
            if (totalTime > 0) {
                tvValidatePhoneVerifyCodeGet.setText(totalTime + "s后重新发送");
            }

        }
    }


    /**
     * Sends the access token, the fixed values 1 and "00", ringId and contentId. Any successful
     * HTTP response, empty or not, ends with dismiss; onFailure shows a toast and leaves the
     * dialog open.
     */
    private void orderCrbt() {
        String api = URLManager.getInstance().getUnicomBuyVipTone();
        RequestParams params = URLManager.getInstance().getUnicomBuyVipToneParams(accessToken, 1, ringId, "00", contentId);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Returns early when the fragment is no longer attached, since the toasts and
                // dismiss below need the activity.
                if (getActivity() == null) {
                    return;
                }
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Toast.makeText(getActivity(), "订购彩铃失败", Toast.LENGTH_SHORT).show();
                } else {
                    BasicObject basicObject = new BasicObject();
                    basicObject.fromJson(responseString, BasicObject.class);
                    final String code = basicObject.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        Toast.makeText(getActivity(), "已成功订购彩铃", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "订购彩铃失败", Toast.LENGTH_SHORT).show();
                    }
                }
                dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Queries user info with accessToken and branches on getNetType. With value 4 and userLevel 1
     * it orders through orderCrbt. With value 4 and any other level it opens
     * VipOrderOpenVipDialogFragment. Any other value opens VipOrderOpenCrbtDialogFragment. Both
     * dialogs receive phone and access_token.
     */
    private void checkPhoneNetType() {
        String api = URLManager.getInstance().getUnicomQueryUserInfo();
        RequestParams params = URLManager.getInstance().getUnicomQueryUserInfo(accessToken);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Toast.makeText(mContext, "网络错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else {
                    BasicObject<UnicomQueryUserInfo> userInfoBasicObject = new BasicObject<>();
                    userInfoBasicObject.fromJson(responseString, UnicomQueryUserInfo.class);
                    final String code = userInfoBasicObject.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        UnicomQueryUserInfo unicomQueryUserInfo = userInfoBasicObject.getData();
                        if (unicomQueryUserInfo != null) {
                            if (unicomQueryUserInfo.getNetType() == 4) {
                                if (userLevel == 1) {
                                    orderCrbt();
                                } else {
                                    // Dismissed before the next dialog is shown, using the
                                    // activity fragment manager, which still exists after this
                                    // dialog closes.
                                    dismiss();
                                    Bundle args = new Bundle();
                                    args.putString("phone", phone);
                                    args.putString("access_token", accessToken);
                                    VipOrderOpenVipDialogFragment openVipDialogFragment = new VipOrderOpenVipDialogFragment();
                                    openVipDialogFragment.setArguments(args);
                                    openVipDialogFragment.show(getActivity().getFragmentManager(), VipOrderOpenVipDialogFragment.class.getName());
                                }
                            } else {
                                dismiss();
                                Bundle args = new Bundle();
                                args.putString("phone", phone);
                                args.putString("access_token", accessToken);
                                VipOrderOpenCrbtDialogFragment openCrbtDialogFragment = new VipOrderOpenCrbtDialogFragment();
                                openCrbtDialogFragment.setArguments(args);
                                openCrbtDialogFragment.show(getActivity().getFragmentManager(), VipOrderOpenCrbtDialogFragment.class.getName());
                            }
                        } else {
                            // A success code without a data object gets its own toast, separate
                            // from the server-error toast below.
                            Toast.makeText(mContext, "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the success path, this callback does not check getActivity and uses the
                // application context for its toast.
                Toast.makeText(mContext, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Does nothing when no user id is stored. Otherwise it refreshes the cached user record from
     * the server, and a failed request is ignored.
     */
    private void getUpdateUser() {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        String api = URLManager.getInstance().getUserUrl();
        RequestParams params = URLManager.getInstance().getUserParams(userId);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    BasicObject<LoginModel> loginModelBasicObject = new BasicObject<>();
                    loginModelBasicObject.fromJson(responseString, LoginModel.class);
                    final String code = loginModelBasicObject.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        LoginModel userModel = loginModelBasicObject.getData();
                        if (userModel != null) {
                            // The response may arrive after the fragment has detached, in which
                            // case the fresh data is dropped.
                            if (getActivity() != null) {
                                SharedPreferences userSP = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor userEditor = userSP.edit();
                                userEditor.putString("user_id", userModel.getUserId());
                                userEditor.putInt("user_state", userModel.getUserState());
                                userEditor.putInt("user_level", userModel.getUserLevel());
                                userEditor.putInt("user_type", userModel.getUserType());
                                userEditor.putString("user_name", userModel.getUserName());
                                userEditor.putString("user_nick_name", userModel.getUserNickName());
                                // Stored as a string by appending it to an empty string, unlike
                                // user_state, user_level and user_type, which are stored as ints.
                                userEditor.putString("user_login_type", userModel.getUserLoginType() + "");
                                userEditor.putString("user_unicom_vip_date", userModel.getVipDate());
                                userEditor.commit();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }



    /**
     * Asks the server to set ringId for the stored userId. A success code opens tips type 3 and
     * passes on the code; any other code opens tips type 11. Each success-callback path that
     * reaches the end, after the attachment check, dismisses this dialog.
     */
    private void orderTelecomCrbt() {
        String api = URLManager.getInstance().getTelecomSetCrbt();
        RequestParams params = URLManager.getInstance().getTelecomSetCrbtParams(ringId, userId);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Toast.makeText(getActivity(), "设置彩铃失败", Toast.LENGTH_SHORT).show();
                } else {
                    BasicObject basicObject = new BasicObject();
                    basicObject.fromJson(responseString, BasicObject.class);
                    final String code = basicObject.getCode();

                    Bundle args = new Bundle();
                    if (ServerResult.isRequestSuccess(code)) {
                        // Only the success branch passes tipsCode on to the tips dialog.
                        args.putInt("tipsType", 3);
                        args.putString("tipsCode", code);
                        VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                        tipsDialogFragment.setArguments(args);
                        tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                    } else {
                        args.putInt("tipsType", 11);
                        VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                        tipsDialogFragment.setArguments(args);
                        tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                    }
                }
                // Reached after an empty response as well, which shows a toast instead of a tips
                // dialog.
                dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Submits phone and verifyCode to the open-crbt endpoint. An empty body opens tips type 4 and
     * dismisses, a success code opens tips type 111 and leaves this dialog open, and any other
     * code opens tips type 222 and dismisses.
     */
    private void openTelecomCrbt() {
        String api = URLManager.getInstance().getOpenTelecomCrbt();
        RequestParams params = URLManager.getInstance().getTelecomConfirmCodeParams(phone, verifyCode);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Bundle args = new Bundle();
                    args.putInt("tipsType", 4);
                    VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                    tipsDialogFragment.setArguments(args);
                    tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                    dismiss();
                } else {
                    // Any exception while parsing or showing the result is caught, shown as a
                    // toast, and the dialog is dismissed.
                    try {
                        BasicObject basicObject = new BasicObject();
                        basicObject.fromJson(responseString, BasicObject.class);
                        final String code = basicObject.getCode();
                        if (ServerResult.isRequestSuccess(code)) {
                            Bundle args = new Bundle();
                            args.putInt("tipsType", 111);
                            VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                            tipsDialogFragment.setArguments(args);
                            tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                        } else {
                            Bundle args = new Bundle();
                            args.putInt("tipsType", 222);
                            VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                            tipsDialogFragment.setArguments(args);
                            tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());

                            dismiss();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }





    /**
     * Submits phone and verifyCode for the order. A success code, or any of the three listed
     * codes, is handled the same way: it starts orderTelecomCrbt, sends the updateUser broadcast,
     * and stores user_level 1. Any other code opens tips type 4 and dismisses.
     */
    private void orderTelecom() {
        String api = URLManager.getInstance().getTelecomConfirmCode();
        RequestParams params = URLManager.getInstance().getTelecomConfirmCodeParams(phone, verifyCode);
        HttpUtil.post(getActivity(), api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    Bundle args = new Bundle();
                    args.putInt("tipsType", 4);
                    VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                    tipsDialogFragment.setArguments(args);
                    tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                    dismiss();
                } else {
                    try {
                        BasicObject basicObject = new BasicObject();
                        basicObject.fromJson(responseString, BasicObject.class);
                        final String code = basicObject.getCode();
                        // The three codes are compared ignoring case and take the same path as a
                        // success code.
                        if (ServerResult.isRequestSuccess(code) || code.equalsIgnoreCase("O0002") ||
                                code.equalsIgnoreCase("C0002") || code.equalsIgnoreCase("O0764")) {
                            // Asynchronous; this dialog stays open until the orderTelecomCrbt
                            // callback dismisses it. That callback uses the userId read in
                            // onResume.
                            orderTelecomCrbt();

                            Intent intent = new Intent();
                            intent.setAction("updateUser");
                            // Broadcasts with the action updateUser so that any registered
                            // receiver can refresh its user data.
                            getActivity().sendBroadcast(intent);
                            SharedPreferences userSP = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor userEditor = userSP.edit();
                            // The level is written as 1 right away, without waiting for the result
                            // of orderTelecomCrbt.
                            userEditor.putInt("user_level", 1);
                            userEditor.commit();
                        } else {
                            Bundle args = new Bundle();
                            args.putInt("tipsType", 4);
                            VipOrderTipsDialogFragment tipsDialogFragment = new VipOrderTipsDialogFragment();
                            tipsDialogFragment.setArguments(args);
                            tipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());

                            dismiss();
                        }
                    } catch (Exception ex) {
                        // Also covers failures after orderTelecomCrbt has started, such as
                        // getActivity returning null when the broadcast is sent.
                        Toast.makeText(getActivity(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
