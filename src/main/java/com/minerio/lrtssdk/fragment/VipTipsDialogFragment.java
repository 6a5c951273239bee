/*
 * Shows the membership tips dialog and branches on the member level passed in its arguments.
 * onCreateDialog inflates and binds the layout once, reads "vipType", and sets the title, button
 * text and backgrounds for level 8 or for any other value. onClick then dismisses the dialog,
 * opens an order or unsubscribe dialog, or starts a describe activity. It chooses by level and by
 * whether PhoneUtil.telecomPhone accepts a stored number. unsubTelecom posts an unsubscribe
 * request and shows a result tips dialog with tipsType 5 or 6.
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
import com.minerio.lrtssdk.activity.VipDescribeActivity;
import com.minerio.lrtssdk.activity.VipTelecomDescribeActivity;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipTipsDialogFragment extends DialogFragment {
  @BindView(R.id.llVipTipsUnsub)
  LinearLayout llVipTipsUnsub;
  @BindView(R.id.llVipTipsAbout)
  LinearLayout llVipTipsAbout;
  @BindView(R.id.llVipTipsLayout)
  LinearLayout llVipTipsLayout;
  @BindView(R.id.ivVipTipsClose)
  ImageView ivVipTipsClose;
  @BindView(R.id.rlVipTipsLayout)
  RelativeLayout rlVipTipsLayout;
  @BindView(R.id.tvVipTipsTitle)
  TextView tvVipTipsTitle;
  @BindView(R.id.tvVipTipsUnsub)
  TextView tvVipTipsUnsub;


  /**
   * Cached so that a repeated onCreateDialog call reuses the inflated, already bound view instead
   * of inflating and binding again.
   */
  private Dialog dialog;
  /** 用户会员级别*/
  private int userLevel = 0;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Only the first call inflates and binds. The arguments and texts below are applied on every
    // call, so new arguments still take effect on the cached dialog.
    if(dialog == null){
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vip_tips, null);
      ButterKnife.bind(this, view);
      dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
      dialog.setContentView(view);
    }

    Bundle bundle = getArguments();
    if(bundle != null){
      // A missing "vipType" key leaves 0, so without arguments the dialog shows the non-member
      // texts.
      userLevel = bundle.getInt("vipType", 0);
    }

    //判断点开的是哪个界面
    if(userLevel == 8){  //开通了会员
      // Only level 8 counts as a member here. Any other value, such as 0 or 5, takes the else
      // branch, which also swaps the two button backgrounds.
      tvVipTipsTitle.setText("尊敬的草莓会员");
      tvVipTipsUnsub.setText("退订会员");
    }else{  //未开通会员
      llVipTipsUnsub.setBackgroundResource(R.drawable.corner_order_button_red);
      llVipTipsAbout.setBackgroundResource(R.drawable.corner_order_button_gary);
      tvVipTipsTitle.setText("你还未开通草莓会员");
      tvVipTipsUnsub.setText("开通会员");
    }

    return dialog;
  }

  /**
   * These ids match the four listeners set in VipTipsDialogFragment_ViewBinding. onClick receives
   * the tapped view and switches on its id.
   */
  @OnClick({
      R.id.rlVipTipsLayout,
      R.id.llVipTipsUnsub,
      R.id.llVipTipsAbout,
      R.id.ivVipTipsClose
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rlVipTipsLayout:        //背景区域和关闭按钮都可以点击关闭
      case R.id.ivVipTipsClose:
        dismiss();
        break;

      case R.id.llVipTipsUnsub:     //开通/退订会员
        //防止重复点击
        if(!ClickUtil.isDoubleClick(1)){
          // ClickUtil.isDoubleClick(1) guards this whole branch, so a quick second tap does not
          // open a second dialog. The time window is decided inside ClickUtil.
          if(userLevel == 8){    //开通了会员，需要退订
            //判断是否是电信用户
            SharedPreferences preferences = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
            // The number comes from "user_id" in the "com.minerio.ring.user" preferences, and an
            // absent key yields the default given here.
            String userid = preferences.getString("user_id", "");  //获取用户登录的手机号码
            if(PhoneUtil.telecomPhone(userid)){
              Bundle bundle = new Bundle();
              bundle.putString("phone", userid);
              // The telecom path passes the number as "phone" to the confirm dialog, while the
              // other path opens VipUnsubDialogFragment with no arguments.
              VipUnsubConfirmDialogFragment fragment = new VipUnsubConfirmDialogFragment();
              fragment.setArguments(bundle);
              fragment.show(getActivity().getFragmentManager(), VipUnsubConfirmDialogFragment.class.getName());
              // In each branch the next dialog is shown on the activity's fragment manager before
              // this dialog is dismissed.
              dismiss();
            }else{
              VipUnsubDialogFragment fragment = new VipUnsubDialogFragment();
              fragment.show(getActivity().getFragmentManager(), VipUnsubDialogFragment.class.getName());
              dismiss();
            }
          }else{  //未开通会员
            VipOrderValidatePhoneDialogFragment dialogFragment = new VipOrderValidatePhoneDialogFragment();
            dialogFragment.show(getActivity().getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
            dismiss();
          }
        }
        break;

      case R.id.llVipTipsAbout:   //关于会员
        // This branch dismisses before reading preferences. It checks "user_phone" rather than the
        // "user_id" used above to pick which describe activity to start.
        dismiss();
        SharedPreferences preferences = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String userPhone =  preferences.getString("user_phone", "");  //获取用户注册的手机号码
        if(PhoneUtil.telecomPhone(userPhone)){  //中国电信的用户显示电信会员说明
          Intent intent = new Intent(getActivity(), VipTelecomDescribeActivity.class);
          startActivity(intent);
        }else{
          Intent intent = new Intent(getActivity(), VipDescribeActivity.class);
          startActivity(intent);
        }
        break;
    }
  }

  /** 电信取消会员*/
  private void unsubTelecom(String userid){
    // Builds the URL and request parameters through URLManager, posts them with HttpUtil, and
    // handles the outcome in the handler below.
    String unsubVipUrl = URLManager.getInstance().getTelecomUnsubVip();
    RequestParams unsubVipParams = URLManager.getInstance().getTelecomUnsubVipParams(userid);
    HttpUtil.post(getActivity(), unsubVipUrl, unsubVipParams, new TextHttpResponseHandler() {
      @Override
      public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The response arrives later, so if the fragment has lost its activity by then, the
        // handler returns without showing anything.
        if(getActivity() == null){
          return;
        }
        Toast.makeText(getActivity(), "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(int i, Header[] headers, String s) {
        if(getActivity() == null){
          return;
        }
        // A null or empty body shows a toast instead of a tips dialog. Every onSuccess call that
        // finds the activity attached ends in dismiss below, whichever branch ran.
        if(s != null && !TextUtils.isEmpty(s)){
          BasicObject basicObject = new BasicObject<>();
          basicObject.fromJson(s, BasicObject.class);

          String code = basicObject.getCode();
          // A success code shows tipsType 5 and sends the "updateUser" broadcast to change the
          // stored member level. Any other code shows tipsType 6 and sends nothing.
          if(ServerResult.isRequestSuccess(code)){   //退订成功
            Bundle bundle = new Bundle();
            bundle.putInt("tipsType", 5);
            VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
            //发送广播，更改用户的会员级别
            Intent intent = new Intent("updateUser");
            getActivity().sendBroadcast(intent);
          }else{  //退定失败
            Bundle bundle = new Bundle();
            bundle.putInt("tipsType", 6);
            VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
          }
        }else{
          Toast.makeText(getActivity(), "退订异常，请稍候再试！", Toast.LENGTH_SHORT).show();
        }
        dismiss();
      }
    });
  }

}
