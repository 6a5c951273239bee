/*
 * Reuses HomeViewPagerAdapter unchanged, only narrowing the fragment list to BaseFragment
 * instances.
 */
package com.minerio.lrtssdk.adapter;

import android.support.v4.app.FragmentManager;

import com.minerio.lrtssdk.base.BaseFragment;

import java.util.List;

/**
 * 铃声列表标签的ViewPager适配器
 */
public class RingListViewPagerAdapter extends HomeViewPagerAdapter {

    public RingListViewPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
