/*
 * Builds a three-tab screen: a view pager holding a HomeFragment, a BaseSongAlbumListFragment and
 * a BillboardFragment, with their titles from string resources, linked to a TabPageIndicator. An
 * ad image is hidden when the stored vip flag is true; otherwise tapping it opens a download page
 * through a VIEW intent. All setup happens in initView, and initData does nothing.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.HomeViewPagerAdapter;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.base.BaseSongAlbumListFragment;
import com.minerio.lrtssdk.view.CustomViewPager;
import com.minerio.lrtssdk.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RingFragment extends BaseFragment {

    private View contentView;

    private CustomViewPager vpHome;
    private ImageView imgLanrenAd;

    private TabPageIndicator tpIndicator;
    private List<String> homeTitles;

    private HomeViewPagerAdapter homeViewPagerAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The inflated layout is reused on later initView calls, but the titles, child fragments
        // and adapter are built again on every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_ring, null);
        }
        Resources res = getResources();

        tpIndicator = (TabPageIndicator) contentView.findViewById(R.id.tpIndicator);
        vpHome = (CustomViewPager) contentView.findViewById(R.id.vpHome);
        imgLanrenAd = (ImageView) contentView.findViewById(R.id.imgLanrenAd);

        //是否VIP
        SharedPreferences sp = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        boolean isVip = sp.getBoolean("vip", false);
        // Users whose "vip" flag in the user preferences is true do not see the ad. The default of
        // false keeps it shown.
        if (isVip) {
            imgLanrenAd.setVisibility(View.GONE);
        }

        //防止viewPager重绘
        vpHome.setOffscreenPageLimit(3);
        homeTitles = new ArrayList<>();
        homeTitles.add(res.getString(R.string.home_top_tab_title_choice));
        homeTitles.add(res.getString(R.string.home_top_tab_title_classify));
        homeTitles.add(res.getString(R.string.home_top_tab_title_ranking));

        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        fragmentList = new ArrayList<>();

        Fragment homeFragment = new HomeFragment();
        Fragment classifyFragment = new BaseSongAlbumListFragment();
        Fragment rankingFragment = new BillboardFragment();

        fragmentList.add(homeFragment);
        fragmentList.add(classifyFragment);
        fragmentList.add(rankingFragment);

        // Using the child fragment manager ties the pages to this fragment's lifecycle, not to the
        // activity's.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), homeTitles, fragmentList);
        vpHome.setAdapter(homeViewPagerAdapter);
        vpHome.setCurrentItem(0);

        tpIndicator.setViewPager(vpHome);

        // Passes the fixed download address to whichever app handles a VIEW intent, usually a
        // browser.
        imgLanrenAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://download.example/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        // The listener is set on the indicator, which receives the pager's page events. All three
        // callbacks are empty.
        tpIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return contentView;
    }

    @Override
    protected void initData() {

    }

}
