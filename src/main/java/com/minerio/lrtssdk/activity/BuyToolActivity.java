/*
 * Lets the user order one of two membership tiers. A tier click reads the saved phone number and
 * asks the order server for an order at price "1000" or "1500". If the JSON reply has status
 * "000000", the whole reply is handed to WoPayCenter. WoPayCenter reports the outcome through
 * resultCallback as a toast. The pay center is built in onCreate, before any click can reach
 * getOrder, and released in onDestroy; the back row just finishes the screen.
 */
package com.minerio.lrtssdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ValueUtil;
import com.unicom.zwounipay.WoPayCenter;
import com.unicom.zwounipay.delegate.ResultCallback;
import com.unicom.zwounipay.model.entity.BaseBean;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.widget.CustomToast;

import org.apache.http.Header;

/*
 *订购会员
 */
public class BuyToolActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout llFifVip;
    LinearLayout llTenVip;
    LinearLayout llTitleLeft;

    private WoPayCenter woPayCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tool);
        llFifVip = (LinearLayout) findViewById(R.id.llFifVip);
        llTenVip = (LinearLayout) findViewById(R.id.llTenVip);
        llTitleLeft = (LinearLayout) findViewById(R.id.llTitleLeft);
        llFifVip.setOnClickListener(this);
        llTenVip.setOnClickListener(this);
        llTitleLeft.setOnClickListener(this);
        llTitleLeft.setVisibility(View.VISIBLE);

        // Created and wired here so that go2Order in getOrder's success path has a pay center
        // whose results already go to resultCallback.
        woPayCenter = new WoPayCenter(this);
        woPayCenter.setResultCallback(resultCallback);
    }

    @Override
    public void onClick(View view) {
        Log.i("BuyToolActivity", "onClick:  订购");
        switch (view.getId()) {
            case R.id.llTenVip:
                // Each tier sends a fixed price string, passed unchanged into the price query
                // parameter.
                getOrder("1000");
                break;
            case R.id.llFifVip:
                getOrder("1500");
                break;
            case R.id.llTitleLeft:
                finish();
                break;
            default:
                break;
        }
    }

    private void getOrder(String price) {
        //获取账号信息
        SharedPreferences sp = getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        // The empty default covers a user who never logged in: the check below then shows the
        // re-login toast and sends no request.
        String userPhone = sp.getString("user_id", "");
        if (!ValueUtil.StringEmpty(userPhone)) {
            String parameters = "?method=order&cpid=1027&phone=" + userPhone + "&price=" + price;
            String url = "http://api.ringsdk.example:8209/requestApi/v144/wrdy/appsdkAuth" + parameters;
            HttpUtil.get(getContext(), url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Toast.makeText(getContext(), "服务器异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // An empty body gets its own "busy" message, distinct from the transport
                    // failure handled in onFailure.
                    if (responseString == null || TextUtils.isEmpty(responseString)) {
                        Toast.makeText(getContext(), "服务器繁忙，请稍候再试！", Toast.LENGTH_SHORT).show();
                    } else {
                        //订单信息，字段同WoUniPayInfo
                        JSONObject order;
                        // A parse error is folded into null so that malformed text ends in the
                        // same "order failed" toast as a reply whose status is not "000000".
                        try {
                            order = JSON.parseObject(responseString);
                        } catch (JSONException e) {
                            order = null;
                        }
                        if (order != null && "000000".equalsIgnoreCase(order.getString("status"))) {
                            // The reply object is mapped field by field onto WoUniPayInfo, so the
                            // server's order fields become the payment details directly.
                            woPayCenter.go2Order(JSON.toJavaObject(order, WoUniPayInfo.class));
                        } else {
                            Toast.makeText(getContext(), "订购失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), "账号信息异常，请重新登录！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A field initializer runs before onCreate, so this callback is already non-null when
     * setResultCallback receives it.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void success(BaseBean infoBean) {
            CustomToast.showToast(getContext(), "订购成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void failure(String code, String message) {
            CustomToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // woPayCenter is assigned only in onCreate, so the check covers a destroy that happens
        // without it.
        if (woPayCenter != null) {
            woPayCenter.onDestory();
        }
    }
}
