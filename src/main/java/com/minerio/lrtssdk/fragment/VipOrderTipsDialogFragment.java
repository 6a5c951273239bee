/*
 * Shows one dialog whose title and text depend on an integer tipsType passed in the arguments, and
 * for type 7 lets the user confirm setting a ring as the default. onCreateDialog inflates and
 * binds the layout once, then copies tipsType, userLevel and userId, plus ringId and contentId for
 * type 7, into fields that onClick and the two request methods read later. The close button either
 * dismisses the dialog or, when userLevel is 1, posts one of two requests, chosen by whether
 * userId passes PhoneUtil.telecomPhone. Each request's callback reports the outcome and dismisses
 * this dialog, judging the server reply by ServerResult.isRequestSuccess on the code parsed into a
 * BasicObject.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.ValueUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class VipOrderTipsDialogFragment extends DialogFragment {
	
	/**
	 * Cached so that a repeated onCreateDialog reuses the inflated view and its bindings instead
	 * of inflating again.
	 */
	private Dialog dialog;
	@BindView(R.id.tvOrderTipsTitle)		TextView tvOrderTipsTitle;
	@BindView(R.id.tvOrderTipsDesc)			TextView tvOrderTipsDesc;
	@BindView(R.id.tvOrderTipsClose)		TextView tvOrderTipsClose;
	@BindView(R.id.tvOrderTipsVip)			TextView tvOrderTipsVip;	// 设置默认彩铃时显示
	@BindView(R.id.rlOrderTipsLayout)		RelativeLayout rlOrderTipsLayout;
	@BindView(R.id.llTipsSuccess)			LinearLayout llTipsSuccess;
	@BindView(R.id.llTipsTelecomCrbt)		LinearLayout llTipsTelecomCrbt;
	
	/**
	 * Only the value 1 makes the close button send a request; any other value, including the
	 * default 0 when the argument is absent, just dismisses.
	 */
	private int userLevel = 0;
	private int type = 0;		// 提示类型
	private String ringId = ""; // 设置默认彩铃时的铃音ID
	private String contentId = "";	// 设置默认彩铃时的contentId
	private String userId = "";		// 用户手机号码
	
	private boolean isCrbt = false;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is built only once, but the text below is set again on every call.
		if(dialog == null){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_tips, null);
			ButterKnife.bind(this, view);
			
			dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
			dialog.setContentView(view);
		}
		
		// 获取传递过来的类型
		Bundle bundle = getArguments();
		// Without arguments the fields keep their current values and the layout keeps whatever
		// text it already shows.
		if(bundle != null){
			type = bundle.getInt("tipsType", 0);
			userLevel = bundle.getInt("userLevel", 0);
			userId = bundle.getString("userId", "");
			
			// Unlisted types, such as 0 (the default when tipsType is absent), fall to default and
			// leave the layout text untouched.
			switch (type) {
			case -99:
				// 不是中国电信号码
				tvOrderTipsTitle.setText("温馨提示");
				tvOrderTipsDesc.setText("当前业务仅支持中国电信号码！");
				break;
			case 1:
				// 成功
				tvOrderTipsTitle.setText("成功开通炫铃功能");
				tvOrderTipsDesc.setText("您的炫铃功能已成功办理，请留意业务通知短信。");
				break;
			case 2:
				// 失败
				tvOrderTipsTitle.setText("炫铃功能开通失败");
				tvOrderTipsDesc.setText("您的炫铃功能办理失败，请重新申请办理。");
				break;
				
			case 3:
				// 开通已提交
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
				String datestr = df.format(new Date());
				
				// Same preferences file that orderUnicomCrbt reads its access token from.
				SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
				String vipDate = sp.getString("user_unicom_vip_date", "");
				boolean isUserCrbt = sp.getBoolean("user_is_crbt", false);
				String tipsCode = bundle.getString("tipsCode", "");
				
				// The message starts as a default, isUserCrbt may replace it, and then the month
				// match or tipsCode may replace it again, so the last matching rule wins. Example:
				// isUserCrbt is true, tipsCode is empty and vipDate equals this month, so the
				// month message is shown rather than the shorter one.
				String tipsDesc = "您的草莓铃音会员业务已提交办理，彩铃功能24小时内开通，请留意业务通知短信。";
				
				// 判断是否是彩铃阶段的业务
				if(isUserCrbt){
					tipsDesc = "您的草莓铃音会员业务已提交办理，请留意业务通知短信。";
				}
				
				// With no tipsCode only the month check applies. With either of the two listed
				// codes the 48-hour message is shown whatever vipDate holds, and any other code
				// falls back to the month check.
				if(TextUtils.isEmpty(tipsCode)){
					if(datestr != null && datestr.equalsIgnoreCase(vipDate)){
						tipsDesc = "您本月已经成功开通过草莓铃音会员业务，本月不会重复扣费，本次开通业务已办理，请留意业务通知短信。";
					}
				} else {
					if(tipsCode.equalsIgnoreCase("O0002") || tipsCode.equalsIgnoreCase("C0002")){
						tipsDesc = "您的手机号需要开通彩铃功能，已经提交系统处理，将在48小时内以短信的形式通知您开通结果，开通后可正常使用草莓铃音会员服务。（如超过48小时仍未收到或短信通知开通失败，建议可尝试拨打10000进行开通）";
					} else {
						if(datestr != null && datestr.equalsIgnoreCase(vipDate)){
							tipsDesc = "您本月已经成功开通过草莓铃音会员业务，本月不会重复扣费，本次开通业务已办理，请留意业务通知短信。";
						}
					}
				}
				
				tvOrderTipsTitle.setText("已成功提交");
				tvOrderTipsDesc.setText(tipsDesc);
				break;
				
			case 4:
				// 开通失败
				tvOrderTipsTitle.setText("开通失败");
				tvOrderTipsDesc.setText("您的草莓铃音会员业务办理失败，请重新申请办理。");
				break;
				
			case 5:
				// 退订成功
				tvOrderTipsTitle.setText("已成功提交");
				tvOrderTipsDesc.setText("您的草莓铃音会员业务退订申请已提交，请留意业务通知短信。");
				break;
				
			case 6:
				// 退订失败
				tvOrderTipsTitle.setText("退订失败");
				tvOrderTipsDesc.setText("您的草莓铃音会员业务退订失败，请重新申请办理。");
				break;
				
			case 7:
				String name = bundle.getString("ringName", "");
				// Stored in fields because the request methods read them only after the user
				// confirms.
				ringId = bundle.getString("ringId", "");
				contentId = bundle.getString("contentId", "");
				// 设置默认彩铃请求
				tvOrderTipsTitle.setText("温馨提示");
				tvOrderTipsDesc.setText("您将设置“" + name + "”为您的默认彩铃！");
				// Type 7 is the only case that reveals tvOrderTipsVip and relabels the close
				// button, turning it into a confirmation.
				tvOrderTipsVip.setVisibility(View.VISIBLE);
				tvOrderTipsClose.setText("确认设置");
				break;
				
			case 10:
				//设置彩铃反馈
				tvOrderTipsTitle.setText("申请提交成功");
				tvOrderTipsDesc.setText("彩铃已设置成功。");
				break;
				
			case 11:
				tvOrderTipsTitle.setText("申请提交失败");
				tvOrderTipsDesc.setText("当前可能由于网络或其他原因导致申请提交失败，请您稍后再试！");
				break;
				
			case 111:
				// 开通彩铃成功
				tvOrderTipsTitle.setText("开通彩铃成功");
				tvOrderTipsDesc.setText("已经提交系统处理，将在48小时内以短信的形式通知您开通结果，开通后可正常使用草莓铃音会员服务。（如超过48小时仍未收到或短信通知开通失败，建议可尝试拨打10000进行开通）。");
				break;
				
			case 222:
				// 开通彩铃失败
				tvOrderTipsTitle.setText("开通彩铃失败");
				tvOrderTipsDesc.setText("请稍后重试。");
				break;

			default:
				break;
			}
			
		}
		
		return dialog;
	}
	
	/**
	 * ButterKnife.bind in onCreateDialog wires both ids to this method, and the view id tells
	 * which one was tapped.
	 */
	@OnClick({R.id.rlOrderTipsLayout, R.id.tvOrderTipsClose})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.rlOrderTipsLayout:
			dismiss();
			break;

		case R.id.tvOrderTipsClose:
			// This branch tests userLevel, not type, so with userLevel 1 the close button sends a
			// request whatever tip is shown.
			if(userLevel == 1){
				// 判断是否是电信号码
				if(!ValueUtil.StringEmpty(userId) && PhoneUtil.telecomPhone(userId)){
					orderTelecomCrbt();
				} else {
					// The dialog stays open until the request's callback dismisses it.
					orderUnicomCrbt();
				}
			} else {
				dismiss();
			}
			break;

		default:
			break;
		}
	}
	
	// 联通设置默认彩铃
	private void orderUnicomCrbt(){
		// An absent token is sent as an empty string.
		SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
		String accessToken = sp.getString("user_order_access_token", "");
		
		String url = URLManager.getInstance().getUnicomBuyVipTone();
		RequestParams params = URLManager.getInstance().getUnicomBuyVipToneParams(accessToken, 1, ringId, "00", contentId);
		HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The callback can run after the fragment is detached, when getActivity is null,
				// and returning avoids a Toast without a context. The failure path does not
				// dismiss, so the user can tap again.
				if(getActivity() == null){
					return;
				}
				Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(getActivity() == null){
					return;
				}
				// A null or empty body counts as failure and shows the same toast as a rejected
				// code.
				if(responseString != null && !TextUtils.isEmpty(responseString)){
					BasicObject object = new BasicObject();
					object.fromJson(responseString, BasicObject.class);
					String status = object.getCode();
					
					if(ServerResult.isRequestSuccess(status)){
						// 返回设置成功
						Toast.makeText(getActivity(), "已成功设置彩铃", Toast.LENGTH_SHORT).show();;
					} else {
						Toast.makeText(getActivity(), "设置彩铃失败", Toast.LENGTH_SHORT).show();;
					}
					
				} else {
					Toast.makeText(getActivity(), "设置彩铃失败", Toast.LENGTH_SHORT).show();;
				}
				
				// Reached for every response while the activity exists, so the dialog closes
				// whether or not the ring was set.
				dismiss();
			}
		});
		
	}
	
	// 电信设置默认彩铃
	private void orderTelecomCrbt(){
		// Sends ringId and userId only; contentId is not used on this path.
		String url = URLManager.getInstance().getTelecomSetCrbt();
		RequestParams params = URLManager.getInstance().getTelecomSetCrbtParams(ringId, userId);
		HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(getActivity() == null){
					return;
				}
				Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(getActivity() == null){
					return;
				}
				if(responseString != null && !TextUtils.isEmpty(responseString)){
					BasicObject object = new BasicObject();
					object.fromJson(responseString, BasicObject.class);
					String status = object.getCode();
					// The outcome is shown in a fresh instance of this dialog with tipsType 10 or
					// 11. Its bundle carries no userLevel, so that dialog's close button only
					// dismisses it.
					Bundle bundle = new Bundle();
					if(ServerResult.isRequestSuccess(status)){
						// 返回设置成功
						bundle.putInt("tipsType", 10);
						VipOrderTipsDialogFragment fragment = new VipOrderTipsDialogFragment();
						fragment.setArguments(bundle);
						// The follow-up dialog is shown before dismiss below, so it appears as
						// this one closes.
						fragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
					} else {
						bundle.putInt("tipsType", 11);
						VipOrderTipsDialogFragment fragment = new VipOrderTipsDialogFragment();
						fragment.setArguments(bundle);
						fragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
					}
				} else {
					// An empty body gives only a toast, with no follow-up dialog.
					Toast.makeText(getActivity(), "设置彩铃失败", Toast.LENGTH_SHORT).show();;
				}
				
				dismiss();
			}
		});
	}
	
}
