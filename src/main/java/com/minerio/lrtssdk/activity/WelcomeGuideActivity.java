/*
 * Shows a three-page welcome guide in a swipeable pager; tapping the last page records that the
 * guide has been seen and opens MainActivity. onCreate binds the pager field with ButterKnife
 * before init runs, since init sets the adapter on it. init builds one full-screen ImageView per
 * page, loads a drawable into each through ImageLoaderUtil, and hands the ordered list to
 * GuideViewPagerAdapter.
 */
package com.minerio.lrtssdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.GuideViewPagerAdapter;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {
    @BindView(R.id.vpWelcome)
    CustomViewPager vpWelcome;

    /**
     * Page views in display order; index 0 is the first guide page.
     */
    private List<View> views;
    private GuideViewPagerAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        views = new ArrayList<>();
        // A single match-parent LayoutParams instance is shared by all three pages.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView1 = new ImageView(this);
        imageView1.setLayoutParams(lp);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.getInstance(getContext()).displayFromDrawable(R.mipmap.img_welcome_page_01, imageView1, 0, 0);

        views.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setLayoutParams(lp);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.getInstance(getContext()).displayFromDrawable(R.mipmap.img_welcome_page_02, imageView2, 0, 0);

        views.add(imageView2);
        ImageView imageView3 = new ImageView(this);
        imageView3.setLayoutParams(lp);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.getInstance(getContext()).displayFromDrawable(R.mipmap.img_welcome_page_03, imageView3, 0, 0);

        views.add(imageView3);
        // Only the third page listens for taps, so the guide can be left only from the last page.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets is_first to false in the setting preferences; commit writes synchronously,
                // so the flag is stored before MainActivity starts.
                SharedPreferences sp = getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_first",false);
                editor.commit();
                startActivity(new Intent(getContext(),MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });

        adapter = new GuideViewPagerAdapter(views);
        vpWelcome.setAdapter(adapter);
    }

    private void setCurrentPage(int currentPage) {
        // Negative indices are ignored; any other index in the check moves the pager to that page.
        if (currentPage >= 0 && currentPage <= views.size()) {
            vpWelcome.setCurrentItem(currentPage);
        }
    }
}
