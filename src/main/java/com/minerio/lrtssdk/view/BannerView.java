/*
 * A swipeable image carousel. setData copies the URL list and installs a fresh adapter. The
 * adapter builds one center-cropped ImageView per page, loads the page's URL into it through
 * ImageLoaderUtil, and on a tap reports that page's index. The listener is read at tap time, so it
 * may be set before or after setData.
 */
package com.minerio.lrtssdk.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minerio.lrtssdk.tool.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图片，点击回调该页的下标
 */
public class BannerView extends ViewPager {

    /**
     * Starts empty so getCount returns 0 until setData is called.
     */
    private List<String> imageUrls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> imageUrls) {
        // Copying means later edits to the caller's list never reach the pager, and a null list
        // throws here. A new adapter is set each time instead of notifying the old one, so the
        // pager rebuilds every page.
        this.imageUrls = new ArrayList<>(imageUrls);
        setAdapter(new BannerAdapter());
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public interface OnBannerItemClickListener {
        void onClick(int index);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, so the key is compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.getInstance(getContext()).displayImage(imageUrls.get(position), imageView, 0, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBannerItemClickListener != null) {
                        // position is captured per page, so each image reports the index it was
                        // built for, e.g. 2 for the third URL.
                        onBannerItemClickListener.onClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
