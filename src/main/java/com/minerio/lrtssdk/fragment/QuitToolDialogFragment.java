/*
 * Shows a full-screen dialog in which the logged-in user cancels a monthly membership, and runs
 * the cancellation in three steps. Tapping the ly_buy_tool row asks the backend for a quit order.
 * On status "000000" the order is copied into a QuitOrderInfo and handed to WoPayCenter, which
 * reports back through resultCallback. That callback closes the dialog, shows a toast and, for
 * quit outcomes, reports the result to the backend through recordQuitOrder. The price passed in
 * the arguments picks the tip text and is sent with every request.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.model.QuitOrderModel;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ValueUtil;
import com.unicom.zwounipay.WoPayCenter;
import com.unicom.zwounipay.delegate.ResultCallback;
import com.unicom.zwounipay.model.entity.BaseBean;
import com.unicom.zwounipay.model.entity.QuitOrderInfo;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.widget.CustomToast;

import org.apache.http.Header;

/*
 *退订对话框
 */
public class QuitToolDialogFragment extends DialogFragment{

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ly_close)
    LinearLayout lyClose;
    @BindView(R.id.ly_buy_tool)
    LinearLayout lyBuyTool;

    /**
     * Set from getActivity() in onCreateDialog; the requests and toasts use it, so they rely on
     * the dialog having been created.
     */
    Context mContext;

    private WoPayCenter woPayCenter;
    /**
     * Built once and cached, so repeated onCreateDialog calls return the same dialog without
     * inflating or binding again.
     */
    private Dialog dialog;
    private boolean canBuy = false;
    /**
     * Defaults to 1000 and is replaced from the arguments; it is sent as its decimal string, e.g.
     * 1500 becomes "1500".
     */
    private int price = 1000;
    private boolean isDouble = true;
    /**
     * code and number come from the arguments and are only logged in this class.
     */
    private String code;
    private String number;
    @BindView(R.id.tvShowTipS)
    TextView tvShowTipS;

    /**
     * Returns the current activity directly rather than the cached mContext field.
     */
    public Context getmContext(){
        return getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            //更改样式  设置屏幕全屏显示
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quit_tool, null);
            // Binding must happen before tvShowTipS is used below, or the field would still be
            // null.
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);//填充对话框的布局
            mContext=getActivity();

            // Each dialog owns its own WoPayCenter; the callback is registered before any quit can
            // start, and the instance is released in onDestroy.
            woPayCenter = new WoPayCenter(getActivity());
            woPayCenter.setResultCallback(resultCallback);

            //获取价格
            Bundle args = getArguments();
            // Without arguments, price stays 1000 but the tip keeps the layout's text, because the
            // text is only set inside this block.
            if (args!=null){
                // Logs the price before the arguments are applied, so it always shows the default
                // 1000.
                Log.i(ImageLoader.TAG, "onCreateDialog: 价格是:"+price);

                // A missing "price" key yields 800, which matches neither branch below, so the tip
                // text is left unchanged; 1000 and 1500 each select their own message.
                price = args.getInt("price",800);//获取带过来的价格
                code = args.getString("code");//获取带过来的code
                number = args.getString("number");//获取带过来的number

                Log.i(ImageLoader.TAG, "onCreateDialog: 参数是什么呢:code:"+code+"  ---number"+number+"---price:"+price);

                if (price == 1000){
                    tvShowTipS.setText("您正在退订示例体验会员10元包月业务，联通沃阅读代扣，示例有声供客服电话：020-55550100。");
                }else if (price == 1500){
                    tvShowTipS.setText("您正在退订示例荣耀会员15元包月业务，联通沃阅读代扣，示例有声供客服电话：020-55550100。");
                }
            }


        }
         return dialog;
    }

    /**
     * Turns the row's clickability off during a request and back on when the response arrives,
     * which blocks duplicate quit requests.
     */
    private void toggleLyBuyTool(boolean canClick){
        if (canClick){
            lyBuyTool.setClickable(true);
        }else {
            lyBuyTool.setClickable(false);
        }
    }

    @OnClick({R.id.ly_close, R.id.ly_buy_tool, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                QuitToolDialogFragment.this.dismiss();
                break;
            case R.id.ly_close:
                QuitToolDialogFragment.this.dismiss();
                break;
            // The close icon and close row above only dismiss the dialog; this row starts the
            // network flow.
            case R.id.ly_buy_tool:
                //请求期间禁止再次点击
                toggleLyBuyTool(false);
                Log.i(ImageLoader.TAG, "onClick: 我被单击了 退订业务");
                //提交订单，然后再退订真实产品
                getQuitOrder(String.valueOf(price));
                break;
        }
    }


    private void getQuitOrder(String price) {
        //获取账号信息
        SharedPreferences sp = mContext.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userPhone = sp.getString("user_id", "");
        // With an empty phone number no request is sent; the user gets a toast and the dialog
        // closes.
        if (!ValueUtil.StringEmpty(userPhone)){
            String parameters = "?method=quit&cpid=1027&phone=" + userPhone +"&price="+ price;
            String url = "http://api.ringsdk.example:8209/requestApi/v144/wrdy/appsdkAuth" + parameters;
            HttpUtil.get(mContext, url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On transport failure the row is re-enabled and the dialog stays open so the
                    // user can retry.
                    toggleLyBuyTool(true);
                    Toast.makeText(mContext, "服务器异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    toggleLyBuyTool(true);
                    Log.i(ImageLoader.TAG, "onSuccess: "+responseString);
                    // TextUtils.isEmpty also returns true for null, so this one test covers a
                    // missing body as well as an empty one.
                    if (responseString == null || TextUtils.isEmpty(responseString)){
                        Toast.makeText(mContext, "服务器繁忙，请稍候再试！", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else{
                        QuitOrderModel quitOrderModel = JSON.parseObject(responseString, QuitOrderModel.class);
                        if (quitOrderModel!=null){
                            // Status strings are compared case-insensitively: "000000" goes on to
                            // the SDK, "-202" and "-2031" each get their own message, and any
                            // other status falls to a generic failure; every branch except the
                            // first closes the dialog.
                            if (quitOrderModel.getStatus().equalsIgnoreCase("000000")){
                                quitOrder(quitOrderModel);
                            }else if (quitOrderModel.getStatus().equalsIgnoreCase("-202")){
                                Toast.makeText(mContext, "登录号码没有开通会员，无需退订！", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                            else if (quitOrderModel.getStatus().equalsIgnoreCase("-2031")){
                                Toast.makeText(mContext, "登录号码已经退订，无需再次退订！", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                            else{
                                Toast.makeText(mContext, "退订失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }else{
                            Toast.makeText(mContext, "退订失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }
            });
        }else{
            Toast.makeText(mContext, "账号信息异常，请重新登录！", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }


    /*
     *调用后台，记录退订信息
     */
    private void recordQuitOrder(String price,String callBackParam) {
        //获取账号信息
        SharedPreferences sp = mContext.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userPhone = sp.getString("user_id", "");
        if (!ValueUtil.StringEmpty(userPhone)){
            // Same endpoint as getQuitOrder but with cpid 1029, plus callBackParam appended as
            // given; it already starts with '&', e.g. "&callback=quit&rs=...&code=000000".
            String parameters = "?method=quit&cpid=1029&phone=" + userPhone +"&price="+ price+callBackParam;
            String url = "http://api.ringsdk.example:8209/requestApi/v144/wrdy/appsdkAuth" + parameters;
            // Both callbacks only log, so a failed report is never shown to the user and nothing
            // is retried.
            HttpUtil.get(mContext, url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.i(ImageLoader.TAG, "onFailure:失败 ，记录退订信息："+responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i(ImageLoader.TAG, "onFailure: 成功，记录退订信息："+responseString);
                }
            });
        }
    }

    /**
     * Copies the eight order fields from the server response into the SDK's QuitOrderInfo; the
     * outcome comes back later and asynchronously through resultCallback.
     */
    private void quitOrder(QuitOrderModel quitOrderModel) {
        QuitOrderInfo quitOrderInfoBean = new QuitOrderInfo();

        quitOrderInfoBean.setUsercode(quitOrderModel.getUsercode());
        quitOrderInfoBean.setClientid(quitOrderModel.getClientid());
        quitOrderInfoBean.setKey(quitOrderModel.getKey());
        quitOrderInfoBean.setKeyversion(quitOrderModel.getKeyversion());
        quitOrderInfoBean.setOrdertype(quitOrderModel.getOrdertype());
        quitOrderInfoBean.setOrderid(quitOrderModel.getOrderid());
        quitOrderInfoBean.setPaytype(quitOrderModel.getPaytype());
        quitOrderInfoBean.setPaycode(quitOrderModel.getPaycode());
        woPayCenter.go2QuitOrder(mContext, quitOrderInfoBean);
    }

    /**
     * Both outcomes dismiss the dialog first, and then report according to the result type.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void success(BaseBean infoBean) {
            dismiss();
            // A WoUniPayInfo result only shows a success toast; only a QuitOrderInfo result is
            // reported to the backend, with code 000000.
            if (infoBean instanceof WoUniPayInfo) {
                CustomToast.showToast(mContext, "订购成功", Toast.LENGTH_SHORT);
            } else if (infoBean instanceof QuitOrderInfo) {
                //记录退订信息
                recordQuitOrder(String.valueOf(price),"&callback=quit&rs=退订成功&code=000000");
                CustomToast.showToast(mContext, "退订成功", Toast.LENGTH_SHORT);
            }
        }


        @Override
        public void failure(String code, String message) {
            // Any failure is reported as a quit with code -10000, whatever operation failed, and
            // the SDK's own message is shown.
            dismiss();
            //记录退订信息
            recordQuitOrder(String.valueOf(price),"&callback=quit&rs=退订失败&code=-10000");
            CustomToast.showToast(mContext, message, Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that was destroyed before onCreateDialog ever created
        // the pay center.
        if (woPayCenter != null) {
            woPayCenter.onDestory();
        }
    }
}
