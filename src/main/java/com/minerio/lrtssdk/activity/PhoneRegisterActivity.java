/*
 * Phone registration screen. The send button asks the server for an SMS code and keeps the
 * returned sid. The register button posts the entered code and nickname with that sid through the
 * phone login endpoint, and the server treats a first login as registration. Each outcome is
 * reported with a toast, and a successful registration closes the screen.
 */
package com.minerio.lrtssdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.LoginModel;
import com.minerio.lrtssdk.model.SmsCodeModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;

import org.apache.http.Header;

public class PhoneRegisterActivity extends BaseActivity {

    @BindView(R.id.tvPhoneRegisterCancel)
    TextView tvPhoneRegisterCancel;
    @BindView(R.id.tvPhoneRegisterTitle)
    TextView tvPhoneRegisterTitle;
    @BindView(R.id.etPhoneRegisterName)
    EditText etPhoneRegisterName;
    @BindView(R.id.etPhoneRegisterPwd)
    EditText etPhoneRegisterPwd;
    @BindView(R.id.etPhoneRegisterCode)
    EditText etPhoneRegisterCode;
    @BindView(R.id.tvPhoneRegisterSend)
    TextView tvPhoneRegisterSend;
    @BindView(R.id.tvPhoneRegister)
    TextView tvPhoneRegister;
    /**
     * Null until getSmsCode succeeds, so a register tap before that sends the login request
     * without a sid. A later successful send replaces it.
     */
    private String smsSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        ButterKnife.bind(this);
    }


    /**
     * Reads the three inputs, builds the login request from URLManager and parses the response
     * into BasicObject with LoginModel. It finishes only when ServerResult accepts the returned
     * code.
     */
    private void register() {
        String nickname = etPhoneRegisterName.getText().toString();
        String pwd = etPhoneRegisterPwd.getText().toString();
        String code = etPhoneRegisterCode.getText().toString();
        //手机号验证码登录，首次使用即注册
        String url = URLManager.getInstance().getPhoneLoginUrl();
        // The sid from the last code request is sent with the code, so the user must tap send
        // before register.
        RequestParams params = URLManager.getInstance().getPhoneLoginParams(code, nickname, smsSID);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // A null or empty body is reported as a server error, separate from a parsed
                // failure code.
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicObject<LoginModel> result = new BasicObject<>();
                    result.fromJson(s, LoginModel.class);
                    if (ServerResult.isRequestSuccess(result.getCode())) {
                        Util.showToast(getContext(), "注册成功");
                        finish();
                    } else {
                        Util.showToast(getContext(), "注册失败");
                    }
                } else {
                    Util.showToast(getContext(), "服务器异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Util.showToast(getContext(), "请求失败");
            }
        });
    }

    /**
     * The text of etPhoneRegisterName is passed as the second argument to getSmsCodeParams. The
     * same field supplies the nickname in register.
     */
    private void getSmsCode() {
        String url = URLManager.getInstance().getSmsCodeUrl();
        RequestParams params = URLManager.getInstance().getSmsCodeParams("0", etPhoneRegisterName.getText().toString());
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicObject<SmsCodeModel> result = new BasicObject<>();
                    result.fromJson(s, SmsCodeModel.class);
                    // The sid is stored only when the code passes ServerResult and a data object
                    // exists; otherwise the old sid, or null, is kept.
                    if (ServerResult.isRequestSuccess(result.getCode()) && result.getData() != null) {
                        smsSID = result.getData().getSid();
                        Util.showToast(getContext(), "获取验证码成功");
                    } else {
                        Util.showToast(getContext(), "获取验证码失败");
                    }
                } else {
                    Util.showToast(getContext(), "服务器异常，请稍候再试！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Util.showToast(getContext(), "请求失败");
            }
        });
    }

    /**
     * One handler serves all three views; which action runs depends on the clicked view's id.
     */
    @OnClick({R.id.tvPhoneRegisterCancel, R.id.tvPhoneRegister, R.id.tvPhoneRegisterSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPhoneRegisterCancel:
                finish();
                break;
            case R.id.tvPhoneRegister:
                register();
                break;
            case R.id.tvPhoneRegisterSend:
                getSmsCode();
                break;
            default:
                break;
        }

    }
}
