/*
 * Feeds a list view with song album rows inflated from the three-item layout. The rows show the
 * same fields as the two-item album adapter, but the play count is formatted. setData swaps in the
 * caller's list and triggers a redraw. getView reuses rows through their tag, loads the small
 * image, and fills in the title, the name and a count shown either in units of ten thousand or as
 * a plain number of plays.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 本类描述：音乐专辑的Adapter
 */
public class SongAlbumThreeListViewAdapter extends BaseAdapter {
    /**
     * Empty until setData runs, so the list shows no rows at first. After setData it is the
     * caller's own list, not a copy.
     */
    private List<SongAlbumModel> dataModels = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SongAlbumThreeListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SongAlbumModel> songAlbums) {
        dataModels = songAlbums;
        notifyDataSetChanged();
    }

    public List<SongAlbumModel> getData() {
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
        // Without a recycled row, a new row is inflated and its holder is saved as the tag so
        // later calls can reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_three_song_album_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SongAlbumModel songAlbumModel = dataModels.get(position);
        ImageLoaderUtil.getInstance(context).displayImage(songAlbumModel.getAlbumSmallImageUrl(), holder.ivSongAlbumImage, 12, 0);
        // The model's play count is a string that must parse as an int. A null or non-numeric
        // value makes parseInt throw NumberFormatException and the row is not bound.
        int num = Integer.parseInt(songAlbumModel.getAlbumPlayCount());
        String playCount = "";
        // Counts above 10000 are divided by 10000 and shown with at most two decimals followed by
        // 万. For example, 123456 becomes 12.3456 and shows as 12.35万, and 20000 shows as 2万.
        // Exactly 10000 is not above the limit, so it takes the else branch and shows as 10000次.
        if (num > 10000) {
            double last = num / 10000.0;
            DecimalFormat df = new DecimalFormat("#.##");
            playCount = df.format(last) + "万";
        } else {
            playCount = "" + num + "次";
        }
        holder.tvSongAlbunCount.setText(playCount + "");
        holder.tvSongAlbunTitle.setText(songAlbumModel.getAlbumTitle());
        holder.tvSongAlbunDesc.setText(songAlbumModel.getAlbumName());
        return convertView;
    }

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
}
