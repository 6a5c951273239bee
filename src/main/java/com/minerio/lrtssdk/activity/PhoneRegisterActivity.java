package com.minerio.lrtssdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        ButterKnife.bind(this);
    }


    private void register() {
        String nickname = etPhoneRegisterName.getText().toString();
        String pwd = etPhoneRegisterPwd.getText().toString();
        String code = etPhoneRegisterCode.getText().toString();

    }

    @OnClick({R.id.tvPhoneRegisterCancel, R.id.tvPhoneRegister, R.id.tvPhoneRegisterSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPhoneRegisterCancel:
                finish();
                break;
            case R.id.tvPhoneRegister:
                register();
                break;
            default:
                break;
        }

    }
}
