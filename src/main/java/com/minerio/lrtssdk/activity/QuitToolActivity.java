/*
 * Unsubscribe screen. Tapping either subscription row opens a QuitToolDialogFragment whose
 * arguments carry that row's price, code and number. The title-bar back row finishes the activity.
 */
package com.minerio.lrtssdk.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.fragment.QuitToolDialogFragment;

public class QuitToolActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.llFifVip)
    LinearLayout llFifVip;
    @BindView(R.id.llTenVip)
    LinearLayout llTenVip;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit_tool);
        ButterKnife.bind(this);
        llTitleLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.llFifVip, R.id.llTenVip, R.id.llTitleLeft})
    @Override
    public void onClick(View view) {
        Log.i("BuyToolActivity", "onClick:  退订");
        // A new dialog and Bundle are built on every click, even when the back row is the one
        // tapped and nothing is shown.
        QuitToolDialogFragment quitToolDialogFragment = new QuitToolDialogFragment();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llTenVip:
                // Each row fills the same three keys, price, code and number, with its own values;
                // the dialog reads only what is put here.
                bundle.putInt("price", 1000);
                bundle.putString("code", "TDLRTS10");
                bundle.putString("number", "106500000001");
                quitToolDialogFragment.setArguments(bundle);
                // The dialog is shown through the platform FragmentManager, tagged with its class
                // name.
                quitToolDialogFragment.show(getFragmentManager(), QuitToolDialogFragment.class.getName());
                break;
            case R.id.llFifVip:
                bundle.putInt("price", 1500);
                bundle.putString("code", "TDLRTS15");
                bundle.putString("number", "106500000002");
                quitToolDialogFragment.setArguments(bundle);
                quitToolDialogFragment.show(getFragmentManager(), QuitToolDialogFragment.class.getName());
                break;
            case R.id.llTitleLeft:
                Log.i("", "onClick: ");
                // Finishing has no break, so control falls into default, which only breaks.
                finish();
            default:
                break;
        }
    }
}
