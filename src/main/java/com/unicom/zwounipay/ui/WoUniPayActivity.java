/*
 * SMS-verification ordering screen, opened through start with a WoUniPayInfo. It shows the product
 * and price and pre-fills an editable phone number. Both buttons first validate the phone and
 * write it back into the shared info. One button requests an SMS code; the other submits the
 * entered code. A success, a server failure or a back press is sent as a local broadcast with the
 * matching action, and the screen then closes.
 */
package com.unicom.zwounipay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zwounipay.R;
import com.unicom.zwounipay.WoPayCenter;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.model.request.SendSmsCodeReq;
import com.unicom.zwounipay.model.request.SmsCodeOrderReq;
import com.unicom.zwounipay.model.response.BaseRes;
import com.unicom.zwounipay.model.response.CommonMessageRes;
import com.unicom.zwounipay.network.RequestCallBack;
import com.unicom.zwounipay.util.PhoneUtil;
import com.unicom.zwounipay.widget.CustomToast;

import java.io.Serializable;

/**
 * 短验订购页面：获取短信验证码，提交验证码订购，结果以广播通知{@link WoPayCenter}
 */
public class WoUniPayActivity extends Activity implements View.OnClickListener {
    /**
     * One key shared by start and onCreate for passing the pay info.
     */
    private static final String EXTRA_PAY_INFO = "wounipay_info";

    private WoUniPayInfo woUniPayInfo;
    private EditText etPhone;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnConfirm;

    public static void start(Activity activity, WoUniPayInfo woUniPayInfo) {
        Intent intent = new Intent(activity, WoUniPayActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, woUniPayInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wounipay_activity_order);
        // onCreate uses this object without a null check, so the activity must be launched through
        // start or with the same extra.
        woUniPayInfo = (WoUniPayInfo) getIntent().getSerializableExtra(EXTRA_PAY_INFO);

        TextView tvProduct = (TextView) findViewById(R.id.wounipay_tv_product);
        etPhone = (EditText) findViewById(R.id.wounipay_et_phone);
        etCode = (EditText) findViewById(R.id.wounipay_et_code);
        btnGetCode = (Button) findViewById(R.id.wounipay_btn_get_code);
        btnConfirm = (Button) findViewById(R.id.wounipay_btn_confirm);

        // Example: trade name "A" and price "5" give "A  资费：5"; an empty name with that price
        // gives "  资费：5".
        String product = TextUtils.isEmpty(woUniPayInfo.getTradeName()) ? "" : woUniPayInfo.getTradeName();
        if (!TextUtils.isEmpty(woUniPayInfo.getPrice())) {
            product += "  资费：" + woUniPayInfo.getPrice();
        }
        tvProduct.setText(product);
        etPhone.setText(woUniPayInfo.getUsercode());
        btnGetCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Both buttons stop here on an invalid phone, before any request is sent.
        if (!PhoneUtil.isValidPhone(phone)) {
            CustomToast.showToast(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // Writing the phone back before either request means both requests and the success
        // broadcast carry the number currently entered.
        woUniPayInfo.setUsercode(phone);
        if (v.getId() == R.id.wounipay_btn_get_code) {
            sendSmsCode();
        } else if (v.getId() == R.id.wounipay_btn_confirm) {
            String smsCode = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                CustomToast.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                return;
            }
            order(smsCode);
        }
    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode() {
        // Disabled while the request is in flight to block duplicate sends, and re-enabled on
        // either outcome.
        btnGetCode.setEnabled(false);
        new SendSmsCodeReq(woUniPayInfo).request(new RequestCallBack<CommonMessageRes>() {
            @Override
            public void onSuccess(CommonMessageRes response) {
                btnGetCode.setEnabled(true);
                CustomToast.showToast(WoUniPayActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(BaseRes response) {
                btnGetCode.setEnabled(true);
                CustomToast.showToast(WoUniPayActivity.this, response.getWrongmessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 提交验证码订购
     */
    private void order(String smsCode) {
        // Not re-enabled, because both outcomes close the screen through finishWithResult.
        btnConfirm.setEnabled(false);
        new SmsCodeOrderReq(smsCode, woUniPayInfo).request(new RequestCallBack<CommonMessageRes>() {
            @Override
            public void onSuccess(CommonMessageRes response) {
                finishWithResult(WoPayCenter.WOUNIPAY_ACTION_SUCCESS, woUniPayInfo);
            }

            @Override
            public void onFail(BaseRes response) {
                finishWithResult(WoPayCenter.WOUNIPAY_ACTION_FAILURE, response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; instead, a failure with code "9991" and a
        // cancel message is broadcast, and finishWithResult closes the page.
        BaseRes cancel = new BaseRes();
        cancel.setCode("9991");
        cancel.setWrongmessage("用户取消订购");
        finishWithResult(WoPayCenter.WOUNIPAY_ACTION_FAILURE, cancel);
    }

    /**
     * 广播订购结果(附加数据以广播名为键)并关闭页面
     */
    private void finishWithResult(String action, Serializable result) {
        Intent intent = new Intent(action);
        // Restricting the intent to this package keeps its receiver inside this app, in addition
        // to the broadcast being local.
        intent.setPackage(getPackageName());
        // The extra's key is the action itself, so a receiver reads it using the intent's action.
        // Success carries the pay info and failure carries a BaseRes.
        intent.putExtra(action, result);
        // Sent before finish so the result is delivered even as the page closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
