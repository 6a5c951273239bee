/*
 * A ViewPager subclass that adds no behavior; its two constructors cover creation in code and
 * inflation from XML.
 */
package com.minerio.lrtssdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页、铃声列表、引导页使用的ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
