/*
 * Feeds a list view with video rows, each holding an inline player, an image, a name line, a play
 * count and buttons for comments and sharing. setData swaps in the caller's list. getView reuses
 * rows through their tag and rebinds every view and click listener to the current item. Tapping
 * the comment count opens VideoDetailsActivity with the item. Tapping share opens a share board
 * built from the item, and one shared listener reports the outcome as a toast.
 */
package com.minerio.lrtssdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.VideoDetailsActivity;
import com.minerio.lrtssdk.model.VideoListModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类描述：视频列表的Adapter
 */
public class VideoListViewAdapter2 extends BaseAdapter {
    /**
     * Starts empty so the adapter reports zero rows until setData. After that it holds the
     * caller's list itself.
     */
    private List<VideoListModel> dataModels = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int mSelectIndex = -1;

    /**
     * The context is used to inflate rows, load images, start activities and show toasts.
     * shareAction also casts it to Activity, so it must be one.
     */
    public VideoListViewAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoListModel> videoListModels) {
        dataModels = videoListModels;
        notifyDataSetChanged();
    }

    public List<VideoListModel> getData() {
        return dataModels;
    }

    @Override
    public int getCount() {
        return dataModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataModels.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is kept as the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoListModel videoListModel = dataModels.get(position);
        ImageLoaderUtil.getInstance(context).displayImage(videoListModel.getVideoImageUrl(), holder.ivItemUserImg, 90, 0);
        // The name line shows the result of Util.getRandomString(8), not any field of the model.
        holder.tvItemUserName.setText(Util.getRandomString(8));
        holder.tvItemVideoCount.setText("播放 : " + videoListModel.getVideoPlayCount());
        holder.tvCommentCount.setText(videoListModel.getVideoCommentCount() + "");
        // Click listeners are set again on every bind. This replaces the ones left from the item a
        // recycled row showed before, so each tap acts on the item now at this position.
        holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is passed to the details screen as an extra under the key video_data.
                context.startActivity(new Intent(context, VideoDetailsActivity.class).putExtra("video_data", videoListModel));
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(videoListModel);
            }
        });
        // The inline player's full-screen button is hidden and its thumbnail is stretched to fill
        // the view. Then setUp gives the player the video's address and title.
        holder.vvItemVideo.ivFullScreen.setVisibility(View.GONE);
        holder.vvItemVideo.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.vvItemVideo.setUp(videoListModel.getVideoUrl()
                , videoListModel.getVideoTitle());
        // The same video image URL is loaded a second time, this time into the player's own
        // thumbnail view.
        ImageLoaderUtil.getInstance(context).displayImage(videoListModel.getVideoImageUrl(), holder.vvItemVideo.ivThumb, 0, 0);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.vvItemVideo)
        JCVideoPlayerStandard vvItemVideo;
        @BindView(R.id.ivItemUserImg)
        ImageView ivItemUserImg;
        @BindView(R.id.tvItemUserName)
        TextView tvItemUserName;
        @BindView(R.id.tvItemVideoCount)
        TextView tvItemVideoCount;
        @BindView(R.id.tvCommentCount)
        TextView tvCommentCount;
        @BindView(R.id.tvShare)
        TextView tvShare;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }




    /**
     * Builds and opens a share board for one video. The shared video carries the video address,
     * title, description and thumbnail image, and the link target is also the video address. Five
     * platforms are offered, with circular icons placed at the bottom. The constructor's context
     * is cast to Activity here, so a non-Activity context throws ClassCastException.
     */
    public void shareAction(VideoListModel vm) {
        UMImage image = new UMImage(context, vm.getVideoImageUrl());
        UMVideo video = new UMVideo(vm.getVideoUrl());
        video.setTitle(vm.getVideoTitle());
        video.setThumb(image);
        //描述
        video.setDescription(vm.getVideoDesc());
        ShareAction shareAction = new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTargetUrl(vm.getVideoUrl()).withMedia(video).setCallback(umShareListener);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR, ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        shareAction.open(config);
    }
    /**
     * One listener serves every share started from this adapter. Each callback shows a toast that
     * starts with the platform and then reports success, failure or cancellation.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Util.showToast(context, share_media + "分享成功~");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Util.showToast(context, share_media + "分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Util.showToast(context, share_media + "分享取消~");
        }
    };

}
