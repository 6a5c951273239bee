/*
 * Home screen fragment that shows a banner of song albums above four swipeable tabs, with a search
 * bar that opens a separate search screen. initView builds the views, the tab pager and the click
 * handlers. initData then either redraws albums already held in albumModels or fetches them
 * through getData. getData's success callback appends to that list and passes it to setData, which
 * turns each album into its big image URL for the banner. Banner positions index albumModels
 * directly, so the banner images and albumModels must stay in the same order.
 */
package com.minerio.lrtssdk.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.adapter.HomeViewPagerAdapter;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.view.BannerView;
import com.minerio.lrtssdk.view.CustomViewPager;
import com.minerio.lrtssdk.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeFragment2 extends BaseFragment {
    /**
     * Inflated once and kept, so later initView calls look up views and reattach handlers on the
     * same layout instead of inflating it again.
     */
    private View contentView;
    private TabPageIndicator tpIndicator;
    private CustomViewPager vpHome;
    private TextView tvTitle;
    public LinearLayout llTitle;
    public LinearLayout llInSearch;
    public EditText etTitleSearch;
    public LinearLayout llTitleLeft;
    public LinearLayout llTitleRight;
    private BannerView bvHome;

    private HomeViewPagerAdapter homeViewPagerAdapter;
    // 标题栏文字
    private List<String> homeTitles;
    // 展示的fragment
    private List<Fragment> fragmentList;

    /**
     * Albums backing the banner. initData creates this list and getData appends to it, so getData
     * needs initData to have run first.
     */
    private List<SongAlbumModel> albumModels;
    /**
     * Reused between setData calls and cleared each time, so the banner only gets the latest image
     * list.
     */
    private List<String> imageUrls;


    @Override
    protected View initView(LayoutInflater inflater) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home2, null);
        }
        Resources res = getResources();

        tpIndicator = (TabPageIndicator) contentView.findViewById(R.id.tpIndicator);
        vpHome = (CustomViewPager)contentView.findViewById(R.id.vpHome);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        llTitle = (LinearLayout) contentView.findViewById(R.id.llTitle);
        llInSearch  = (LinearLayout)contentView.findViewById(R.id.llInSearch);
        etTitleSearch = (EditText) contentView.findViewById(R.id.etTitleSearch);
        llTitleLeft = (LinearLayout) contentView.findViewById(R.id.llTitleLeft);
        llTitleRight = (LinearLayout) contentView.findViewById(R.id.llTitleRight);
        bvHome = (BannerView)contentView.findViewById(R.id.bvHome);


        // With four tabs, a limit of 4 keeps every tab's page alive while swiping instead of
        // destroying and recreating it.
        vpHome.setOffscreenPageLimit(4);
        tvTitle.setText(res.getString(R.string.app_name));
        // The plain title bar is hidden and the search strip below takes its place.
        llTitle.setVisibility(View.GONE);
        llTitleLeft.setVisibility(View.GONE);
        llTitleRight.setVisibility(View.GONE);

        llInSearch.setVisibility(View.VISIBLE);
        // The field is disabled so tapping it opens no keyboard; the click on the surrounding
        // llInSearch opens the search screen instead.
        etTitleSearch.setEnabled(false);
        llInSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchRingActivity.class));
            }
        });

        bvHome.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int position) {
                // 跳转到专辑
                if (albumModels != null && albumModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);

                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });
        // 加载标题头
        homeTitles = new ArrayList<String>();
        // Titles and fragments below are paired by index, so tab 0 is titled hottest and shows
        // HottestFragment. Any tab added or reordered must change both lists the same way.
        homeTitles.add(res.getString(R.string.home_top_tab_title_hottest));
        homeTitles.add(res.getString(R.string.home_top_tab_title_up_to_date));
        homeTitles.add(res.getString(R.string.home_top_tab_title_crbt));
        homeTitles.add(res.getString(R.string.home_top_tab_title_diy));

        fragmentList = new ArrayList<Fragment>();

        // 创建fragment
        Fragment hottestFragment = new HottestFragment();
        Fragment upToDateFragment = new UpToDateFragment();
        Fragment crbtFragment = new CRBTFragment();
        Fragment diyFragment = new DIYFragment();


        fragmentList.add(hottestFragment);
        fragmentList.add(upToDateFragment);
        fragmentList.add(crbtFragment);
        fragmentList.add(diyFragment);

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), homeTitles, fragmentList);

        vpHome.setAdapter(homeViewPagerAdapter);
        vpHome.setCurrentItem(0);

        // The indicator is attached after the adapter is set so it can read the four titles from
        // it.
        tpIndicator.setViewPager(vpHome);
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
        // A non-empty list means albums were already fetched, so the banner is redrawn without a
        // new request. Otherwise the list is made empty before fetching, so results are not
        // appended to stale data.
        if (albumModels != null && !albumModels.isEmpty()) {
            setData(albumModels);
        } else {
            if (albumModels == null) {
                albumModels = new ArrayList<SongAlbumModel>();
            } else {
                albumModels.clear();
            }
            getData();
        }
    }

    /**
     * Posts one request for the album list and, on success, appends the albums and hands them to
     * setData. Failures and empty results are only logged and leave the banner as it was.
     */
    public void getData() {
        //请求url路径
        String url = URLManager.getInstance().getSongAlbumListUrl();
        //请求参数
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(Constants.DEFAULT_SONGLIST, "1000", "0");

        //调用接口
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "请求失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body counts as a server error and stops before any parsing.
                if (s == null || TextUtils.isEmpty(s)) {
                    MyLog.i(TAG, "服务器异常");
                    return;
                }

                BasicList<SongAlbumModel> result = new BasicList<SongAlbumModel>();
                result.fromJson(s, SongAlbumModel.class);
                //得到请求结果码
                String code = result.getCode();

                // The result code inside the body, not the HTTP status, decides success; a failing
                // code is only logged.
                if (ServerResult.isRequestSuccess(code)) {
                    List<SongAlbumModel> list = result.getData();
                    if (list == null || list.isEmpty()) {
                        MyLog.i(TAG, "暂无数据");
                        return;
                    }

                    // Appends to the list created in initData. initData empties that list before
                    // calling here, so one fetch fills it once.
                    albumModels.addAll(list);
                    MyLog.i(TAG, "请求成功");
                    setData(albumModels);
                } else {
                    MyLog.i(TAG, "请求失败");
                }
            }
        });
    }

    /**
     * Builds one image URL per album in list order and passes them to the banner. With a null or
     * empty list the banner is not updated and keeps what it already showed.
     */
    public void setData(List<SongAlbumModel> albumModels) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        imageUrls.clear();

        if (albumModels != null && albumModels.size() > 0) {
            for (SongAlbumModel model : albumModels) {
                imageUrls.add(model.getAlbumBigImageUrl());
            }
            bvHome.setData(imageUrls);
        }
    }
}
