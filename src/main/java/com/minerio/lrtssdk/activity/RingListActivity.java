/*
 * Ring list screen. The "type" extra chooses a title and a single RingListFragment1 page, and the
 * "tab" extra goes to that fragment as its data object and sets the starting page. The pager and
 * TabPageIndicator are then linked. The title bar shows the in-search bar, which type 1 hides, and
 * both search views open SearchRingActivity.
 */
package com.minerio.lrtssdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.adapter.RingListViewPagerAdapter;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.fragment.RingListFragment1;
import com.minerio.lrtssdk.view.CustomViewPager;
import com.minerio.lrtssdk.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RingListActivity extends BaseActivity {

    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.vpRingList)
    CustomViewPager vpRingList;
    @BindView(R.id.ringListIndicator)
    TabPageIndicator ringListIndicator;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.llInSearch)
    LinearLayout llInSearch;

    private RingListViewPagerAdapter ringViewPagerAdapter;
    private List<BaseFragment> fragmentList;
    private List<String> ringTitles;
    /**
     * Static and overwritten by every launch that has an intent, so the value is shared with other
     * code and reflects the most recent launch.
     */
    public static int RING_LIST_INDEX = 0;
    /**
     * Also static; it is passed as the fragment's data object and used as the starting page for
     * both the pager and the indicator.
     */
    public static int RING_LIST_TAB = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_list);
        ButterKnife.bind(this);
        // Keeps up to three pages on each side of the current one alive, more than the single page
        // any type builds.
        vpRingList.setOffscreenPageLimit(3);
        llTitleLeft.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        llInSearch.setVisibility(View.VISIBLE);
        llTitleRight.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, which selects type 0 and tab 0.
            RING_LIST_INDEX = intent.getIntExtra("type", 0);
            RING_LIST_TAB = intent.getIntExtra("tab", 0);
        }
        // Types 0 and 2 differ only in the tab title. Type 1 also hides the in-search bar. Any
        // other type leaves fragmentList null, so no adapter is set below.
        switch (RING_LIST_INDEX) {
            case 0:
                ringTitles = new ArrayList<>();
                ringTitles.add("歌曲");
                fragmentList = new ArrayList<>();
                fragmentList.add(new RingListFragment1());
                break;
            case 1:
                ringTitles = new ArrayList<>();
                ringTitles.add("歌曲");
                llInSearch.setVisibility(View.GONE);
                fragmentList = new ArrayList<>();
                fragmentList.add(new RingListFragment1());

                break;
            case 2:
                ringTitles = new ArrayList<>();
                ringTitles.add("彩铃歌曲");
                fragmentList = new ArrayList<>();
                fragmentList.add(new RingListFragment1());
                break;
            default:
                break;
        }


        // The adapter is built only when a page exists; it receives the title and fragment lists,
        // whose sizes match in every case above.
        if (fragmentList != null && !fragmentList.isEmpty()) {
            // The tab value reaches the first fragment before the adapter attaches it.
            fragmentList.get(0).setDataObject(RING_LIST_TAB);
            ringViewPagerAdapter = new RingListViewPagerAdapter(getSupportFragmentManager(), ringTitles, fragmentList);
            vpRingList.setAdapter(ringViewPagerAdapter);
            // ViewPager keeps the current item between 0 and the last page, so with one page any
            // tab value leaves page 0 showing.
            vpRingList.setCurrentItem(RING_LIST_TAB);
        }

        // The indicator is linked after the adapter is set, so that its tabs come from
        // ringViewPagerAdapter.
        ringListIndicator.setViewPager(vpRingList);
        ringListIndicator.setCurrentItem(RING_LIST_TAB);
        // All three page-change callbacks are empty, so page changes trigger no extra work here.
        ringListIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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


    }

    @OnClick({R.id.llTitleLeft, R.id.llSearch, R.id.llInSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back row closes the screen, while llSearch and llInSearch both open the same
            // search activity.
            case R.id.llTitleLeft:
                finish();
                break;
            case R.id.llSearch:
                startActivity(new Intent(getContext(), SearchRingActivity.class));
                break;
            case R.id.llInSearch:
                startActivity(new Intent(getContext(), SearchRingActivity.class));
                break;
            default:
                break;
        }
    }
}
