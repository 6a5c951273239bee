/*
 * A row of equal-width text tabs bound to a ViewPager. setViewPager registers the indicator as a
 * page listener on the pager, builds one tab per adapter page from getPageTitle, and highlights
 * the current page. Tapping a tab switches the pager, and every page selection recolors the tabs.
 * Page events are also forwarded to the single optional listener set with setOnPageChangeListener.
 */
package com.minerio.lrtssdk.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.tool.ResourceUtil;

/**
 * 横排的标签栏：标题取自ViewPager适配器的getPageTitle，点击标签切换页面，选中标签跟随页面变化
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager view) {
        // Unregistering from the previous pager stops it from driving these tabs after a rebind.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);

        removeAllViews();
        // The pager must already have an adapter, or the next lines throw. Titles and count are
        // read once, so the tabs do not follow later adapter changes unless setViewPager is called
        // again.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Requires setViewPager first. Highlighting uses the pager's actual current item, which
     * differs from item when item is out of range, because ViewPager clamps it. This also covers
     * the case where no selection event fires.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The tab at position turns pale red and all others medium black. A position outside the tab
     * range leaves every tab unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ResourceUtil.getColor(getContext(),
                    i == position ? R.color.common_text_pale_red : R.color.common_text_black_medium));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outer listener runs.
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
