/*
 * Collects a phone number and an SMS verification code as the first step of cancelling a VIP
 * subscription. The get-code button validates the phone and posts it to the getUnicomSendLoginCode
 * endpoint. On a success code it becomes unclickable for a 120-second countdown. Confirm posts the
 * phone and code to getUnicomCodeAuthToken. When the reply carries a CodeAuthToken, its
 * access_token is stored under user_order_access_token, and this dialog dismisses and opens
 * VipUnsubConfirmDialogFragment with phone, verifyCode and access_token as arguments. The phone
 * and verifyCode fields are refreshed from the inputs on each click and are read later inside the
 * asynchronous callbacks.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.minerio.lrtssdk.tool.BasicTool;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipUnsubDialogFragment extends DialogFragment
{
    /**
     * Created once and reused by onCreateDialog, so the layout is inflated and bound only while
     * this is null.
     */
    private Dialog dialog;

    @BindView(R.id.llUnsubCancel)LinearLayout llUnsubCancel;
    @BindView(R.id.llUnsubConfirm)LinearLayout llUnsubConfirm;
    @BindView(R.id.rlOrderCodeLayout)RelativeLayout rlOrderCodeLayout;
    @BindView(R.id.llOrderCodeLayout)LinearLayout llOrderCodeLayout;
    @BindView(R.id.etUnsubPhone)EditText etUnsubPhone;
    @BindView(R.id.etUnsubVerifyCode)EditText etUnsubVerifyCode;
    @BindView(R.id.tvUnsubGetVerifyCode)TextView tvUnsubGetVerifyCode;

    /**
     * Set on every onCreateDialog; the request callbacks use it for toasts and preferences instead
     * of calling getActivity() each time.
     */
    private Context mContext;

    private String phone;
    private String verifyCode;

    /**
     * Seconds left in the resend countdown, shared between the click handler, which resets it to
     * 120, and CountDown.onTick, which decrements it.
     */
    private int totalTime = 120;
    private CountDown countDown;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if(this.dialog == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_unsub_verify_code, null);
            ButterKnife.bind(this, view);

            this.dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            this.dialog.setContentView(view);
        }

        mContext = getActivity();

        return this.dialog;
    }

    @OnClick({R.id.llUnsubCancel, R.id.llUnsubConfirm, R.id.tvUnsubGetVerifyCode})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvUnsubGetVerifyCode:
                if(!ClickUtil.isDoubleClick())
                {
                    // Checks run in order: empty, then shorter than 11 characters, then
                    // BasicTool.checkPhone; each failure shows a toast and returns without a
                    // request. For example, "1381234" (7 characters) stops at the length check.
                    phone = etUnsubPhone.getText().toString();
                    if(phone.isEmpty())
                    {
                        Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(phone.length() < 11)
                    {
                        Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(!BasicTool.checkPhone(phone))
                    {
                        Toast.makeText(getActivity(), "手机号码格式不对", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String url = URLManager.getInstance().getUnicomSendLoginCode();
                    RequestParams params = URLManager.getInstance().getUnicomSendLoginCodeParams(phone);
                    // The button stays clickable until the server answers with a success code, so
                    // failure replies leave it usable for a retry.
                    HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler()
                    {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable)
                        {
                            Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s)
                        {
                            if(s != null && !TextUtils.isEmpty(s))
                            {
                                BasicObject<?> bo = new BasicObject<>();
                                bo.fromJson(s, BasicObject.class);
                                final String code = bo.getCode();
                                if(ServerResult.isRequestSuccess(code))
                                {
                                    Toast.makeText(mContext, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                    // totalTime is reset here rather than in SmsCountDown, so each
                                    // new countdown starts again from 120.
                                    totalTime = 120;
                                    SmsCountDown();
                                }else
                                {
                                    Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                                }
                            }else
                            {
                                Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            case R.id.llUnsubCancel:
                dismiss();
                break;

            case R.id.llUnsubConfirm:
                if(!ClickUtil.isDoubleClick())
                {
                    // Both inputs are reread so the values sent, and later passed on, match what
                    // is typed at confirm time.
                    phone = etUnsubPhone.getText().toString();
                    verifyCode = etUnsubVerifyCode.getText().toString();

                    // The code must be at least 6 characters; "12345" is rejected with a toast and
                    // no request, while longer codes are sent unchanged.
                    if(!phone.isEmpty() && !verifyCode.isEmpty() && verifyCode.length() >= 6)
                    {
                        String url = URLManager.getInstance().getUnicomCodeAuthToken();
                        RequestParams params = URLManager.getInstance().getUnicomCodeAuthTokenParams(phone, verifyCode);
                        HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler()
                        {
                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
                            {
                                Toast.makeText(mContext, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, String s)
                            {
                                // Returns if the fragment is detached, since getActivity() is
                                // needed below to show the next dialog.
                                if(getActivity() == null)
                                {
                                    return;
                                }
                                if(s != null && !TextUtils.isEmpty(s))
                                {
                                    BasicObject<CodeAuthToken> bo = new BasicObject<>();
                                    bo.fromJson(s, CodeAuthToken.class);
                                    final String code = bo.getCode();
                                    if(ServerResult.isRequestSuccess(code))
                                    {
                                        CodeAuthToken cat = bo.getData();
                                        // A success code with no data does nothing: no toast and
                                        // no dismiss.
                                        if(cat != null)
                                        {
                                            SharedPreferences sp = mContext.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            // Stored with a synchronous commit before moving on;
                                            // the same token also travels to the next dialog in
                                            // the bundle.
                                            editor.putString("user_order_access_token", cat.getAccess_token());
                                            editor.commit();

                                            Bundle bundle = new Bundle();
                                            bundle.putString("phone", phone);
                                            bundle.putString("verifyCode", verifyCode);
                                            bundle.putString("access_token", cat.getAccess_token());

                                            // This dialog is dismissed first, then the confirm
                                            // dialog is shown; its arguments must be set before
                                            // show because it reads them in onCreateDialog.
                                            dismiss();
                                            VipUnsubConfirmDialogFragment dialogFragment = new VipUnsubConfirmDialogFragment();
                                            dialogFragment.setArguments(bundle);
                                            dialogFragment.show(getActivity().getFragmentManager(), VipUnsubConfirmDialogFragment.class.getName());
                                        }
                                    }else
                                    {
                                        Toast.makeText(mContext, "验证用户失败", Toast.LENGTH_SHORT).show();
                                    }
                                }else
                                {
                                    Toast.makeText(mContext, "验证用户失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }else
                    {
                        Toast.makeText(getActivity(), "输入信息为空或错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Disables the get-code button and starts a timer of totalTime seconds that ticks every
     * second; with totalTime 120 that is 120000 ms at 1000 ms intervals.
     */
    private void SmsCountDown()
    {
        tvUnsubGetVerifyCode.setClickable(false);
        countDown = new CountDown(totalTime * 1000, 1000);
        countDown.start();
    }

    /**
     * Cancelling the timer stops later onTick and onFinish calls from touching the button after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(countDown != null)
        {
            countDown.cancel();
        }
    }

    /**
     * Counts down on the get-code button's label and makes the button clickable again when the
     * time runs out.
     */
    class CountDown extends CountDownTimer
    {
        public CountDown(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            tvUnsubGetVerifyCode.setText("重新获取验证码");
            tvUnsubGetVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // The decrement comes first, so with totalTime 120 the first tick already shows 119s.
            // Once it reaches 0 the label is left unchanged until onFinish replaces it.
            --totalTime;
            if(totalTime > 0)
            {
                tvUnsubGetVerifyCode.setText(totalTime + "s后重新发送");
            }
        }
    }
}
