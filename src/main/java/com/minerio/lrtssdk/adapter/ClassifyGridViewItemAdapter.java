/*
 * Supplies the grid cells of one classification group, each showing a ClassDataModel's photo and
 * name, and decides where a tap goes. A tap on a cell with an empty name does nothing. In the
 * group named "vip专区", a tap opens BuyToolActivity unless the user preferences mark the user as
 * VIP with vip_price "1500". Every other tap opens ClassifyRingListActivity with the tapped model
 * as the "ClassifyModel" extra.
 */
package com.minerio.lrtssdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.model.ClassDataModel;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.List;

/**
 * 分类页面每一组的GridView的适配器
 */
public class ClassifyGridViewItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClassDataModel> classDataModels;
    private String className;

    private Context context;

    /**
     * className is compared against "vip专区" on every tap; the list is used as given and must not
     * be null.
     */
    public ClassifyGridViewItemAdapter(Context context, String className, List<ClassDataModel> classDataModels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.className = className;
        this.classDataModels = classDataModels;
    }

    @Override
    public int getCount() {
        return this.classDataModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.classDataModels.get(i);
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
            view = inflater.inflate(R.layout.item_classify_grid_item, null);
            viewHolder.ivClassifyItemImage = (ImageView) view.findViewById(R.id.ivClassifyItemImage);
            viewHolder.tvClassifyItemName = (TextView) view.findViewById(R.id.tvClassifyItemName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ClassDataModel classDataModel = classDataModels.get(i);
        ImageLoaderUtil.getInstance(context).displayImage(classDataModel.getClassPhotoUrl(), viewHolder.ivClassifyItemImage, 12, 0);
        viewHolder.tvClassifyItemName.setText(classDataModel.getClassName());
        // The listener is set on every getView call, replacing the one left from the cell's
        // previous position, and it captures this position's model through the final local.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //补齐的空项不响应
                if (TextUtils.isEmpty(classDataModel.getClassName())) {
                    return;
                }
                //vip专区：是VIP跳转到铃声列表，不是则跳转到购买页面
                if ("vip专区".equals(className)) {
                    // Both keys are read fresh on each tap, so a change to these preferences takes
                    // effect without rebuilding the adapter.
                    SharedPreferences userSP = context.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                    boolean isVip = userSP.getBoolean("vip", false);
                    String vip_price = userSP.getString("vip_price", "-99");
                    // Both conditions must hold. For example, vip true with vip_price "1500" in
                    // any letter case falls through to the ring list, while vip true with the
                    // default "-99", or vip false, opens the purchase screen.
                    if (!(isVip && vip_price.equalsIgnoreCase("1500"))) {
                        context.startActivity(new Intent(context, BuyToolActivity.class));
                        return;
                    }
                }
                context.startActivity(new Intent(context, ClassifyRingListActivity.class).putExtra("ClassifyModel", classDataModel));
            }
        });
        return view;
    }

    private class ViewHolder {
        private ImageView ivClassifyItemImage;
        private TextView tvClassifyItemName;
    }
}
