/*
 * Phone-number login screen that also offers third-party sign-in through the social SDK. Tapping
 * the send-code button checks the phone number and requests an SMS code, whose returned sid is
 * kept for the later login request and starts a 120-second countdown that keeps the button
 * disabled. Login validates the inputs, posts phone, code and sid, and on success saves the user
 * profile into two private SharedPreferences files before closing. Social sign-in stores a default
 * profile and sends the provider's fields to the user-update endpoint. All user-facing feedback
 * goes through one main-thread Handler that logs and toasts the message text.
 */
package com.minerio.lrtssdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Handles its own clicks; the ButterKnife click binding routes every listed view id into the same
 * onClick switch.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until after
     * setContentView and bind have run.
     */
    @BindView(R.id.ivLoginLogo)
    ImageView ivLoginLogo;
    @BindView(R.id.etLoginName)
    EditText etLoginName;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvLoginRegister)
    TextView tvLoginRegister;
    @BindView(R.id.tvLoginClose)

    TextView tvLoginClose;

    @BindView(R.id.ivLoginWX)
    ImageView ivLoginWX;
    @BindView(R.id.ivLoginQQ)
    ImageView ivLoginQQ;
    @BindView(R.id.ivLoginWB)
    ImageView ivLoginWB;

    @BindView(R.id.btnLoginCodeSend)
    Button btnLoginCodeSend;
    private LoginModel loginModel;
    private SmsCodeModel smsCodeModel;

    /**
     * Replaced with the phone field's text by login and by the send-code click before any request
     * uses it; telecomIsCrbt reads the value that login stored.
     */
    private String userName = "13000000000";
    private String smsCode;
    /**
     * Stays null until an SMS-code request succeeds; login passes whatever value it holds at that
     * moment.
     */
    private String smsSID;
    /**
     * Seconds left on the resend countdown; CountDown.onTick decrements it once per tick, and
     * getSmsCode resets it before each new countdown.
     */
    private int totalTime = 120;
    private CountDown countDown;
    /**
     * The what codes for handler messages; each message's obj is the text to log and show.
     */
    private final int LOGIN_REQUEST_SUCCESS = 0x1;
    private final int LOGIN_REQUEST_FAILED = 0x2;
    private final int INPUT_CONDITION_FAILED = 0x3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because ButterKnife looks the bound ids up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks, which would otherwise keep
        // writing to the send-code button after the screen is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Built during field initialisation on the thread creating the activity, so it is tied to the
     * main looper; the network callbacks post to it instead of touching views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // All three known codes do the same thing, logging and toasting msg.obj, so every
            // sender must pass a non-null object.
            switch (msg.what){
                case LOGIN_REQUEST_SUCCESS:
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;

                case LOGIN_REQUEST_FAILED:
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;

                case INPUT_CONDITION_FAILED:
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Only one problem is reported per call, because the checks run in order: empty phone, empty
     * code, short phone, short code, then the pattern. It returns true only when all pass.
     */
    public boolean checkInput(String loginPwd) {
        boolean isValid = false;
        if (userName.isEmpty()) {
            handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "请输入手机号码"));
        } else if (loginPwd.isEmpty()) {
            handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "请输入验证码"));
        } else if (userName.length() < 11){
            handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "请输入正确的手机号码"));
        } else if (loginPwd.length() < 6) {
            handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "验证码不能少于6位"));
        } else {
            // Requires exactly 11 characters: a three-character prefix (13x, 15x, 18x, 17x or 147)
            // followed by eight digits. For example, 13812345678 passes as 13, 8, then 12345678.
            String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
            Pattern pattern = Pattern.compile(regExp);
            Matcher matcher = pattern.matcher(userName);
            if (matcher.matches()) {
                isValid = true;
            } else {
                handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "手机号码格式不对"));
            }
        }
        return isValid;
    }

    /**
     * Disables the button before starting the timer, so the code cannot be requested again until
     * CountDown.onFinish re-enables it.
     */
    private void SmsCountDown() {
        btnLoginCodeSend.setClickable(false);
        // 120 × 1000 = 120000 ms in total, ticking every 1000 ms.
        countDown = new LoginActivity.CountDown(totalTime * 1000, 1000);
        countDown.start();
    }

    private void getSmsCode() {
        String url = URLManager.getInstance().getSmsCodeUrl();
        // The first argument is passed as the literal "0" to the parameter builder, together with
        // the phone number taken from the field.
        RequestParams params = URLManager.getInstance().getSmsCodeParams("0", userName);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // An empty body is treated as a server problem and gets its own message, separate
                // from the failure-code case.
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicObject<SmsCodeModel> result = new BasicObject<>();
                    result.fromJson(s, SmsCodeModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        smsCodeModel = result.getData();
                        if (smsCodeModel != null) {
                            handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_SUCCESS, "获取验证码成功"));
                            // Kept for login, which sends it alongside the typed code.
                            smsSID = smsCodeModel.getSid();
                            // The previous countdown left totalTime decremented, so it is reset
                            // here or the new countdown would start its label from the old
                            // remainder.
                            totalTime = 120;
                            SmsCountDown();
                        } else {
                            handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "获取验证码失败"));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "获取验证码失败"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "服务器异常，请稍候再试！"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Transport-level failures all report the same generic text, whatever the status
                // code.
                handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "请求失败"));
            }
        });
    }

    public void login() {
        // Both values are trimmed, so surrounding spaces do not count toward the length checks in
        // checkInput.
        userName = etLoginName.getText().toString().trim();
        String loginPwd = etLoginPwd.getText().toString().trim();
        // No request is sent when validation fails; checkInput has already queued the matching
        // message.
        if (checkInput(loginPwd)) {
            String url = URLManager.getInstance().getPhoneLoginUrl();
            RequestParams params = URLManager.getInstance().getPhoneLoginParams(loginPwd, userName, smsSID);
            HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String s) {
                    if (s != null && !TextUtils.isEmpty(s)) {
                        BasicObject<LoginModel> result = new BasicObject<>();
                        result.fromJson(s, LoginModel.class);
                        String code = result.getCode();
                        if (ServerResult.isRequestSuccess(code)) {
                            loginModel = result.getData();
                            if (loginModel != null) {
                                // The setting file's is_login flag and the user file's profile are
                                // written and committed one after the other; other screens can
                                // read either file.
                                SharedPreferences settingSP = getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE);
                                SharedPreferences.Editor settingEditor = settingSP.edit();
                                settingEditor.putBoolean("is_login", true);
                                settingEditor.commit();

                                SharedPreferences userSP = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                                SharedPreferences.Editor userEditor = userSP.edit();
                                userEditor.putString("user_phone", userName);
                                userEditor.putString("user_id", loginModel.getUserId());
                                userEditor.putInt("user_state", loginModel.getUserState());
                                userEditor.putInt("user_level", loginModel.getUserLevel());
                                userEditor.putInt("user_type", loginModel.getUserType());
                                userEditor.putString("user_name", loginModel.getUserName());
                                userEditor.putString("user_nick_name", loginModel.getUserNickName());
                                // Concatenating with an empty string stores these values as
                                // strings, whatever their type on the model.
                                userEditor.putString("user_login_type", loginModel.getUserLoginType() +"");
                                userEditor.putString("user_order_access_token", loginModel.getAccessToken() + "");
                                userEditor.putString("user_unicom_vip_date", loginModel.getVipDate());
                                userEditor.commit();
                                // The carrier check runs asynchronously, so its result may be
                                // written to the user file after this screen has finished.
                                if (PhoneUtil.telecomPhone(userName)) {
                                    telecomIsCrbt();
                                }
                                // The toast is queued before finish so the success message still
                                // appears as the screen closes.
                                handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_SUCCESS, "登录成功"));
                                finish();
                            } else {
                                // A success code without a data payload is reported separately
                                // from an error code.
                                handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "登录失败，没有数据"));
                            }
                        } else {
                            handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "请求失败"));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "服务器异常"));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                    handler.sendMessage(handler.obtainMessage(LOGIN_REQUEST_FAILED, "请求失败"));
                }
            });
        }
    }

    @OnClick({R.id.tvLoginClose, R.id.tvLogin, R.id.tvLoginRegister, R.id.btnLoginCodeSend,
            R.id.ivLoginWX, R.id.ivLoginQQ, R.id.ivLoginWB})
    @Override
    public void onClick(View v) {
        // Each case handles one bound view id; ids not listed here fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.tvLoginClose:
                finish();
                break;
            case R.id.tvLoginRegister:
                Intent intent = new Intent();
                intent.setClass(getContext(), PhoneRegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.btnLoginCodeSend:
                // Reads the phone field directly, without trimming, and then repeats the empty,
                // length and pattern checks from checkInput, leaving out the code checks.
                userName = etLoginName.getText().toString();
                if (userName == null || userName.isEmpty()) {
                    handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "请输入手机号码"));
                } else if (userName.length() < 11) {
                    handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "请输入正确的手机号码"));
                } else {
                    String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
                    Pattern pattern = Pattern.compile(regExp);
                    Matcher matcher = pattern.matcher(userName);
                    if (matcher.matches()) {
                        // Only reached when the number fully matches, so no SMS request is sent
                        // for an invalid number.
                        getSmsCode();
                    } else {
                        handler.sendMessage(handler.obtainMessage(INPUT_CONDITION_FAILED, "手机号码格式不对"));
                    }
                }
                break;

            case R.id.tvLogin:
                login();
                break;

            // The three social buttons differ only in the SHARE_MEDIA value they hand to
            // doOauthVerify.
            case R.id.ivLoginWX:
                doOauthVerify(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.ivLoginQQ:
                doOauthVerify(SHARE_MEDIA.QQ);
                break;

            case R.id.ivLoginWB:
                doOauthVerify(SHARE_MEDIA.SINA);
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the user's platform profile; the result arrives in umAuthListener.
     */
    public void doOauthVerify(SHARE_MEDIA media) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        if (media == SHARE_MEDIA.SINA) {
            // Config.REDIRECT_URL is a static field, so once it is set for SINA it stays set for
            // later calls with other platforms.
            Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
        }
        // The platform's UI returns through onActivityResult, which must forward to the SDK for
        // this listener to be called.
        mShareAPI.getPlatformInfo(LoginActivity.this, media, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without forwarding, the SDK never receives the authorization result and umAuthListener
        // is never called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The toast is shown before the returned map is checked, so it also appears when the
            // map is empty.
            Util.showToast(context, "登录成功");

            String params = "";

            // With an empty map nothing is stored or sent, and the screen still closes.
            if (!map.isEmpty()){

                String login_type = "0";
                String user_id = "";
                String user_name = "";
                String nick_name = "";

                // Each platform reports its identifier under a different key: unionid for WEIXIN,
                // uid for QQ and SINA. The same value becomes both the user id and the user name.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    login_type = Constants.LOGIN_TYPE_WECHAT;
                    user_id = map.get("unionid");
                    user_name = map.get("unionid");
                    nick_name = map.get("screen_name");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    login_type = Constants.LOGIN_TYPE_QQ;
                    user_id = map.get("uid");
                    user_name = map.get("uid");
                    nick_name = map.get("screen_name");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    login_type = Constants.LOGIN_TYPE_WEIBO;
                    user_id = map.get("uid");
                    user_name = map.get("uid");
                    nick_name = map.get("screen_name");
                    // For SINA the status entry is dropped and avatar_large is copied into
                    // profile_image_url before the map is encoded, so the server receives the
                    // avatar under that key.
                    map.remove("status");
                    if (map.containsKey("avatar_large")) {
                        String imageUrl = map.get("avatar_large");
                        map.put("profile_image_url", imageUrl);
                    }
                }

                SharedPreferences userSP = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                SharedPreferences.Editor userEditor = userSP.edit();
                userEditor.putString("user_id", user_id);
                // Third-party logins get fixed defaults for state, level and type instead of
                // server values.
                userEditor.putInt("user_state", 1);
                userEditor.putInt("user_level", 0);
                userEditor.putInt("user_type", 0);
                userEditor.putString("user_name", user_name);
                userEditor.putString("user_nick_name", nick_name);
                userEditor.putString("user_login_type", login_type+"");
                userEditor.commit();

                SharedPreferences sp = getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_login", true);
                editor.commit();


                // Every remaining map entry becomes key=value&, with values URL-encoded as UTF-8
                // and nulls sent as empty strings. For example, uid=42 and screen_name=A B give
                // uid=42&screen_name=A+B&, in the map's iteration order.
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        params += entry.getKey() + "=" + URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue().toString(), "UTF-8") + "&";
                    } catch (UnsupportedEncodingException e) {
                        e.getStackTrace();
                    }
                }
                // The final pair has no trailing ampersand, which ends the query string cleanly.
                params += "loginType=" + login_type;
                if (!TextUtils.isEmpty(params)) {
                    updateUser(params);
                }
            }
            // Runs after updateUser has only queued its request, so the screen closes without
            // waiting for the server.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations only show a toast; the screen stays open so the user can
            // try another method.
            Util.showToast(context, "登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Util.showToast(context, "取消登录");
        }
    };

    private void updateUser(String params) {
        if (params != null && params.length() > 0) {
            // Sent as a GET with the prebuilt, already-encoded query appended after a question
            // mark.
            String url = URLManager.getInstance().getUpdateUser() + "?" + params;
            // Both callbacks are empty, so the response and any failure are ignored.
            HttpUtil.get(getContext(), url, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Asks the server whether the stored phone number has the service this check refers to, and
     * saves the answer as user_is_crbt in the user preferences.
     */
    public void telecomIsCrbt() {
        String url = URLManager.getInstance().getTelecomIsCrbt();
        RequestParams params = URLManager.getInstance().getTelecomIsCrbtParams(userName);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    // The body is parsed as LoginModel only to read its result code; the data
                    // payload is not used.
                    BasicObject<LoginModel> result = new BasicObject<>();
                    result.fromJson(s, LoginModel.class);
                    String code = result.getCode();
                    // A success code stores true and any other code stores false; an empty body or
                    // a request failure leaves the previous value in place.
                    if (ServerResult.isRequestSuccess(code)) {
                        SharedPreferences userSP = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                        SharedPreferences.Editor userEditor = userSP.edit();
                        userEditor.putBoolean("user_is_crbt", true);
                        userEditor.commit();
                    } else {
                        SharedPreferences userSP = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                        SharedPreferences.Editor userEditor = userSP.edit();
                        userEditor.putBoolean("user_is_crbt", false);
                        userEditor.commit();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Drives the send-code button's label: each tick shows the remaining seconds, and finishing
     * re-enables the button.
     */
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restoring clickability here is what allows another code request after the countdown.
            btnLoginCodeSend.setText("重新获取验证码");
            btnLoginCodeSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts the field down rather than using millisUntilFinished, so the first tick moves
            // the label from 120 to 119.
            totalTime--;
            // A zero value is not shown; onFinish replaces the label instead.
            if (totalTime > 0) {
                btnLoginCodeSend.setText(totalTime + "s后重新发送");
            }
        }
    }
}
