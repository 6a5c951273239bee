/*
 * Drives a payment order from an Activity. go2Order validates the order info, looks up the auth
 * type for its pay code, and then either starts WoUniPayActivity for SMS verification (type "1")
 * or opens the WoCap verification page (type "2") before placing the order. Results reach the
 * single ResultCallback: through a local broadcast on the SMS path, or directly from request
 * callbacks on the CAP path. The public IP, fetched asynchronously at construction and on each
 * order, is shared state that enables phone-number prefill when present. go2QuitOrder cancels an
 * order on its own path, and onDestory drops the callback, pending messages and SDK resources.
 */
package com.unicom.zwounipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.neusoft.wocap.Interface.OnResultListener;
import com.neusoft.wocap.sdk.WoCap;
import com.neusoft.wocap.sdk.WoCapSDK;
import com.unicom.zwounipay.config.PayConfig;
import com.unicom.zwounipay.config.ServerConfig;
import com.unicom.zwounipay.util.CipherUtil;
import com.unicom.zwounipay.util.HashUtil;
import com.unicom.zwounipay.util.IpFetcher;
import com.unicom.zwounipay.util.Logger;
import com.unicom.zwounipay.delegate.ResultCallback;
import com.unicom.zwounipay.model.entity.AuthTypeInfo;
import com.unicom.zwounipay.model.entity.QuitOrderInfo;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.model.request.GetAuthentyTypeReq;
import com.unicom.zwounipay.model.request.OrderSdkUniAuthReq;
import com.unicom.zwounipay.model.request.QuitOrderReq;
import com.unicom.zwounipay.model.response.AuthTypeAndAutoNumRes;
import com.unicom.zwounipay.model.response.BaseRes;
import com.unicom.zwounipay.model.response.CommonMessageRes;
import com.unicom.zwounipay.network.NetworkStatus;
import com.unicom.zwounipay.network.RequestCallBack;
import com.unicom.zwounipay.ui.WoUniPayActivity;
import com.unicom.zwounipay.widget.CustomProgressDialog;

/**
 * 沃支付控制类
 */
public class WoPayCenter {

    private static final String TAG = "WoPayCenter";

    /**
     * 订购成功广播的通告
     */
    public static final String WOUNIPAY_ACTION_SUCCESS = "wounipay_action_success";

    /**
     * 订购失败广播的通告
     */
    public static final String WOUNIPAY_ACTION_FAILURE = "wounipay_action_failure";
    /**
     * Handler message code that carries a built WoCap to openCapVerifyCodePage after the prefill
     * delay.
     */
    private static final int OPEN_CAP_VERIFY_PAGE = 1000;
    private Activity mActivity;
    //沃支付返回的支付结果
    private ResultCallback resultCallback;
    /**
     * Set by go2Order and read by every later step; it is changed in place when the CAP page
     * returns a different phone.
     */
    private WoUniPayInfo woUniAuthInfo;
    private WoCapSDK woCapSDK;
    private IpFetcher ipFetcher;
    /**
     * Written by the IpFetcher callback and may still be null when openCapSdk runs, in which case
     * prefill is skipped.
     */
    private String mNetIp;
    private CustomProgressDialog getTypeInfoProgress;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread posts the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPEN_CAP_VERIFY_PAGE) {
                WoCap woCap = (WoCap) msg.obj;
                openCapVerifyCodePage(woCap);
            }
        }
    };

    /**
     * Starts SDK init and the IP fetch immediately, so the IP may already be known when an order
     * begins.
     */
    public WoPayCenter(Activity mActivity) {
        if (mActivity == null) {
            throw new IllegalArgumentException("The argument mActivity cannot be null!");
        }
        this.mActivity = mActivity;
        initWoCapSdk(mActivity);
        getNetIp();
    }

    /**
     * 异步获取netip
     */
    private void getNetIp() {
        if (ipFetcher == null) {
            ipFetcher = new IpFetcher();
        }
        ipFetcher.fetchIp(new IpFetcher.IpCallback() {
            @Override
            public void onIpResult(String ip) {
                Logger.info(TAG, "netIp:" + ip);
                mNetIp = ip;
            }
        });
    }


    /**
     * The callback may be null; every result path checks it before calling.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Invalid info fails synchronously with STATUS_FAIL and stops. Otherwise it stores the info,
     * refreshes the IP, sets the global PayConfig.clientId and starts the auth-type lookup.
     */
    public void go2Order(WoUniPayInfo woUniAuthInfo) {
        if (!ServerConfig.isWoUniPayInfoValid(woUniAuthInfo)) {
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "缺少必要参数");
            }
            return;
        }
        WoPayCenter.this.woUniAuthInfo = woUniAuthInfo;
        getNetIp();
        PayConfig.clientId = woUniAuthInfo.getClientid();
        getAuthTypeAndAutoFillInfo();
    }


    /**
     * 取消订购
     *
     * @param context
     * @param quitOrderInfo
     */
    public void go2QuitOrder(Context context, final QuitOrderInfo quitOrderInfo) {
        // Shows its own dialog on the given context rather than on mActivity, and on success
        // reports the original quitOrderInfo instead of the response.
        if (!ServerConfig.isQuitOrderInfoValid(quitOrderInfo)) {
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "缺少必要参数");
            }
            return;
        }
        final CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setMessage("");
        dialog.show();

        QuitOrderReq quitOrderReq = new QuitOrderReq(quitOrderInfo);
        quitOrderReq.request(new RequestCallBack<CommonMessageRes>() {
            @Override
            public void onSuccess(CommonMessageRes baseRes) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (resultCallback != null) {
                    resultCallback.success(quitOrderInfo);
                }
            }

            @Override
            public void onFail(BaseRes baseRes) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (resultCallback != null) {
                    resultCallback.failure(baseRes.getCode(), baseRes.getWrongmessage());
                }
            }
        });
    }

    /**
     * 获取认证方式和自动认证开关
     */
    private void getAuthTypeAndAutoFillInfo() {
        // On the CAP path this dialog stays up until openCapVerifyCodePage dismisses it.
        showGetTypeInfoProgress();
        GetAuthentyTypeReq getAuthentyTypeReq = new GetAuthentyTypeReq(woUniAuthInfo.getPaycode());
        getAuthentyTypeReq.request(new RequestCallBack<AuthTypeAndAutoNumRes>() {
            @Override
            public void onSuccess(AuthTypeAndAutoNumRes authTypeAndAutoNumRes) {
                AuthTypeInfo message = authTypeAndAutoNumRes.getMessage();
                parseAuthAndAutoFillInfo(message);
            }

            @Override
            public void onFail(BaseRes authTypeAndAutoNumRes) {
                // A failed lookup does not abort the flow: it substitutes authtype "2" with
                // prefill switch "0", so the CAP page opens without phone prefill.
                dismissGetTypeInfoProgress();
                AuthTypeInfo ifo = new AuthTypeInfo();
                ifo.setAuthtype("2");
                ifo.setAuto_fill_num_switch("0");
                parseAuthAndAutoFillInfo(ifo);
            }
        });
    }

    /**
     * Clears the reference only when the dialog was showing; a dialog that was created but is
     * hidden is kept for reuse.
     */
    private void dismissGetTypeInfoProgress() {
        if (getTypeInfoProgress != null) {
            if (getTypeInfoProgress.isShowing()) {
                getTypeInfoProgress.dismiss();
                getTypeInfoProgress = null;
            }
        }
    }

    private void showGetTypeInfoProgress() {
        if (getTypeInfoProgress == null) {
            getTypeInfoProgress = new CustomProgressDialog(mActivity);
            getTypeInfoProgress.setMessage("");
        }
        getTypeInfoProgress.show();
    }

    /**
     * For example, authtype "1" opens the SMS page, "2" opens the CAP SDK and leaves the dialog
     * up, and any other value or a null info fails with STATUS_FAIL.
     */
    private void parseAuthAndAutoFillInfo(AuthTypeInfo authTypeInfo) {
        if (authTypeInfo != null) {
            if (TextUtils.equals("1", authTypeInfo.getAuthtype())) {//调起短验页面
                dismissGetTypeInfoProgress();
                openDuanYan();
            } else if (TextUtils.equals("2", authTypeInfo.getAuthtype())) {//调起CAP认证页面
                openCapSdk(authTypeInfo.getAuto_fill_num_switch());
            } else {//获取类型失败
                dismissGetTypeInfoProgress();
                if (resultCallback != null) {
                    resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "无效的认证方式");
                }
            }
        } else {
            dismissGetTypeInfoProgress();
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "无效的认证方式");
            }
        }
    }

    /**
     * 初始化沃认证SDK
     *
     * @param context
     */
    private void initWoCapSdk(Context context) {
        woCapSDK = WoCapSDK.getInstance(context);
    }

    /**
     * A receiver is registered only if a callback is set at this moment. Each call registers a new
     * receiver, which unregisters itself after the first success or failure broadcast.
     */
    private void openDuanYan() {
        WoUniPayActivity.start(mActivity, woUniAuthInfo);
        if (mActivity != null && resultCallback != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WOUNIPAY_ACTION_SUCCESS);
            intentFilter.addAction(WOUNIPAY_ACTION_FAILURE);
            PayResultReceiver payResultReceiver = new PayResultReceiver();
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * 短验广播的接收器信息
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than the two handled below are ignored, and the receiver stays
            // registered.
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), WOUNIPAY_ACTION_SUCCESS)) {
                Logger.info(TAG, "BroadcastReceiver - success");
                if (resultCallback != null) {
                    WoUniPayInfo woUniPayInfo = (WoUniPayInfo) intent.getSerializableExtra(WOUNIPAY_ACTION_SUCCESS);
                    resultCallback.success(woUniPayInfo);
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } else if (TextUtils.equals(intent.getAction(), WOUNIPAY_ACTION_FAILURE)) {
                Logger.info(TAG, "BroadcastReceiver - failure");
                if (resultCallback != null) {
                    BaseRes baseRes = (BaseRes) intent.getSerializableExtra(WOUNIPAY_ACTION_FAILURE);
                    resultCallback.failure(baseRes.getCode(), baseRes.getWrongmessage());
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }


    /**
     * 调起CAP SDK
     */
    private void openCapSdk(String isOpenAutoPhone) {
        if (woCapSDK == null) {
            initWoCapSdk(mActivity);
        }
        // Prefill happens only when the switch is "1" and an IP is known. Then getPhoneNumber is
        // requested, and the page opens 300 * 2 = 600 ms later instead of immediately.
        long delayTime = 0;
        //获取手机号码
        if (TextUtils.equals("1", isOpenAutoPhone) && !TextUtils.isEmpty(mNetIp)) {
            woCapSDK.getPhoneNumber(mNetIp);
            delayTime = 300 * 2;
        }
        String clientId;
        try {
            // A failure in either decryption ends the whole flow: it dismisses the dialog and
            // reports STATUS_FAIL.
            clientId = CipherUtil.decrypt("", "wopay");
        } catch (Exception e) {
            dismissGetTypeInfoProgress();
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "");
            }
            Log.e(TAG, "");
            e.printStackTrace();
            return;
        }
        String secretSource;
        try {
            secretSource = CipherUtil.decrypt("", "wopay");
        } catch (Exception e) {
            dismissGetTypeInfoProgress();
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "");
            }
            Log.e(TAG, "");
            e.printStackTrace();
            return;
        }
        // authNo is the current millisecond time followed by a random suffix. 1 + random * 9 lies
        // in [1, 10), and times 10000 truncates to 10000..99999, so the suffix always has five
        // digits; for example, random 0.5 gives 5.5 * 10000 = 55000.
        String authNo = System.currentTimeMillis() + "" + (int) ((1 + Math.random() * (9)) * (1000 * 10));
        // The secret sent to the SDK is the MD5 of the decrypted secret followed by authNo, so it
        // changes with every authNo.
        String sign = HashUtil.md5(secretSource + authNo);
        WoCap.Builder builder = new WoCap.Builder();
        builder.clientId(clientId)
                .clientSecret(sign)
                .authNo(authNo)
                .phoneNumber(woUniAuthInfo.getUsercode())
                .productName(woUniAuthInfo.getTradeName())
                .productPrice(woUniAuthInfo.getPrice())
                .productType(orderType2ProductType(woUniAuthInfo.getOrdertype()))
                .serviceNumber(woUniAuthInfo.getServicePhone())
                .orientation(woUniAuthInfo.getVerticalStyle())
                .themeColor(woUniAuthInfo.getPageStyle())
                .editPhoneNum(TextUtils.isEmpty(woUniAuthInfo.getUsercode()))
                .productId(String.valueOf(System.currentTimeMillis()))
                .authType(1);
        // Uses the same condition as the prefill step, so netIp is set only when getPhoneNumber
        // was requested.
        if (TextUtils.equals("1", isOpenAutoPhone) && !TextUtils.isEmpty(mNetIp)) {
            builder.netIp(mNetIp);
        }
        WoCap woCap = builder.build();
        // mHandler is null after onDestory; in that case the page never opens and no result is
        // reported.
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = OPEN_CAP_VERIFY_PAGE;
            message.obj = woCap;
            mHandler.sendMessageDelayed(message, delayTime);
        }
    }


    /**
     * 打开CAP 短验码页面
     */
    private void openCapVerifyCodePage(final WoCap woCap) {
        // Result code "1" is a user cancel, reported as "9991". Codes "3" and "4" place the order,
        // first adopting the returned phone if it is non-empty and differs. Any other code fails
        // with STATUS_FAIL.
        dismissGetTypeInfoProgress();
        if (woCap != null) {
            woCapSDK.openVerifyCodePage(mActivity, woCap, new OnResultListener() {
                @Override
                public void onPageResult(String resultCode, String authNo, String phone, String isResult) {
                    if (TextUtils.equals("1", resultCode)) {
                        if (resultCallback != null) {
                            resultCallback.failure("9991", "用户取消订购");
                        }
                    } else if (TextUtils.equals("3", resultCode) || TextUtils.equals("4", resultCode)) {
                        if (!TextUtils.isEmpty(phone) && !TextUtils.equals(woUniAuthInfo.getUsercode(), phone)) {
                            woUniAuthInfo.setUsercode(phone);
                        }
                        go2OrderCapSdk(mActivity, authNo, woUniAuthInfo);
                    } else {
                        if (resultCallback != null) {
                            resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "");
                        }
                    }
                }
            });
        } else {
            if (resultCallback != null) {
                resultCallback.failure(NetworkStatus.STATUS_FAIL.getCode(), "");
            }
        }
    }

    /**
     * 产品类型与订单类型之间的转化
     *
     * @param ordertype 订单类型
     * @return 产品类型
     */
    private int orderType2ProductType(String ordertype) {
        // Maps "3" to 1, "1" to 2, and anything else, including null, to 0.
        if (TextUtils.equals("3", ordertype)) {
            return 1;
        } else if (TextUtils.equals("1", ordertype)) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * CAP下单
     *
     * @param mActivity
     */
    private void go2OrderCapSdk(Activity mActivity, String authNo, final WoUniPayInfo payInfo) {
        final CustomProgressDialog dialog = new CustomProgressDialog(mActivity);
        dialog.setMessage("");
        dialog.show();

        OrderSdkUniAuthReq orderSdkUniAuthReq = new OrderSdkUniAuthReq(payInfo, authNo);
        orderSdkUniAuthReq.request(new RequestCallBack<BaseRes>() {
            @Override
            public void onSuccess(BaseRes baseRes) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (resultCallback != null) {
                    resultCallback.success(payInfo);
                }
            }

            @Override
            public void onFail(BaseRes baseRes) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A null response falls back to STATUS_FAIL's code and response text.
                if (resultCallback != null) {
                    String code = NetworkStatus.STATUS_FAIL.getCode();
                    String errMsg = NetworkStatus.STATUS_FAIL.getResponseStr();
                    if (baseRes != null) {
                        code = baseRes.getCode();
                        errMsg = baseRes.getWrongmessage();
                    }
                    resultCallback.failure(code, errMsg);
                }
            }
        });
    }

    /**
     * Clears the callback first, so requests still in flight report nothing; removing all handler
     * messages also cancels a pending CAP page open.
     */
    public void onDestory() {
        resultCallback = null;
        dismissGetTypeInfoProgress();
        if (ipFetcher != null) {
            ipFetcher.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (woCapSDK != null) {
            woCapSDK.onDestory();
        }
    }
}
