/*
 * Builds the user's profile screen: it reads the saved user record from the
 * "com.minerio.ring.user" shared preferences and shows the name, avatar, membership label, current
 * ring names and collection counts. It also sends taps on its rows to other screens. onResume
 * drives each refresh: it reloads the saved fields, registers the update and sign-out receivers
 * once, starts the membership check and the profile download, and the HTTP callbacks write their
 * results back into that same preferences file and into the views. The price, pcode and message
 * fields carry the membership check's answer to the tap handler, so what a tap on the membership
 * label opens depends on whether that check has already answered.
 */
package com.minerio.lrtssdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.CollectRingActivity;
import com.minerio.lrtssdk.activity.DIYRingActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SettingActivity;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.LoginModel;
import com.minerio.lrtssdk.model.ResultModel;
import com.minerio.lrtssdk.model.UserInfoModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.RingUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.ValueUtil;

import org.apache.http.Header;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvRingCount)
    TextView tvRingCount;
    @BindView(R.id.tvMineName)
    TextView tvMineName;
    @BindView(R.id.tvMinePhone)
    TextView tvMinePhone;
    @BindView(R.id.tvMineVip)
    TextView tvMineVip;
    @BindView(R.id.rlCRBT)
    RelativeLayout rlCRBT;
    @BindView(R.id.tvCRBTReplace)
    TextView tvCRBTReplace;
    @BindView(R.id.tvCRBTName)
    TextView tvCRBTName;
    @BindView(R.id.llCRBTReplace)
    LinearLayout llCRBTReplace;
    @BindView(R.id.llMinePhoneReplace)
    LinearLayout llMinePhoneReplace;
    @BindView(R.id.tvMinePhoneReplace)
    TextView tvMinePhoneReplace;
    @BindView(R.id.llMineAlarmReplace)
    LinearLayout llMineAlarmReplace;
    @BindView(R.id.tvMineAlarmReplace)
    TextView tvMineAlarmReplace;
    @BindView(R.id.llSmsRingReplace)
    LinearLayout llSmsRingReplace;
    @BindView(R.id.tvSmsRingReplace)
    TextView tvSmsRingReplace;
    @BindView(R.id.llMyDIY)
    LinearLayout llMyDIY;
    @BindView(R.id.tvDIYCount)
    TextView tvDIYCount;
    @BindView(R.id.llMineDIY)
    LinearLayout llMineDIY;
    @BindView(R.id.llMineCollect)
    LinearLayout llMineCollect;
    @BindView(R.id.tvCollectCount)
    TextView tvCollectCount;
    @BindView(R.id.llMineHead)
    LinearLayout llMineHead;
    @BindView(R.id.ivMineSetting)
    ImageView ivMineSetting;
    @BindView(R.id.llMineSetting)
    LinearLayout llMineSetting;
    @BindView(R.id.tvMineAlarm)
    TextView tvMineAlarm;
    @BindView(R.id.tvSmsRing)
    TextView tvSmsRing;
    @BindView(R.id.llRingMV)
    LinearLayout llRingMV;
    /**
     * Inflated layout kept across view recreations so initView inflates it only once per fragment
     * instance.
     */
    private View contentView;
    /**
     * Created together with userReceiver in onResume; unregistered in onDestroy when non-null.
     */
    private signOutReceiver signOutReceiver;
    private updateUserReceiver userReceiver;
    private final int QUERY_TYPE = 6;
    private LoginModel loginModel;
    private int userLevel = 0;
    private String userId = "";
    private String pageNum = "0";
    // 会员鉴权之后的价格
    private int price = -111;
    /**
     * Filled only by a successful queryVip response and forwarded as "pcode" to
     * ShowVipCodeDialogFragment.
     */
    private String pcode;
    /**
     * Response message from queryVip, forwarded as "message" to the dialog alongside price and
     * pcode.
     */
    private String message;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Reuses the cached view, so a fragment whose view is torn down and rebuilt keeps the same
        // widget objects; inflating with a null root means the layout's own root parameters are
        // not applied against a parent.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_mine, null);
        }
        // Binding runs on every call, even for a cached view, so the @BindView fields always point
        // at the widgets inside contentView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so edits made by other screens (login, sign-out) show up when
        // the user comes back here.
        SharedPreferences userSP = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        userId = userSP.getString("user_id", "");
        String nickName = userSP.getString("user_nick_name", "");
        userLevel = userSP.getInt("user_level", 0);
        // An empty user id stands for "no saved user": the name slot shows the login-or-register
        // prompt and the avatar falls back to the bundled default image at size 90.
        if (TextUtils.isEmpty(userId)) {
            Resources res = getContext().getResources();
            tvMineName.setText(res.getString(R.string.login_or_register));
            ImageLoaderUtil.getInstance(getContext()).displayFromDrawable(R.mipmap.img_user, ivHead, 90, R.mipmap.img_user);
        } else {
            // Using userReceiver as the guard registers both receivers only on the first resume
            // that has a saved user, so repeated resumes don't register them twice.
            if (userReceiver == null) {
                userReceiver = new updateUserReceiver();
                IntentFilter intentFilter = new IntentFilter("updateUser");
                signOutReceiver = new signOutReceiver();
                IntentFilter intentFilterOut = new IntentFilter("signOut");
                getActivity().registerReceiver(userReceiver, intentFilter);
                getActivity().registerReceiver(signOutReceiver, intentFilterOut);
            }
            tvMineName.setText(nickName);
            // isLogin comes from BaseFragment; only when it passes is the membership check started
            // with the saved user id, otherwise the default avatar is shown.
            if (isLogin()) {
                queryVip(userId);
            } else {
                ImageLoaderUtil.getInstance(getContext()).displayFromDrawable(R.mipmap.img_user, ivHead, 90, R.mipmap.img_user);
            }
        }
        // Each RingUtil call takes a type number; the results go to the phone, alarm and SMS
        // labels in that order (types 0, 2 and 1).
        tvMinePhone.setText(new RingUtil().getRings(getActivity(), 0));
        tvMineAlarm.setText(new RingUtil().getRings(getActivity(), 2));
        tvSmsRing.setText(new RingUtil().getRings(getActivity(), 1));
        // Runs whether or not a user id is saved, so with no user the request is sent with an
        // empty id and the phone stored under "user_name".
        getUserData();
    }

    /**
     * 查询会员
     */
    private void queryVip(String phone) {

        // Sends a GET with the saved user id in the "phone" parameter; the answer's code field is
        // read as the membership price.
        String url = "http://api.vendor.example:8209/requestApi/v144/wrdd/checkVip";
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("cpid", "YOUR_CPID");
        HttpUtil.get(getActivity(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println("请求数据成功 " + responseString);
                // An empty or null body leaves the label, price and preferences untouched.
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    // 请求失败
                } else {
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(responseString, ResultModel.class);
                    // An empty code means no price was returned; only the message is logged and
                    // price keeps its previous value, -111 if no check has answered yet.
                    if (ValueUtil.StringEmpty(result.getCode())) {
                        Log.i(TAG, "onSuccess: " + result.getMessage());
                    } else {
                        // The code is parsed as an integer price, so it must be a numeric string
                        // here.
                        price = Integer.parseInt(result.getCode());
                        pcode = result.getInnercode();
                        message = result.getMessage();
                        SharedPreferences userSP = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                        //创建编辑存储
                        SharedPreferences.Editor userEditor = userSP.edit();
                        //判断价格,如果价格大于0，说明是会员
                        if (price > 0) {
                            userEditor.putBoolean("vip", true);
                            userEditor.putString("vip_price", result.getCode());
                            if (price == 1000) {
                                tvMineVip.setText("懒人体验会员");
                            } else if (price == 1500) {
                                tvMineVip.setText("懒人荣耀会员");
                            }
                            if (message.equalsIgnoreCase("100000")) {
                            }
                            Log.i(TAG, "onSuccess: 懒人听书请求成功");
                        } else {
                            // A price of 0 or below stores vip=false (vip_price is left as it was)
                            // and sets the not-member label.
                            userEditor.putBoolean("vip", false);
                            tvMineVip.setText("未开通懒人会员");
                            Log.i(TAG, "onFail: 懒人听书请求失败");
                        }
                        // commit writes synchronously, so the flag is on disk before the callback
                        // returns.
                        userEditor.commit();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure: 请求失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only when it was registered and the fragment is still
        // attached, since getActivity() returns null once detached.
        if (getActivity() != null && userReceiver != null) {
            getActivity().unregisterReceiver(userReceiver);
        }
        if (getActivity() != null && signOutReceiver != null) {
            getActivity().unregisterReceiver(signOutReceiver);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Downloads the full profile for the saved user and copies it into the preferences, then fills
     * the collection count, DIY count and avatar.
     */
    public void getUserData() {
        SharedPreferences userSP = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        String phone = userSP.getString("user_name", "");
        String url = URLManager.getInstance().getUserInfoUrl();
        RequestParams params = URLManager.getInstance().getUserInfoParams(userId, phone);
        // The context is captured before the request so the callback uses the same context it was
        // started with rather than asking the fragment again later.
        final Context context = getContext();
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response == null || TextUtils.isEmpty(response)) {
                    // 请求失败
                } else {
                    BasicObject<UserInfoModel> result = new BasicObject();
                    result.fromJson(response, UserInfoModel.class);
                    String code = result.getCode();
                    // Responses whose code ServerResult does not accept leave the views and stored
                    // profile unchanged.
                    if (ServerResult.isRequestSuccess(code)) {
                        UserInfoModel userInfoModel = result.getData();
                        if (userInfoModel != null) {
                            SharedPreferences userSP = context.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                            //创建编辑存储
                            SharedPreferences.Editor userEditor = userSP.edit();
                            userEditor.putString("user_real_name", userInfoModel.getUserRealName());
                            userEditor.putString("user_card", userInfoModel.getUserCard());
                            userEditor.putString("user_birthday", userInfoModel.getUserBirthday());
                            userEditor.putString("user_phone", userInfoModel.getUserPhone());
                            userEditor.putString("user_email", userInfoModel.getUserEmail());
                            userEditor.putString("user_WX", userInfoModel.getUserWX());
                            userEditor.putString("user_WB", userInfoModel.getUserWB());
                            userEditor.putString("user_QQ", userInfoModel.getUserQQ());
                            userEditor.putString("user_image_url", userInfoModel.getUserImageUrl());
                            userEditor.putString("user_image_small", userInfoModel.getUserImageSmall());
                            // The sex value is stored as a string by appending "", so readers must
                            // fetch it with getString.
                            userEditor.putString("user_sex", userInfoModel.getUserSex() + "");
                            userEditor.putString("user_country", userInfoModel.getUserCountry());
                            userEditor.putString("user_province", userInfoModel.getUserProvince());
                            userEditor.putString("user_city", userInfoModel.getUserCity());
                            userEditor.putString("user_address", userInfoModel.getUserAddress());
                            userEditor.putString("user_autograph", userInfoModel.getUserAutograph());
                            userEditor.commit();
                            // Example: a collect count of 12 shows "12 首"; the DIY count is shown
                            // as a bare number.
                            tvCollectCount.setText(userInfoModel.getCollectCount() + " 首");
                            tvDIYCount.setText(userInfoModel.getDiyCount() + "");
                            ImageLoaderUtil.getInstance(context).displayImage(userInfoModel.getUserImageUrl(), ivHead, 90, R.mipmap.img_user);
                        } else {
                            // A success code with no data resets both counters to zero.
                            tvCollectCount.setText("0 首");
                            tvDIYCount.setText("0");
                        }
                    }
                }
            }
        });
    }


    /**
     * Asks the server for this user's membership only when PhoneUtil.telecomPhone accepts the user
     * id; otherwise nothing is sent and the label is untouched.
     */
    public void getTelecomUser() {
        if (PhoneUtil.telecomPhone(userId)) {
            SharedPreferences userSP = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
            String phone = userSP.getString("user_name", "");
            String url = URLManager.getInstance().getTelecomQueryIsVip();
            RequestParams params = URLManager.getInstance().getTelecomQueryIsVipParams(userId);
            HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // A network failure shows the not-member label.
                    tvMineVip.setText("未开通懒人会员");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String response) {
                    if (response == null || TextUtils.isEmpty(response)) {
                        // 请求失败
                    } else {
                        BasicObject<UserInfoModel> result = new BasicObject();
                        result.fromJson(response, UserInfoModel.class);
                        String code = result.getCode();
                        // A success code also sets the not-member label, this time with the white
                        // background; a failing code leaves the label as it was.
                        if (ServerResult.isRequestSuccess(code)) {
                            tvMineVip.setText("未开通懒人会员");
                            tvMineVip.setBackgroundResource(R.drawable.corner_white_vip);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads the login record for the saved user id, stores it under the same keys the login flow
     * uses and redraws the membership label from its level.
     */
    private void getUpdateUser() {
        String url = URLManager.getInstance().getUserUrl();
        RequestParams params = URLManager.getInstance().getUserParams(userId);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network failure resets the label to the not-member text and white background.
                tvMineVip.setText("未开通懒人会员");
                tvMineVip.setBackgroundResource(R.drawable.corner_white_vip);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response == null || TextUtils.isEmpty(response)) {
                    // 请求失败
                } else {
                    BasicObject<LoginModel> result = new BasicObject();
                    result.fromJson(response, LoginModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        loginModel = result.getData();
                        if (loginModel != null) {
                            // getActivity() is used here, so this assumes the fragment is still
                            // attached when the response arrives.
                            SharedPreferences userSP = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                            //创建编辑存储
                            SharedPreferences.Editor userEditor = userSP.edit();
                            userEditor.putString("user_id", loginModel.getUserId());
                            userEditor.putInt("user_state", loginModel.getUserState());
                            userEditor.putInt("user_level", loginModel.getUserLevel());
                            userEditor.putInt("user_type", loginModel.getUserType());
                            userEditor.putString("user_name", loginModel.getUserName());
                            userEditor.putString("user_nick_name", loginModel.getUserNickName());
                            userEditor.putString("user_login_type", loginModel.getUserLoginType() + "");
                            userEditor.putString("user_unicom_vip_date", loginModel.getVipDate());
                            userEditor.commit();
                            userLevel = loginModel.getUserLevel();
                            // Only level 1 counts as a member (yellow background); every other
                            // level, including 0, shows the not-member label with the white
                            // background.
                            if (userLevel == 1) {
                                tvMineVip.setText("已开通懒人会员");
                                tvMineVip.setBackgroundResource(R.drawable.corner_yellow_vip);
                            } else {
                                tvMineVip.setText("未开通懒人会员");
                                tvMineVip.setBackgroundResource(R.drawable.corner_white_vip);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.tvMineVip, R.id.llCRBTReplace, R.id.tvCRBTReplace, R.id.llMinePhoneReplace, R.id.llMineHead, R.id.ivMineSetting, R.id.llMineAlarmReplace, R.id.llSmsRingReplace,
            R.id.llMyDIY, R.id.llMineCollect, R.id.llRingMV, R.id.tvMineAlarmReplace, R.id.tvSmsRingReplace, R.id.tvMinePhoneReplace, R.id.llMineDIY, R.id.llMineSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMineHead:
                // Tapping the header opens login only when isLogin fails; for a logged-in user it
                // does nothing.
                if (!isLogin()) {
                    // 跳转登录页面
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tvMineVip:
                System.out.println("是电信号码嘛" + PhoneUtil.telecomPhone("13300000000"));
                if (isLogin()) {
                    //根据price判断需要调用哪个会员鉴权
                    if (price > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("price", price);
                        bundle.putString("pcode", pcode);
                        bundle.putString("message", message);
                        ShowVipCodeDialogFragment showVipCodeDialogFragment = new ShowVipCodeDialogFragment();
                        showVipCodeDialogFragment.setArguments(bundle);
                        // Shown through the activity's platform FragmentManager, tagged with the
                        // dialog's class name.
                        showVipCodeDialogFragment.show(getActivity().getFragmentManager(), ShowVipCodeDialogFragment.class.getName());
                    } else {
                        startActivity(new Intent(getContext(), BuyToolActivity.class));
                    }
                } else {
                    // 跳转登录页面
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            // 设置
            case R.id.ivMineSetting:
            // The gear icon and the settings row share one case, so both open SettingActivity.
            case R.id.llMineSetting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            // 我的DIY
            case R.id.llMineDIY:
                startActivity(new Intent(getContext(), DIYRingActivity.class));
                break;
            // 收藏
            case R.id.llMineCollect:
                // Collections need a login; otherwise the tap goes to the login screen.
                if (isLogin()) {
                    startActivity(new Intent(getContext(), CollectRingActivity.class));
                } else {
                    // 跳转登录页面
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            // 彩铃替换，电话振铃，短信提醒
            case R.id.llCRBTReplace:
                // The CRBT row opens the ring list in CRBT mode with no tab extra; the three rows
                // below use RING mode with a "tab" extra choosing phone, alarm or SMS.
                Intent ring = new Intent(getContext(), RingListActivity.class);
                ring.putExtra("type", Constants.RING_LIST_CRBT);
                startActivity(ring);
                break;
            case R.id.llMinePhoneReplace:
                startActivity(new Intent(getContext(), RingListActivity.class).putExtra("type", Constants.RING_LIST_RING).putExtra("tab", Constants.RING_LIST_TAB_PHONE));
                break;
            case R.id.llMineAlarmReplace:
                startActivity(new Intent(getContext(), RingListActivity.class).putExtra("type", Constants.RING_LIST_RING).putExtra("tab", Constants.RING_LIST_TAB_ALARM));
                break;
            case R.id.llSmsRingReplace:
                startActivity(new Intent(getContext(), RingListActivity.class).putExtra("type", Constants.RING_LIST_RING).putExtra("tab", Constants.RING_LIST_TAB_SMS));
                break;
            case R.id.llMyDIY:
                // The llMyDIY row opens CollectRingActivity, the same screen as the collection
                // row, and without the login check that row applies.
                startActivity(new Intent(getContext(), CollectRingActivity.class));
                break;
        }
    }

    public class updateUserReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Registered for the "signOut" action in onResume; on receipt it resets the membership label
     * to the not-member text and white background without touching the saved preferences.
     */
    public class signOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            tvMineVip.setText("未开通懒人会员");
            tvMineVip.setBackgroundResource(R.drawable.corner_white_vip);
        }
    }
}
