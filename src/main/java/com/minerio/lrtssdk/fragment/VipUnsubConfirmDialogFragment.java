/*
 * Shows a confirmation dialog for cancelling a VIP subscription and, on confirm, posts the
 * cancellation to the server. The phone, verification code and access token arrive as fragment
 * arguments read in onCreateDialog, so setArguments must be called before show. Numbers for which
 * PhoneUtil.telecomPhone returns true go through unsubTelecom with only the phone. All other
 * numbers need all three values and go to the getUnicomUnsubVip endpoint along with the stored
 * user_id. Either way the reply's BasicObject code picks a VipOrderTipsDialogFragment with
 * tipsType 5 on success or 6 otherwise, and this dialog dismisses itself after a successful HTTP
 * response.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.PhoneUtil;
import com.minerio.lrtssdk.tool.URLManager;

import org.apache.http.Header;

public class VipUnsubConfirmDialogFragment extends DialogFragment
{
    /**
     * Built once and reused: onCreateDialog inflates and binds the layout only while this is null,
     * so later calls return the same Dialog and the same bound views.
     */
    private Dialog dialog;

    /**
     * Backdrop area; a tap on it is handled exactly like the cancel button.
     */
    @BindView(R.id.rlUnsubTipsLayout)RelativeLayout rlUnsubTipsLayout;
    @BindView(R.id.llUnsubTipsCancel)LinearLayout llUnsubTipsCancel;
    @BindView(R.id.llUnsubTipsConfirm)LinearLayout llUnsubTipsConfirm;

    /**
     * Filled from the fragment arguments in onCreateDialog, each defaulting to an empty string
     * when its key is missing; they stay null if no arguments bundle was set.
     */
    private String phone;
    private String verifyCode;
    private String access_token;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if(this.dialog == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_unsub_tips, null);
            ButterKnife.bind(this, view);

            this.dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            this.dialog.setContentView(view);
        }

        // Arguments are read on every call, outside the null check, so the fields are refreshed
        // even when the cached dialog is returned.
        Bundle bundle = getArguments();

        if(bundle != null)
        {
            phone = bundle.getString("phone", "");
            verifyCode = bundle.getString("verifyCode", "");
            access_token = bundle.getString("access_token", "");
        }

        return this.dialog;
    }

    @OnClick({R.id.rlUnsubTipsLayout, R.id.llUnsubTipsCancel, R.id.llUnsubTipsConfirm})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the backdrop or the cancel button closes the dialog without sending any
            // request.
            case R.id.rlUnsubTipsLayout:
            case R.id.llUnsubTipsCancel:
                dismiss();
                break;

            case R.id.llUnsubTipsConfirm:
                // Confirm proceeds only when ClickUtil.isDoubleClick returns false, so a tap it
                // classes as a repeat does nothing.
                if(!ClickUtil.isDoubleClick())
                {
                    if(phone != null)
                    {
                        //电信用户直接退订
                        if(PhoneUtil.telecomPhone(phone))
                        {
                            // The return skips the empty-value check below, so this path needs
                            // only the phone, not the verification code or token.
                            unsubTelecom(phone);

                            return;
                        }

                        // All three must be non-empty; for example, a phone with access_token ""
                        // falls to the else branch, which shows an error toast and dismisses.
                        if(!phone.isEmpty() && !verifyCode.isEmpty() && !access_token.isEmpty())
                        {
                            // user_id comes from the same preferences file that the success
                            // handler later updates; an empty string is sent if none is stored.
                            final SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                            String spuserid = sp.getString("user_id", "");
                            String url = URLManager.getInstance().getUnicomUnsubVip();
                            RequestParams params = URLManager.getInstance().getUnicomUnsubVip(access_token, spuserid, phone);

                            HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler()
                            {
                                @Override
                                public void onFailure(int i, Header[] headers, String s, Throwable throwable)
                                {
                                    // The callback can arrive after the fragment is detached;
                                    // getActivity() is then null and every later step needs it, so
                                    // the handler returns early.
                                    if(getActivity() == null)
                                    {
                                        return;
                                    }
                                    Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, String s)
                                {
                                    if(getActivity() == null)
                                    {
                                        return;
                                    }
                                    // TextUtils.isEmpty already covers null; an empty body is
                                    // treated like a failure code and shows tipsType 6.
                                    if(s != null && !TextUtils.isEmpty(s))
                                    {
                                        BasicObject<?> bo = new BasicObject<>();
                                        bo.fromJson(s, BasicObject.class);
                                        final String code = bo.getCode();

                                        if(ServerResult.isRequestSuccess(code))
                                        {
                                            // On success the stored user_level is reset to 0 with
                                            // a synchronous commit, then an updateUser broadcast
                                            // is sent for any receiver registered on that action.
                                            SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putInt("user_level", 0);
                                            editor.commit();

                                            Intent intent = new Intent();
                                            intent.setAction("updateUser");
                                            getActivity().sendBroadcast(intent);

                                            //退订成功
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("tipsType", 5);

                                            VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
                                            dialogFragment.setArguments(bundle);
                                            // The tips dialog goes on the activity's fragment
                                            // manager, so it stays up after this dialog dismisses
                                            // below.
                                            dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                        }else
                                        {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("tipsType", 6);

                                            VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
                                            dialogFragment.setArguments(bundle);
                                            dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                        }
                                    }else
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("tipsType", 6);

                                        VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
                                        dialogFragment.setArguments(bundle);
                                        dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                    }

                                    // Reached on every successful HTTP response, after the tips
                                    // dialog is shown; onFailure only shows a toast and leaves
                                    // this dialog open for another try.
                                    dismiss();
                                }
                            });
                        }else
                        {
                            Toast.makeText(getActivity(), "用户信息异常，无法退订！", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }else
                    {
                        // A null phone means no arguments bundle was supplied before show.
                        Toast.makeText(getActivity(), "用户信息异常，无法退订！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts a cancellation carrying only the phone number. Reply handling mirrors the other path,
     * with three differences. The success branch shows the tips dialog before broadcasting
     * updateUser and writes no user_level. An empty body shows a toast instead of tipsType 6.
     */
    private void unsubTelecom(String phone)
    {
        String url = URLManager.getInstance().getTelecomUnsubVip();
        RequestParams params = URLManager.getInstance().getTelecomUnsubVipParams(phone);

        HttpUtil.post(getActivity(), url, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                if(getActivity() == null)
                {
                    return;
                }
                Toast.makeText(getActivity(), "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                if(getActivity() == null)
                {
                    return;
                }
                if(s != null && !TextUtils.isEmpty(s))
                {
                    BasicObject<?> bo = new BasicObject<>();
                    bo.fromJson(s, BasicObject.class);
                    final String code = bo.getCode();

                    if(ServerResult.isRequestSuccess(code))
                    {
                        //退订成功
                        Bundle bundle = new Bundle();
                        bundle.putInt("tipsType", 5);

                        VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());

                        // Intent(String) sets the same updateUser action that the other path sets
                        // through setAction.
                        Intent intent = new Intent("updateUser");
                        getActivity().sendBroadcast(intent);

                    }else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tipsType", 6);

                        VipOrderTipsDialogFragment dialogFragment = new VipOrderTipsDialogFragment();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                    }
                }else
                {
                    Toast.makeText(getActivity(), "退订异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                }

                // Dismissed whether or not the code signalled success; onFailure keeps the dialog
                // open.
                dismiss();
            }
        });
    }
}
