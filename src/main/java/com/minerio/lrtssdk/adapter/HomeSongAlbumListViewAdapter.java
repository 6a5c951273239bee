/*
 * Feeds a list of song album models into a list widget, one inflated row per model. setData swaps
 * the backing list and triggers a redraw. getView reuses a recycled row when one is offered,
 * reading its ViewHolder from the view tag; otherwise it inflates a new row, binds its views
 * through ButterKnife and tags it. Each bound row shows the album's small image, title and name.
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
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSongAlbumListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty so getCount works before setData. setData stores the caller's list itself, so
     * later changes to that list appear after the next refresh, and a null list makes getCount
     * throw.
     */
    private List<SongAlbumModel> dataModels = new ArrayList<>();

    static class ViewHolder {
        @BindView(R.id.ivSongAlbumImage)
        ImageView ivSongAlbumImage;
        @BindView(R.id.tvSongAlbunCount)
        TextView tvSongAlbunCount;
        @BindView(R.id.tvSongAlbunTitle)
        TextView tvSongAlbunTitle;
        @BindView(R.id.tvSongAlbunDesc)
        TextView tvSongAlbunDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public HomeSongAlbumListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SongAlbumModel> data) {
        this.dataModels = data;
        notifyDataSetChanged();
    }

    public List<SongAlbumModel> getData() {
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
        // The id is just the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_home_song_album_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SongAlbumModel songAlbumModel = dataModels.get(position);

        ImageLoaderUtil.getInstance(context).displayImage(songAlbumModel.getAlbumSmallImageUrl(),
                holder.ivSongAlbumImage, 12, 0);

        holder.tvSongAlbunTitle.setText(songAlbumModel.getAlbumTitle());
        holder.tvSongAlbunDesc.setText(songAlbumModel.getAlbumName());

        return convertView;
    }

}
