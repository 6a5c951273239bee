/*
 * Shares one ring through the Umeng social SDK to one of four platforms from a full-screen
 * transparent dialog. The RingModel arrives in the arguments under "data". Each platform button
 * calls shareAction, which builds a music item from the ring's download URL, name and producer and
 * reports the outcome in a toast.
 */
package com.minerio.lrtssdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.tool.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

public class RingShareDialogFragment extends DialogFragment {
    /**
     * Cached so inflation and binding happen once, while the RingModel is still read again from
     * the arguments on every onCreateDialog.
     */
    private Dialog dialog;

    @BindView(R.id.rlRingShare)
    RelativeLayout rlRingShare;
    @BindView(R.id.tvRingShareWXP)
    TextView tvRingShareWXP;
    @BindView(R.id.tvRingShareWX)
    TextView tvRingShareWX;
    @BindView(R.id.tvRingShareQQ)
    TextView tvRingShareQQ;
    @BindView(R.id.tvRingShareWB)
    TextView tvRingShareWB;
    @BindView(R.id.tvRingShareCancel)
    TextView tvRingShareCancel;

    /**
     * Must be set from the arguments before a platform button is tapped, because shareAction
     * dereferences it without a check.
     */
    private RingModel ringModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ring_share, null);
            ButterKnife.bind(this, view);
            dialog = new Dialog(getActivity(), R.style.Dialog_Full_Transparent);
            dialog.setContentView(view);
        }

        Bundle bundle = getArguments();
        if(null != bundle){
            ringModel = (RingModel) bundle.getSerializable("data");
        }
        return dialog;
    }

    @OnClick({R.id.rlRingShare, R.id.tvRingShareWXP, R.id.tvRingShareWX, R.id.tvRingShareQQ, R.id.tvRingShareWB, R.id.tvRingShareCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // rlRingShare closes the dialog just like the cancel button.
            case R.id.rlRingShare:
            case R.id.tvRingShareCancel:
                dismiss();
                break;
            case R.id.tvRingShareWXP:
                shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvRingShareWX:
                shareAction(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tvRingShareQQ:
                shareAction(SHARE_MEDIA.QQ);
                break;
            case R.id.tvRingShareWB:
                shareAction(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void shareAction(SHARE_MEDIA platform) {
        // The callbacks use this captured activity rather than getActivity(), so they do not
        // depend on the fragment once it is dismissed at the end of this method.
        final Activity activity = getActivity();
        //分享音频
        UMImage image = new UMImage(activity, R.mipmap.app_logo);
        // The download URL serves both as the music source and, below, as the target URL.
        UMusic music = new UMusic(ringModel.getRingDownloadUrl());
        music.setTitle(ringModel.getRingName());
        music.setThumb(image);
        music.setDescription("作者：" + ringModel.getRingProducer());
        new ShareAction(activity)
                .setPlatform(platform)
                .withTargetUrl(ringModel.getRingDownloadUrl())
                .withMedia(music)
                .setCallback(new UMShareListener() {
                    // Each toast puts the platform enum's string form in front of a success,
                    // failure or cancel message.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Util.showToast(activity, share_media + "分享成功~");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Util.showToast(activity, share_media + "分享失败！");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Util.showToast(activity, share_media + "分享取消~");
                    }
                })
                .share();
        // Dismisses as soon as the share has been started, without waiting for any callback.
        dismiss();
    }
}
