/*
 * Supplies grid cells for a list of video models, each cell holding a title text and an embedded
 * video player. setData replaces the backing list and redraws. getView reuses a tagged row when
 * one is offered, or inflates one and binds it through ButterKnife. For every bound cell the
 * player is pointed at the model's video URL, its full screen control is hidden, and its thumbnail
 * image is loaded from the model's image URL.
 */
package com.minerio.lrtssdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.model.VideoListModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Begins empty so the adapter reports zero cells before setData. setData keeps the caller's
     * list without copying it, so getData returns that same list.
     */
    private List<VideoListModel> dataModels = new ArrayList<>();


    private int mSelectIndex = -1;

    static class ViewHolder {
        @BindView(R.id.tvItemHomeVideoTitle)
        TextView tvItemHomeVideoTitle;
        @BindView(R.id.vvItemHomeVideo)
        JCVideoPlayerStandard vvItemHomeVideo;
        @BindView(R.id.tvItemHomeVideoPublisher)
        TextView tvItemHomeVideoPublisher;
        @BindView(R.id.tvItemHomeVideoTime)
        TextView tvItemHomeVideoTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public HomeVideoGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);


    }

    public void setData(List<VideoListModel> data) {
        this.dataModels = data;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    public List<VideoListModel> getData() {
        return this.dataModels;
    }

    @Override
    public int getCount() {
        return dataModels.size();
    }

    @Override
    public Object getItem(int position) {
        return dataModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_home_video_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoListModel videoListModel = dataModels.get(position);


        holder.tvItemHomeVideoTitle.setText(videoListModel.getVideoTitle());
        // Done on every bind, not just on inflation, since the same player view is reused for
        // other positions.
        holder.vvItemHomeVideo.ivFullScreen.setVisibility(View.GONE);
        holder.vvItemHomeVideo.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // The player gets an empty title, because the title text is set on the separate text view
        // above.
        holder.vvItemHomeVideo.setUp(videoListModel.getVideoUrl(),
                "");
        // The FIT_XY scale type set above stretches the loaded thumbnail to fill the player's
        // thumb view.
        ImageLoaderUtil.getInstance(context).displayImage(videoListModel.getVideoImageUrl(),
                holder.vvItemHomeVideo.ivThumb, 0, 0);


        return convertView;
    }

}
