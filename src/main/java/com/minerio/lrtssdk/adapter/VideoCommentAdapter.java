/*
 * Renders video comments as list rows showing the author's avatar, name, time, like count and
 * text. A tap on a row's like count is reported with that row's model to an optional
 * OnLikeClickListener. setData swaps the list and redraws, and setCommentDetails decides whether
 * comment text is capped at three lines or shown in full.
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
import com.minerio.lrtssdk.model.VideoCommentModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论列表的适配器
 */
public class VideoCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VideoCommentModel> commentModels = new ArrayList<>();
    //是否在评论详情中显示（详情中显示全部内容）
    private boolean isCommentDetails;
    /**
     * Optional; while it is null, taps on the like count are ignored.
     */
    private OnLikeClickListener onLikeClickListener;

    private Context context;

    public VideoCommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoCommentModel> commentModels) {
        this.commentModels = commentModels;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old line limit
     * until they are redrawn; call it before setData to affect the first draw.
     */
    public void setCommentDetails(boolean isCommentDetails) {
        this.isCommentDetails = isCommentDetails;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    @Override
    public int getCount() {
        return this.commentModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.commentModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_video_comment, null);
            viewHolder.ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
            viewHolder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.tvCommentLike = (TextView) view.findViewById(R.id.tvCommentLike);
            viewHolder.tvCommentContent = (TextView) view.findViewById(R.id.tvCommentContent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final VideoCommentModel commentModel = commentModels.get(i);
        ImageLoaderUtil.getInstance(context).displayImage(commentModel.getUserImageUrl(), viewHolder.ivUserHead, 90, 0);
        viewHolder.tvUserName.setText(commentModel.getUserName());
        viewHolder.tvTime.setText(commentModel.getCreateTime());
        // Concatenating with "" turns the int count into text, because passing the int directly
        // would be read as a string resource id.
        viewHolder.tvCommentLike.setText("" + commentModel.getLikesCount());
        viewHolder.tvCommentContent.setText(commentModel.getContent());
        // Integer.MAX_VALUE lifts the limit in detail mode; otherwise long comments are cut, so a
        // six-line comment shows only its first three lines.
        viewHolder.tvCommentContent.setMaxLines(isCommentDetails ? Integer.MAX_VALUE : 3);
        // The listener is replaced on each bind, so it reports the model now at this position and
        // not the one the recycled row last showed.
        viewHolder.tvCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick(commentModel);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        private ImageView ivUserHead;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvCommentLike;
        private TextView tvCommentContent;
    }

    public interface OnLikeClickListener {
        void onLikeClick(VideoCommentModel model);
    }
}
