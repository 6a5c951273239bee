/*
 * Shows the settings screen. onCreate inflates the layout, binds the annotated views and click
 * handlers through ButterKnife, and sets the title. onResume refreshes the cache size text each
 * time the screen returns to the front, and shows the sign-out button only for a logged-in user.
 * onClick handles the rows: it clears caches and download files, opens feedback for logged-in
 * users, shows the service-phone dialog, and signs out by wiping two preference files,
 * broadcasting "signOut" and opening the login screen.
 */
package com.minerio.lrtssdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.fragment.ServiceTelephoneDialogFragment;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.DownloadUtil;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each annotated field is filled when ButterKnife.bind runs in onCreate, and set back to null
     * by the binding's unbind.
     */
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvClearCache)
    TextView tvClearCache;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.llClearCache)
    LinearLayout llClearCache;
    @BindView(R.id.tvAboutUs)
    TextView tvAboutUs;
    @BindView(R.id.tvAboutUsDesc)
    TextView tvAboutUsDesc;
    @BindView(R.id.llAboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvAskFeedback)
    TextView tvAskFeedback;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;
    @BindView(R.id.tvVersionUpGrate)
    TextView tvVersionUpGrate;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.llVersionUpGrate)
    LinearLayout llVersionUpGrate;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.tvAskEvaluate)
    TextView tvAskEvaluate;
    @BindView(R.id.llEvaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.tvServiceTelephone)
    TextView tvServiceTelephone;
    @BindView(R.id.tvServicePhone)
    TextView tvServicePhone;
    @BindView(R.id.llServiceTelephone)
    LinearLayout llServiceTelephone;
    @BindView(R.id.btnSettingSignOut)
    Button btnSettingSignOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty size string leaves the label's previous text in place.
        String cache = FileUtil.getAutoFileOrFilesSize(Constants.appPath);
        if (cache != null && cache.length() > 0) {
            tvCache.setText(cache);
        }

        // Checked in onResume rather than onCreate, so the button follows the current login state
        // each time the screen comes back.
        if (isLogin()) {
            btnSettingSignOut.setVisibility(View.VISIBLE);
        } else {
            btnSettingSignOut.setVisibility(View.GONE);
        }

    }

    public void init() {
        llTitleLeft.setVisibility(View.VISIBLE);

        llTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
    }

    /**
     * The binding sends clicks from the listed views here; an id with no matching case, such as
     * llTitleRight, falls to default and does nothing.
     */
    @Override
    @OnClick({R.id.llTitleLeft, R.id.llTitleRight, R.id.llClearCache, R.id.llAboutUs, R.id.llFeedback, R.id.llVersionUpGrate, R.id.llEvaluate, R.id.llServiceTelephone, R.id.btnSettingSignOut})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleLeft:// 退出当前界面
                this.finish();
                break;
            case R.id.llClearCache:// 清除缓存
                // Deletes the ring cache and update folders, both image loader caches and the
                // download folder before the size label is reset.
                FileUtil.deleteFile(Constants.ringCachePath);
                FileUtil.deleteFile(Constants.ringUpdatePath);
                ImageLoaderUtil.getInstance(getApplicationContext())
                        .clearDiskCache();// 清除硬盘上的所有磁盘缓存
                ImageLoaderUtil.getInstance(getApplicationContext())
                        .clearMemoryCache();// 清除内存缓存

                FileUtil.deleteFile(DownloadUtil.getDownloadDir());// 清除下载目录
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                // The label is set to a fixed "0 M" rather than recomputed; onResume measures the
                // folder again the next time the screen resumes.
                tvCache.setText("0 M");
                break;
            case R.id.llAboutUs:// 关于我们
                break;
            case R.id.llFeedback:// 意见反馈
                // Without a login the user only sees a toast and stays on this screen.
                if (isLogin()) {
                    startActivity(new Intent(this, FeedbackActivity.class));
                } else {
                    Toast.makeText(this.context, "请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.llVersionUpGrate:// 版本更新

                break;
            case R.id.llEvaluate:// 应用评价
                break;
            case R.id.llServiceTelephone:// 客服电话
                ServiceTelephoneDialogFragment dialogFragment = new ServiceTelephoneDialogFragment();
                // The dialog is tagged with its class name in the fragment manager.
                dialogFragment.show(getFragmentManager(), ServiceTelephoneDialogFragment.class.getName());
                break;
            case R.id.btnSettingSignOut:// 注销登录
                // Nothing happens unless the user is logged in; in that case onResume has already
                // hidden the button.
                if (isLogin()) {
                    SharedPreferences settingSP = this.getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settingSP.edit();
                    editor.clear();
                    // commit writes synchronously, so both preference files are empty before the
                    // broadcast goes out and the login screen starts.
                    editor.commit();

                    SharedPreferences userSP = this.getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                    SharedPreferences.Editor editor_user = userSP.edit();
                    editor_user.clear();
                    editor_user.commit();

                    // Receivers registered for the "signOut" action can react to the logout; the
                    // intent carries no extras.
                    Intent intent = new Intent("signOut");
                    this.sendBroadcast(intent);

                    startActivity(new Intent(this, LoginActivity.class));

                    // Finishing removes this screen, so it is not left in the back stack under the
                    // login screen.
                    this.finish();
                }
                break;
            default:
                break;
        }

    }
}
