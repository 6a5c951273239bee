/*
 * Renders replies to a video comment as list rows with the replier's avatar, name, time and text,
 * reusing rows through a ViewHolder kept in each row's tag. setData replaces the list by reference
 * and redraws. setCommentDetails switches the reply text between a three-line cap and full length.
 * No row here reacts to taps.
 */
package com.minerio.lrtssdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.model.VideoReplyModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论回复列表的适配器
 */
public class VideoReplyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VideoReplyModel> replyModels = new ArrayList<>();
    //是否在评论详情中显示（详情中显示全部内容）
    private boolean isCommentDetails;

    private Context context;

    public VideoReplyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoReplyModel> replyModels) {
        this.replyModels = replyModels;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; it applies to rows bound after the change, so set it before setData or
     * refresh afterwards.
     */
    public void setCommentDetails(boolean isCommentDetails) {
        this.isCommentDetails = isCommentDetails;
    }

    @Override
    public int getCount() {
        return this.replyModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.replyModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated and their four child views looked up once; recycled rows reuse the
        // holder from their tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_video_reply, null);
            viewHolder.ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
            viewHolder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.tvReplyContent = (TextView) view.findViewById(R.id.tvReplyContent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        VideoReplyModel replyModel = replyModels.get(i);
        ImageLoaderUtil.getInstance(context).displayImage(replyModel.getUserImageUrl(), viewHolder.ivUserHead, 90, 0);
        viewHolder.tvUserName.setText(replyModel.getUserName());
        viewHolder.tvTime.setText(replyModel.getCreateTime());
        viewHolder.tvReplyContent.setText(replyModel.getContent());
        // With the flag off, a reply longer than three lines is cut at three; with it on, the cap
        // is Integer.MAX_VALUE, which removes it.
        viewHolder.tvReplyContent.setMaxLines(isCommentDetails ? Integer.MAX_VALUE : 3);
        return view;
    }

    private class ViewHolder {
        private ImageView ivUserHead;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvReplyContent;
    }
}
