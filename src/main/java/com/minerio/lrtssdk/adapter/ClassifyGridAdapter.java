/*
 * Supplies grid cells for a list of ClassifyModel, each showing the model's photo loaded through
 * ImageLoaderUtil and its name. setData replaces the whole list and redraws the grid. Before the
 * first setData call the grid is empty, because the list starts empty.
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
import com.minerio.lrtssdk.model.ClassifyModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面的GridView的适配器
 */
public class ClassifyGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClassifyModel> classifyModels = new ArrayList<>();

    private Context context;

    public ClassifyGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller appear on the next
     * redraw; passing null makes getCount throw.
     */
    public void setData(List<ClassifyModel> classifyModels) {
        this.classifyModels = classifyModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.classifyModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.classifyModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled cell already carries its ViewHolder in its tag, so findViewById runs only
        // when a new cell is inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_classify_grid, null);
            viewHolder.ivClassifyImage = (ImageView) view.findViewById(R.id.ivClassifyImage);
            viewHolder.tvClassifyName = (TextView) view.findViewById(R.id.tvClassifyName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ClassifyModel classifyModel = classifyModels.get(i);
        ImageLoaderUtil.getInstance(context).displayImage(classifyModel.getClassPhotoUrl(), viewHolder.ivClassifyImage, 12, 0);
        viewHolder.tvClassifyName.setText(classifyModel.getClassName());
        return view;
    }

    private class ViewHolder {
        private ImageView ivClassifyImage;
        private TextView tvClassifyName;
    }
}
