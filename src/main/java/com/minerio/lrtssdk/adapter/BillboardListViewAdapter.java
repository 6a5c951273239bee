/*
 * Feeds billboard entries into a ListView, showing each entry's cover image and its first three
 * songs. Tapping a row opens SongAlbumDetailActivity with the whole entry. setData replaces the
 * list and triggers a redraw, and getView reuses row views through a ViewHolder kept in the view
 * tag.
 */
package com.minerio.lrtssdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.model.BillboardModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单界面的ListView的适配器
 */
public class BillboardListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<BillboardModel> billboardModels = new ArrayList<BillboardModel>();

    private Context context;

    public BillboardListViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setData(List<BillboardModel> billboardModels) {
        // The caller's list is kept by reference, not copied; passing null makes getCount throw.
        this.billboardModels = billboardModels;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.billboardModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.billboardModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids do not follow an entry across setData calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // lookups are cached once in a holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the item root's own layout params are not
            // applied.
            view = inflater.inflate(R.layout.item_billboard, null);
            viewHolder.llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
            viewHolder.ivBillboard = (ImageView) view.findViewById(R.id.ivBillboard);
            viewHolder.tvSongNameOne = (TextView) view.findViewById(R.id.tvSongNameOne);
            viewHolder.tvSongNameTwo = (TextView) view.findViewById(R.id.tvSongNameTwo);
            viewHolder.tvSongNameThree = (TextView) view.findViewById(R.id.tvSongNameThree);
            viewHolder.tvSingerOne = (TextView) view.findViewById(R.id.tvSingerOne);
            viewHolder.tvSingerTwo = (TextView) view.findViewById(R.id.tvSingerTwo);
            viewHolder.tvSingerThree = (TextView) view.findViewById(R.id.tvSingerThree);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final BillboardModel billboardModel = billboardModels.get(i);
        // A fixed query string is appended to the image URL before loading.
        ImageLoaderUtil.getInstance(context).displayImage(billboardModel.getImage_url() + "?param=280y280", viewHolder.ivBillboard, 12, 0);
        // Every entry must have at least three music items; fewer makes get throw
        // IndexOutOfBoundsException.
        viewHolder.tvSongNameOne.setText("1 " + billboardModel.getMusicItemList().get(0).getSong_name());
        viewHolder.tvSingerOne.setText("   -" + billboardModel.getMusicItemList().get(0).getSong_name());
        viewHolder.tvSongNameTwo.setText("2 " + billboardModel.getMusicItemList().get(1).getSong_name());
        viewHolder.tvSingerTwo.setText("   -" + billboardModel.getMusicItemList().get(1).getSong_name());
        viewHolder.tvSongNameThree.setText("3 " + billboardModel.getMusicItemList().get(2).getSong_name());
        viewHolder.tvSingerThree.setText("   -" + billboardModel.getMusicItemList().get(2).getSong_name());
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows.
        viewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里需要传递排行榜页面的所有数据
                Intent intent = new Intent(context,SongAlbumDetailActivity.class);
                // The model travels as an intent extra under the key billboarddata, so
                // BillboardModel must be Serializable or Parcelable for this call to compile.
                intent.putExtra("billboarddata",billboardModel);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private LinearLayout llContainer;
        private ImageView ivBillboard;
        private TextView tvSongNameOne;
        private TextView tvSongNameTwo;
        private TextView tvSongNameThree;
        private TextView tvSingerOne;
        private TextView tvSingerTwo;
        private TextView tvSingerThree;
    }
}
