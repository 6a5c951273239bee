/*
 * Shows the code returned after an order, along with a price and a message, all taken from the
 * fragment arguments. It can also pass control to QuitToolDialogFragment. The arguments are read
 * only once, when the dialog is first built. The click handler maps the stored price to a code and
 * a number, hands them to a new QuitToolDialogFragment, and closes this dialog.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.lrtssdk.R;

/***
 *
 * （一）1.显示后台服务是返回的code码
 * （二）2.判断当月是否已经退订，退订的话，隐藏退订工具按钮
 *
 */
public class ShowVipCodeDialogFragment extends DialogFragment {
    private Dialog dialog;
    Context mContext;

    @BindView(R.id.tvShowTipS)
    TextView tvShowTipS;
    @BindView(R.id.ly_quiVip)
    LinearLayout ly_quiVip;
    // 更具传入的金额进行显示退订金额
    private int price = 1000;
    // 订购成功后的code码
    private String pcode="";
    private String message="";
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_showvip, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
            mContext = getActivity();
            // 判断当前金额是多少
            Bundle bundle = getArguments();
            // With no arguments, price stays 1000 and pcode and message stay empty. The tip text
            // is not set at all and the unsubscribe button stays visible.
            if (null != bundle) {
                // Each read has a default, so a missing price gives 1000 and missing strings give
                // "". message is therefore never null when equalsIgnoreCase is called on it.
                price = bundle.getInt("price",1000);
                pcode = bundle.getString("pcode","");
                message = bundle.getString("message","");
                String tips = "您的懒人听书权益码：" + pcode + "，请登陆懒人听书站内兑换会员。";
                // 进行判断，当月是否存在退订操作。
                if (message.equalsIgnoreCase("100000")) {
                    String str=  "当月业务已退订，但仍然有效，如需再次订购请与下月发起。";
                    tips =tips+str;
                    // Hiding ly_quiVip removes the only path from this dialog to
                    // QuitToolDialogFragment.
                    ly_quiVip.setVisibility(View.GONE);
                }
                tvShowTipS.setText(tips);
                Log.i(ImageLoader.TAG, "onCreateDialog: 价格是:" + price+",pcode="+pcode);
            }
        }
        return dialog;
    }

    @OnClick({R.id.img_close, R.id.ly_confirm, R.id.ly_quiVip})
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭窗体
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ly_confirm:
                dismiss();
                break;
            case R.id.ly_quiVip:
                    Bundle bundle = new Bundle();
                    String code = "";
                    String value = "";
                    // Only 1000 and 1500 have a mapping. Any other price sends empty "code" and
                    // "number" strings, while "price" is still passed. Example: price 1500 sends
                    // code "TDLRTS15" with its matching number.
                    if (price == 1000) {
                        code ="TDLRTS10";
                        value = "106566660153";
                    } else if (price == 1500) {
                        code ="TDLRTS15";
                        value="106566660154";
                    }
                bundle.putInt("price", price);
                bundle.putString("code", code);
                bundle.putString("number", value);
                    QuitToolDialogFragment quitToolDialogFragment = new QuitToolDialogFragment();
                    quitToolDialogFragment.setArguments(bundle);
                // The new dialog is shown through the activity's fragment manager, not as a child
                // of this fragment, so it stays up after the dismiss below.
                quitToolDialogFragment.show(getActivity().getFragmentManager(), QuitToolDialogFragment.class.getName());

                    // 进行窗体的关闭
                dismiss();
                break;
            default:
                break;
        }
    }

}
