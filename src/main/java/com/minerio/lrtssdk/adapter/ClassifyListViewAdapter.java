/*
 * Turns a flat run of classify entries into seven fixed rows for a ListView, each with a heading
 * and a non-scrolling grid of its items; the heading is a GIF for the first row and text for the
 * others. setData flattens every ClassItemModel's entries into one list, then cuts that list at
 * fixed indices into seven ClassItemModels, where some entries serve only as row headings. getView
 * renders a row and pads its grid items to an even count. It also sets a tap handler on the
 * heading that checks the VIP flag and price stored in preferences before opening a ring list or
 * the buy screen.
 */
package com.minerio.lrtssdk.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.model.ClassDataModel;
import com.minerio.lrtssdk.model.ClassItemModel;
import com.minerio.lrtssdk.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 分类页面的ListView的适配器
 */
public class ClassifyListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;
    /**
     * Replaced on every getView call, so it refers only to the adapter of the last bound row.
     */
    private ClassifyGridViewItemAdapter gridViewItemAdapter;
    private List<ClassItemModel> classItemModels;
    /**
     * All entries from the last setData, flattened in input order; the fixed indices in setData
     * refer to positions in this list.
     */
    private List<ClassDataModel> myDataModels = new ArrayList<>();
    private Map<String, String> titleMap;

    public ClassifyListViewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        classItemModels = new ArrayList<>();
        titleMap = new HashMap<>();
    }

    /**
     * Requires at least 32 flattened entries, otherwise get throws IndexOutOfBoundsException. Row
     * 0 takes entries 0-3 with no heading. Row 1 takes 5-8 under heading 4, row 2 takes 14-15
     * under 13, row 3 takes 17-18 under 16, and row 4 takes 20-21 under 19. Row 5 takes 23-24
     * under 22, and row 6 takes 26-31 under 25. Entries 9 to 12 are not placed in any row.
     */
    public void setData(List<ClassItemModel> classItemModelList) {
        // Both lists are cleared first so repeated setData calls rebuild the rows rather than
        // append to them.
        myDataModels.clear();
        classItemModels.clear();
        for (int i = 0; i < classItemModelList.size(); i++) {
            ClassItemModel classItemModel = classItemModelList.get(i);
            for (int j = 0; j < classItemModel.getClassDataModels().size(); j++) {
                myDataModels.add(classItemModel.getClassDataModels().get(j));
            }
        }

        List<ClassDataModel> data01 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            data01.add(myDataModels.get(i));
        }
        // No title or type is set on the first row; getView shows a GIF for it instead of text.
        ClassItemModel classItemModel01 = new ClassItemModel();
        classItemModel01.setClassDataModels(data01);
        classItemModels.add(0, classItemModel01);

        List<ClassDataModel> data02 = new ArrayList<>();
        for (int i = 5; i < 9; i++) {
            data02.add(myDataModels.get(i));
        }

        ClassItemModel classItemModel02 = new ClassItemModel();
        // The heading entry lends its name and type to the row but is not itself one of the row's
        // grid items.
        classItemModel02.setClassTitle(myDataModels.get(4).getClassName());
        classItemModel02.setCType(myDataModels.get(4).getClassType());
        classItemModel02.setClassDataModels(data02);
        classItemModels.add(1, classItemModel02);


        List<ClassDataModel> data03 = new ArrayList<>();
        for (int i = 14; i < 16; i++) {
            data03.add(myDataModels.get(i));

        }
        ClassItemModel classItemModel03 = new ClassItemModel();
        classItemModel03.setClassTitle(myDataModels.get(13).getClassName());
        classItemModel03.setCType(myDataModels.get(13).getClassType());
        classItemModel03.setClassDataModels(data03);
        classItemModels.add(2, classItemModel03);

        List<ClassDataModel> data05 = new ArrayList<>();
        for (int i = 17; i < 19; i++) {
            data05.add(myDataModels.get(i));
        }
        ClassItemModel classItemModel05 = new ClassItemModel();
        classItemModel05.setClassTitle(myDataModels.get(16).getClassName());
        classItemModel05.setCType(myDataModels.get(16).getClassType());
        classItemModel05.setClassDataModels(data05);
        classItemModels.add(3, classItemModel05);

        List<ClassDataModel> data06 = new ArrayList<>();
        for (int i = 20; i < 22; i++) {
            data06.add(myDataModels.get(i));
        }
        ClassItemModel classItemModel06 = new ClassItemModel();
        classItemModel06.setClassTitle(myDataModels.get(19).getClassName());
        classItemModel06.setCType(myDataModels.get(19).getClassType());
        classItemModel06.setClassDataModels(data06);
        classItemModels.add(4, classItemModel06);

        List<ClassDataModel> data07 = new ArrayList<>();
        for (int i = 23; i < 25; i++) {
            data07.add(myDataModels.get(i));
        }
        ClassItemModel classItemModel07 = new ClassItemModel();
        classItemModel07.setClassTitle(myDataModels.get(22).getClassName());
        classItemModel07.setCType(myDataModels.get(22).getClassType());
        classItemModel07.setClassDataModels(data07);
        classItemModels.add(5, classItemModel07);

        List<ClassDataModel> data08 = new ArrayList<>();
        for (int i = 26; i < 32; i++) {
            data08.add(myDataModels.get(i));
        }
        ClassItemModel classItemModel08 = new ClassItemModel();
        classItemModel08.setClassTitle(myDataModels.get(25).getClassName());
        classItemModel08.setCType(myDataModels.get(25).getClassType());
        classItemModel08.setClassDataModels(data08);
        classItemModels.add(6, classItemModel08);

        titleMap = new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.classItemModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.classItemModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_classify_list_view, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //vip专区
        if (i == 1) {
            classItemModels.get(i).setClassTitle("vip专区");
        }

        ClassItemModel classData = classItemModels.get(i);
        // Captured as finals by the click listener below.
        final String className = classData.getClassTitle();
        final int cType = classData.getCType();

        //第一项显示Gif背景
        if (i == 0) {
            viewHolder.gifItemSubClassify.setVisibility(View.VISIBLE);
            viewHolder.tvItemSubClassify.setVisibility(View.GONE);
            GifDrawable gifDrawable = (GifDrawable) viewHolder.gifItemSubClassify.getDrawable();
            gifDrawable.start();
        } else {
            //点击事件
            viewHolder.tvItemSubClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClassDataModel classModel = new ClassDataModel();
                    classModel.setClassName(className);
                    classModel.setClassType(cType);
                    Log.i("ClassifyListViewAdapter", "onClick: 点击事件产生");
                    //判断是否是VIP用户
                    SharedPreferences userSP = context.getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                    boolean isVip = userSP.getBoolean("vip", false);
                    //价格
                    String vip_price = userSP.getString("vip_price", "-99");
                    // Rows with an empty or null title do nothing on tap.
                    if (!TextUtils.isEmpty(className)) {
                        //是 跳转到VIP铃声列表，不是则跳转到购买页面
                        if (cType == 5) {
                            if (isVip && vip_price.equalsIgnoreCase("1500")) {
                                context.startActivity(new Intent(context, ClassifyRingListActivity.class).putExtra("ClassifyModel", classModel));
                            } else {
                                context.startActivity(new Intent(context, BuyToolActivity.class));
                            }
                        } else {
                            //跳转到相应的歌曲列表中
                            context.startActivity(new Intent(context, ClassifyRingListActivity.class).putExtra("ClassifyModel", classModel));
                        }
                    }
                }
            });
            viewHolder.tvItemSubClassify.setText(className);
            viewHolder.tvItemSubClassify.setVisibility(View.VISIBLE);
            viewHolder.gifItemSubClassify.setVisibility(View.GONE);
        }
        //展示每个GridView，数量补齐为偶数
        List<ClassDataModel> dataModelList = classData.getClassDataModels();
        if (dataModelList != null && dataModelList.size() > 0) {
            int listCount = dataModelList.size();
            if (listCount % 2 != 0) {
                int yu = listCount % 2;
                for (int j = 0; j < 2 - yu; j++) {
                    ClassDataModel dm = new ClassDataModel();
                    dm.setClassTitle("");
                    dm.setClassName("");
                    dm.setClassPhotoUrl("");
                    dm.setCid("");
                    dm.setClassLevel(0);
                    dm.setClassType(0);
                    dataModelList.add(dm);
                }
            }
            // A new grid adapter is built on every bind, with the row title passed along.
            gridViewItemAdapter = new ClassifyGridViewItemAdapter(context, className, dataModelList);
            // Keeps the nested grid from taking focus from the list row.
            viewHolder.gvItemSubClassify.setFocusable(false);
            viewHolder.gvItemSubClassify.setAdapter(gridViewItemAdapter);
        }
        return view;
    }

    /**
     * Holds the three row views, which ButterKnife fills from the inflated row in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.gifItemSubClassify)
        GifImageView gifItemSubClassify;
        @BindView(R.id.tvItemSubClassify)
        TextView tvItemSubClassify;
        @BindView(R.id.gvItemSubClassify)
        NoScrollGridView gvItemSubClassify;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
