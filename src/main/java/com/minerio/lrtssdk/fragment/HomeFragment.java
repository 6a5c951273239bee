/*
 * Builds the home screen: an album banner, three song-list grids and three ring lists, each filled
 * from HTTP POST replies through its own adapter. A tap on a ring row copies that section's rings
 * into ringList, records its adapter and list tag, hands the list to the music service and sends a
 * play-or-pause broadcast. This fragment's own receiver catches that broadcast and calls
 * playOrPause, which either plays the cached mp3 or starts a download. When the download finishes,
 * the shared download listener starts the track. The state shared along this path is ringList,
 * adapter, currentListName, currentIndex and isNext. The receiver is registered in initView and
 * the download listener in initData, and onDestroy removes both.
 */
package com.minerio.lrtssdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.ClassifyRingListActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.adapter.HomeSongAlbumListViewAdapter;
import com.minerio.lrtssdk.adapter.HomeVideoGridAdapter;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.interfaces.ListBtnClickListener;
import com.minerio.lrtssdk.interfaces.OnDownloadStatusListener;
import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.model.VideoListModel;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.DownloadUtil;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.RingUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.minerio.lrtssdk.tool.VipUtil;
import com.minerio.lrtssdk.view.BannerView;
import com.minerio.lrtssdk.view.CustomSharePopupWindow;
import com.minerio.lrtssdk.view.NoScrollGridView;
import com.minerio.lrtssdk.view.NoScrollListView;
import com.minerio.lrtssdk.view.ProgressWheel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class HomeFragment extends BaseFragment {
    /**
     * Injected by ButterKnife, so these fields are null until bind has run on the root view.
     */
    @BindView(R.id.gvVideo)
    NoScrollGridView gvVideo;
    @BindView(R.id.lvGuessYouLike)
    NoScrollListView lvGuessYouLike;
    @BindView(R.id.lvHottestRing)
    NoScrollListView lvHottestRing;
    @BindView(R.id.lvNewSingle)
    NoScrollListView lvNewSingle;
    @BindView(R.id.llCRBT)
    LinearLayout llCRBT;
    @BindView(R.id.llDIY)
    LinearLayout llDIY;
    @BindView(R.id.llRing)
    LinearLayout llRing;

    @BindView(R.id.gvGuessYouLikeSongList)
    NoScrollGridView gvGuessYouLikeSongList;
    @BindView(R.id.gvHottestSongList)
    NoScrollGridView gvHottestSongList;
    @BindView(R.id.gvNewSongList)
    NoScrollGridView gvNewSongList;

    /**
     * One album adapter per song-list grid, each given the same list object that the matching
     * click listener indexes, so grid positions line up with model positions.
     */
    HomeSongAlbumListViewAdapter hottestSongListAdapter, guessYouLikeListAdapter, newSongListAdapter;
    /**
     * Search entry bar, forced visible in initView; a tap opens the search screen.
     */
    public LinearLayout llInSearch;
    private TextView tvBackTop;
    private CustomSharePopupWindow popupWindow;
    /**
     * Message codes for the handler below; both codes lead to the same hide-log-toast handling and
     * differ only in the text carried in msg.obj.
     */
    private final int GET_DATA_REQUEST_SUCCESS = 1;
    private final int GET_DATA_REQUEST_FAILED = 2;
    /**
     * Holds the items of the last non-empty ring reply; getRing clears it per reply and checks it
     * to choose between the two empty-reply messages.
     */
    private List<RingModel> ringModels = new ArrayList<>();
    /**
     * Per-section ring caches; the page number stamped on their first item decides which page
     * getRing asks for next.
     */
    private List<RingModel> hottestRings = new ArrayList<>();
    private List<RingModel> newSingleRings = new ArrayList<>();
    private List<RingModel> guessYouLikeRings = new ArrayList<>();
    /**
     * Filled only by getRing's default branch, from items 12 to 17 of a reply, and read back in
     * getRing as the page source for tvBerryMusic.
     */
    private List<RingModel> berryRings = new ArrayList<>();
    private List<SongAlbumModel> songAlbumModels = new ArrayList<>();
    /**
     * True when the pending download was started by next(), false when it was started by a direct
     * play; the download-completed callback uses it to choose between the stored index and the one
     * after it.
     */
    private boolean isNext = false;
    /**
     * Copy of the ring section last tapped; list positions from row and button listeners index
     * into it, and the network callbacks update its items in place.
     */
    private List<RingModel> ringList = new ArrayList<>();
    private View contentView;
    /**
     * Tag of the section last tapped, compared against the music service's current page so
     * playback callbacks only touch this fragment's lists when the tags match.
     */
    private String currentListName;
    private BannerView bvHome;
    private PullToRefreshListViewAdapter hottestAdapter;
    private PullToRefreshListViewAdapter newSingleAdapter;
    private PullToRefreshListViewAdapter guessYouLikeSingleAdapter;
    /**
     * Adapter of the section last interacted with; every downloading flag, highlight and refresh
     * from playback or network callbacks goes to it.
     */
    private PullToRefreshListViewAdapter adapter;
    /**
     * Index of the highlighted row in the current section, or -1 when none is highlighted.
     */
    private int currentIndex = -1;
    /**
     * Taken lazily from the music service and only read to decide the play button's selected
     * state.
     */
    private MediaPlayer mediaPlayer;
    private ProgressWheel baseProgressWheel;
    private ScrollView scrollView;
    /**
     * Built with a callback, so messages run on the looper of the thread that creates the
     * fragment. Both branches stop the spinner, log and toast msg.obj, which therefore must be
     * non-null; every sender in this class passes a text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_REQUEST_SUCCESS:
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;
                case GET_DATA_REQUEST_FAILED:
                    hideAndStopSping();
                    MyLog.i(TAG, msg.obj.toString());
                    Util.showToast(getContext(), msg.obj.toString());
                    break;
            }
            return true;
        }
    });

    @Override
    protected View initView(LayoutInflater inflater) {
        // The inflated view is kept in a field, so a second initView call reuses the same tree and
        // its existing listeners are set again on it.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home, null);
        }
        baseProgressWheel = (ProgressWheel) contentView.findViewById(R.id.baseProgressWheel);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        tvBackTop = (TextView) contentView.findViewById(R.id.tvBackTop);
        getResources();
        llInSearch = (LinearLayout) contentView.findViewById(R.id.llInSearch);
        bvHome = (BannerView) contentView.findViewById(R.id.bvHome);
        llInSearch.setVisibility(View.VISIBLE);
        llInSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchRingActivity.class));
            }
        });
        tvBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two nested posts push fullScroll back by two passes of the view's message
                // queue, so it runs after work already queued there, such as a pending layout.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
            }
        });
        bvHome.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int index) {
                // The banner index maps straight into bannerAlbumModels, because setBannerData
                // builds the image list in the same order as this list.
                if (bannerAlbumModels != null && bannerAlbumModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", bannerAlbumModels.get(index));
                    startActivity(intent);
                }

            }
        });

        // The filter lists the three playback actions this fragment reacts to: play or pause,
        // next, and track completed.
        if (musicActionIntentFilter == null) {
            musicActionIntentFilter = new IntentFilter();
            musicActionIntentFilter.addAction("com.minerio.ring.notification_play_or_pause_music");
            musicActionIntentFilter.addAction("com.minerio.ring.notification_next_music");
            musicActionIntentFilter.addAction("com.minerio.ring.broadcast_music_is_completion");
        }
        // The null check keeps the receiver from being registered twice if initView runs again;
        // onDestroy unregisters it and resets the field.
        if (musicActionReceiver==null){
            musicActionReceiver = new MusicActionReceiver();
            getContext().registerReceiver(musicActionReceiver, musicActionIntentFilter);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes it jumps back to the top of the scroll view.
        if (scrollView != null) scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    protected void initData() {
        videoListViewAdapter = new HomeVideoGridAdapter(getContext());
        guessYouLikeListAdapter = new HomeSongAlbumListViewAdapter(getContext());
        gvGuessYouLikeSongList.setAdapter(guessYouLikeListAdapter);
        hottestSongListAdapter = new HomeSongAlbumListViewAdapter(getContext());
        gvHottestSongList.setAdapter(hottestSongListAdapter);
        newSongListAdapter = new HomeSongAlbumListViewAdapter(getContext());
        gvNewSongList.setAdapter(newSongListAdapter);
        hottestAdapter = new PullToRefreshListViewAdapter(getContext());
        lvHottestRing.setAdapter(hottestAdapter);
        newSingleAdapter = new PullToRefreshListViewAdapter(getContext());
        lvNewSingle.setAdapter(newSingleAdapter);
        guessYouLikeSingleAdapter = new PullToRefreshListViewAdapter(getContext());
        lvGuessYouLike.setAdapter(guessYouLikeSingleAdapter);

        //注册下载监听器
        DownloadUtil.registerDownloadStatusListener(fileDownloadStatusListener);
        //最新歌单点击事件
        gvNewSongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes newSongListModels, which is the list object given to the
                // grid adapter, so the tapped cell and the extra passed to the detail screen
                // match.
                if (newSongListAdapter != null && newSongListModels != null && newSongListModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", newSongListModels.get(position));
                    startActivity(intent);
                }
            }
        });
        gvHottestSongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the newest grid, with hottestSongListModels as the source list.
                if (hottestSongListAdapter != null && hottestSongListModels != null && hottestSongListModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", hottestSongListModels.get(position));
                    startActivity(intent);
                }
            }
        });
        gvGuessYouLikeSongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the newest grid, with guessYouLikeSongListModels as the source
                // list.
                if (guessYouLikeListAdapter != null && guessYouLikeSongListModels != null && guessYouLikeSongListModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", guessYouLikeSongListModels.get(position));
                    startActivity(intent);
                }
            }
        });
        //hot单点击事件
        lvHottestRing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: 单击事件");
                // The order matters: listViewItemClick reads ringList, adapter and
                // currentListName, so all three are set before it runs.
                setData(hottestRings);
                adapter = hottestAdapter;
                currentListName = "lvHottestRing";
                listViewItemClick(position);
            }
        });
        //new单点击事件
        lvNewSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same order as the hottest list: the section is copied into ringList and its
                // adapter and tag are recorded before the click is handled.
                Log.i(TAG, "onItemClick: 单击事件");
                setData(newSingleRings);
                adapter = newSingleAdapter;
                currentListName = "lvNewSingle";
                listViewItemClick(position);
            }
        });
        //guess单点击事件
        lvGuessYouLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same order as the other lists; this section uses the tag "lvGuessYouLike".
                setData(guessYouLikeRings);
                adapter = guessYouLikeSingleAdapter;
                currentListName = "lvGuessYouLike";
                listViewItemClick(position);
            }
        });
        hottestAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                // The adapter is recorded first because setAdapterClick rebuilds ringList from
                // adapter.getData() before reading the position.
                adapter = hottestAdapter;
                Log.i(TAG, "onButtonClicked: 下拉菜单单击事件");
                setAdapterClick(v, position);
            }
        });
        newSingleAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                // Same as the hottest list's button listener, for the newest singles.
                adapter = newSingleAdapter;
                Log.i(TAG, "onButtonClicked: 下拉菜单单击事件");
                setAdapterClick(v, position);
            }
        });
        guessYouLikeSingleAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                // Same as the hottest list's button listener, for the guess-you-like singles.
                adapter = guessYouLikeSingleAdapter;
                setAdapterClick(v, position);
            }
        });
        //默认加载banner数据
        if (bannerAlbumModels != null && !bannerAlbumModels.isEmpty()) {
            // Banner albums already held from an earlier load are shown straight away; otherwise
            // the list is created or emptied and a request is sent, whose reply replaces it.
            setBannerData(bannerAlbumModels);
        } else {
            if (bannerAlbumModels == null) {
                bannerAlbumModels = new ArrayList<>();
            } else {
                bannerAlbumModels.clear();
            }
            getBannerData();
        }

        //默认加载热门歌单数据
        if (hottestSongListModels != null && !hottestSongListModels.isEmpty()) {
            // Each song-list grid follows the same rule: reuse held models, or create or empty the
            // list and request that type.
            hottestSongListAdapter.setData(hottestSongListModels);
        } else {
            if (hottestSongListModels == null) {
                hottestSongListModels = new ArrayList<>();
            } else {
                hottestSongListModels.clear();
            }
            getSongListData(Constants.HOTTEST_SONGLIST);
        }
        //默认加载最新歌单数据
        if (newSongListModels != null && !newSongListModels.isEmpty()) {
            newSongListAdapter.setData(newSongListModels);
        } else {
            if (newSongListModels == null) {
                newSongListModels = new ArrayList<>();
            } else {
                newSongListModels.clear();
            }
            getSongListData(Constants.NEWLY_SONGLIST);
        }
        //默认加载猜你喜欢歌单数据
        if (guessYouLikeSongListModels != null && !guessYouLikeSongListModels.isEmpty()) {
            guessYouLikeListAdapter.setData(guessYouLikeSongListModels);
        } else {
            if (guessYouLikeSongListModels == null) {
                guessYouLikeSongListModels = new ArrayList<>();
            } else {
                guessYouLikeSongListModels.clear();
            }
            getSongListData(Constants.GUESSYOULIKE_SONGLIST);
        }
        // Loads three ring sections plus the tvBerryMusic set. On the first load the caches are
        // empty, so each request asks for page 1. The tvBerryMusic reply branch stores nothing.
        getRing(R.id.tvNewSingle);
        getRing(R.id.tvMoreHottestRing);
        getRing(R.id.tvMoreGuessYouLike);
        getRing(R.id.tvBerryMusic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here because it was registered on the context in initView; the field is
        // reset so a later initView registers it again.
        if (musicActionReceiver != null){
            getContext().unregisterReceiver(musicActionReceiver);
            musicActionReceiver = null;
        }
        // Removes the download listener registered in initData, so completed downloads no longer
        // reach this fragment after it is destroyed.
        DownloadUtil.unregisterDownloadStatusListener(fileDownloadStatusListener);

    }

    /**
     * Ring picked by the last row button press; the set branch reads its name and ids when it
     * builds the order dialogs.
     */
    private RingModel model;
    private String ringName, ringId, contentId;

    /**
     * Handles a button inside a ring row. It rebuilds ringList from the recorded adapter's data,
     * takes the ring at pos and branches on the id of the pressed view. It expects adapter to be
     * set by the caller first.
     */
    public void setAdapterClick(View v, int pos) {
        setData(adapter.getData());
        model = ringList.get(pos);
        ringName = model.getRingName();
        ringId = model.getRingId();
        contentId = model.getRingContentId();

        switch (v.getId()) {
            case R.id.btnStart:
                // Cached files live at ringCachePath/ringName.mp3. playOrPause, next and the like
                // branch build the same path, and downloads save under the same name, so this
                // check finds a file once its download has finished.
                String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                boolean fileIsExist = FileUtil.isExist(filePath);
                if (fileIsExist) {
                    // The service comes from the hosting activity, so the context must be a
                    // MainActivity, or the cast throws ClassCastException.
                    if (musicService == null)
                        musicService = ((MainActivity) getContext()).getMyMusicService();
                    boolean isOk = musicService.start(model);
                    TextView btnPlayOrPause = (TextView) v;
                    // The button's selected state mirrors whether mediaPlayer is playing after
                    // start; if mediaPlayer has not been fetched yet, the button is shown
                    // unselected.
                    if (isOk) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            btnPlayOrPause.setSelected(true);
                        } else {
                            btnPlayOrPause.setSelected(false);
                        }
                    }
                } else {
                    // A direct play: isNext is false and the service index is set to pos, so the
                    // completed callback starts this same ring rather than the one after it.
                    isNext = false;
                    currentIndex = pos;
                    musicService.setCurrentMusicIndex(pos);
                    if (adapter != null) {
                        // The row is marked as downloading and highlighted until the completed or
                        // failed callback clears the flag.
                        adapter.setDownloading(true);
                        adapter.clicked(pos);
                        adapter.notifyDataSetChanged();
                    }
                    DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
                }
                break;
            //--------------设置包月，包次或彩铃--------------
            case R.id.tvSet:
                // User level, the CRBT flag and the user id come from the user preferences file,
                // while the login flag comes from the separate settings file; the defaults are 0,
                // false, empty and false.
                SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                int userlevel = sp.getInt("user_level", 0);
                isCrbt = sp.getBoolean("user_is_crbt", false);
                String userId = sp.getString("user_id", "");
                boolean islogin = getActivity().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).getBoolean("is_login", false);
                // A user who is not logged in goes to login. Level 1 with CRBT gets the tips
                // dialog of type 7 with the ring's details. Level 1 without CRBT gets the phone
                // check with uiType 2. Any other level gets the phone check with uiType 1 and the
                // ring and content ids.
                if (islogin) {
                    if (userlevel == 1) {
                        if (isCrbt) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userLevel", userlevel);
                            bundle.putString("ringName", ringName);
                            bundle.putString("ringId", ringId);
                            bundle.putString("contentId", contentId);
                            bundle.putInt("tipsType", 7);
                            bundle.putString("userId", userId);
                            VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                            orderTipsDialogFragment.setArguments(bundle);
                            orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("uiType", 2);
                            VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                            orderVerifyCodeDialogFragment.setArguments(bundle);
                            orderVerifyCodeDialogFragment.show(getActivity().getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uiType", 1);
                        bundle.putInt("userLevel", userlevel);
                        bundle.putString("ringId", ringId);
                        bundle.putString("contentId", contentId);
                        VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                        orderVerifyCodeDialogFragment.setArguments(bundle);
                        orderVerifyCodeDialogFragment.show(getActivity().getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                    }

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            //--------------分享--------------
            case R.id.tvShare:
                //判断是否登录
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Sharing also requires login; the ring is then handed to the share board.
                shareAction(model);
                break;

            //--------------喜欢--------------
            case R.id.tvLike:
                String fp = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                // The cache path is passed even when the file has not been downloaded; RingUtil's
                // dialog receives both the path and the model.
                new RingUtil().settingDialog(getActivity(), fp, model);
                break;

            //--------------收藏--------------
            case R.id.tvCollect:
                // Collecting requires login and then VIP status; failing either check opens the
                // matching screen and stops here.
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                if (!VipUtil.isVip(getContext())) {
                    startActivity(new Intent(getContext(), BuyToolActivity.class));
                    return;
                }
                // Toggles the state: "1" is sent when the ring is not collected yet and "0" when
                // it already is; collectRing updates the flag only after the server reports
                // success.
                if (!model.isCollect()) {
                    collectRing("1", model.getRingId(), pos);
                } else {
                    collectRing("0", model.getRingId(), pos);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Share callbacks only toast the result, prefixed with the target platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Util.showToast(getContext(), share_media + "分享成功~");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Util.showToast(getContext(), share_media + "分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Util.showToast(getContext(), share_media + "分享取消~");
        }
    };

    /**
     * Shares a ring as music content whose URL and target link are both the ring's download URL,
     * with the ring name as title, the app logo as thumbnail and the producer as description. The
     * board offers five targets with round icons at the bottom.
     */
    public void shareAction(RingModel rm) {
        //分享音频
        UMImage image = new UMImage(getContext(), R.mipmap.app_logo);
        UMusic music = new UMusic(rm.getRingDownloadUrl());
        music.setTitle(rm.getRingName());
        music.setThumb(image);
        music.setDescription("作者：" + rm.getRingProducer());
        ShareAction shareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTargetUrl(rm.getRingDownloadUrl())
                .withMedia(music)
                .setCallback(umShareListener);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR, ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        shareAction.open(config);
    }

    /**
     * Written only in the set branch of setAdapterClick, from the stored user flag.
     */
    private boolean isCrbt;


    /**
     * Shared download listener, registered through DownloadUtil in initData. Only the downloading,
     * completed and failed callbacks add work to the base class behaviour; the rest just call
     * super.
     */
    private OnFileDownloadStatusListener fileDownloadStatusListener = new OnDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
            super.onFileDownloadStatusRetrying(downloadFileInfo, retryTimes);

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusWaiting(downloadFileInfo);

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPreparing(downloadFileInfo);

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPrepared(downloadFileInfo);

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            super.onFileDownloadStatusDownloading(downloadFileInfo, downloadSpeed, remainingTime);
            // Sizes are cast to int here; d and d2 are the same byte counts divided by 1024 twice,
            // in megabytes.
            int totalSize = (int) downloadFileInfo.getFileSizeLong();
            int downloadedSize = (int) downloadFileInfo.getDownloadedSizeLong();
            double percent = totalSize / (Integer.MAX_VALUE * 1.0);
            if (percent > 1) {
                int donuProgress = (int) (downloadedSize / percent);
            }
            double d = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024;
            double d2 = downloadFileInfo.getFileSizeLong() / 1024f / 1024;
            // Percent of the file downloaded: for example, 1.5 MB of 3 MB gives 1.5 / 3 * 100 =
            // 50.
            double percent2 = (d / d2) * 100;
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPaused(downloadFileInfo);

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusCompleted(downloadFileInfo);
            if (musicService == null) {
                musicService = ((MainActivity) getContext()).getMyMusicService();
            }
            // The service's current page decides the outcome: when it matches this fragment's tag
            // the finished file is played, otherwise this fragment's highlight is cleared.
            String page = musicService.getCurrentPage();
            if (page != null && page.equals(currentListName)) {
                int index = musicService.getCurrentMusicIndex();
                List<RingModel> list = musicService.getCurrentMusicList();
                // After a direct play, the ring at the service's stored index starts. After
                // next(), the one after it starts, but only when index + 2 <= size. For example,
                // with 5 rings, index 3 passes (3 + 2 = 5) and plays ring 4, while index 4 fails
                // (6 > 5) and nothing starts.
                if (!isNext) {
                    boolean isOk = musicService.start(list.get(index));

                    if (isOk && adapter != null) {
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
                        index++;
                        if (musicService == null) {
                            musicService = ((MainActivity) getContext()).getMyMusicService();
                        }
                        boolean isOk = musicService.start(list.get(index));
                        // The service index, currentIndex and highlight move on only when start
                        // succeeds and the row is not already the current one.
                        if (isOk && adapter != null && currentIndex != index) {
                            musicService.setCurrentMusicIndex(index);
                            currentIndex = index;
                            adapter.setDownloading(false);
                            adapter.clicked(index);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                if (adapter != null) {
                    // A download that finished for another page leaves this fragment with no
                    // highlighted row and the downloading flag cleared.
                    currentIndex = -1;
                    adapter.setDownloading(false);
                    adapter.clicked(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            super.onFileDownloadStatusFailed(url, downloadFileInfo, failReason);
            // Only a full storage gets a toast; the other named failure types fall through with no
            // extra action.
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                Util.showToast(getContext(), "本地存储空间不足");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
            }
            Throwable ex = failReason.getCause();
            String msg = failReason.getMessage();
            // The downloading flag is cleared, but the clicked row stays highlighted.
            if (adapter != null) {
                adapter.setDownloading(false);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Starts playback for a tapped row. The caller must first set ringList, adapter and
     * currentListName. The service's media player is fetched once and kept.
     */
    public void listViewItemClick(int position) {
        //如果当前音乐的播放依然为当前的listview
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }
        if (adapter != null) {
            if (mediaPlayer==null)
                mediaPlayer = musicService.getMediaPlayer();
            String listName = musicService.getCurrentPage();
            // Acts only for a different row or a different section; tapping the playing row of the
            // same section again changes nothing here.
            if (currentIndex != position || !listName.equals(currentListName)) {

                // The list, index and page are published to the service before the broadcast,
                // because playOrPause reads them back from the service when the receiver runs.
                musicService.setCurrentMusicIndex(position);
                musicService.setCurrentMusicList(ringList);
                musicService.setCurrentPage(currentListName);
                currentIndex = position;
                //通知播放音乐
                getContext().sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));
                //刷新adapter
                if (adapter == hottestAdapter) {
                    // sendBroadcast delivers later on the main thread, so these resets run before
                    // playOrPause highlights the chosen row; without them the row played earlier
                    // would stay highlighted in its section.
                    guessYouLikeSingleAdapter.clicked(-1);
                    guessYouLikeSingleAdapter.notifyDataSetChanged();
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    newSingleAdapter.clicked(-1);
                    newSingleAdapter.notifyDataSetChanged();
                } else if (adapter == guessYouLikeSingleAdapter) {
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    newSingleAdapter.clicked(-1);
                    newSingleAdapter.notifyDataSetChanged();
                } else if (adapter == newSingleAdapter) {
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    guessYouLikeSingleAdapter.clicked(-1);
                    guessYouLikeSingleAdapter.notifyDataSetChanged();
                    newSingleAdapter.clicked(-1);
                    newSingleAdapter.notifyDataSetChanged();
                }
                // Each new selection also reports one play to the server, with type "1".
                RingModel model = ringList.get(position);
                amountOrLike(model.getRingId(), "1", position);
            }
        }
    }

    /**
     * A null or empty source is ignored, so ringList keeps the previous section's rings.
     */
    public void setData(List<RingModel> ringModels) {
        if (ringModels != null && !ringModels.isEmpty()) {
            ringList.clear();
            ringList.addAll(ringModels);
        }
    }

    /**
     * Runs from the play-or-pause broadcast. It reads page, index and list back from the service.
     * A cached file is started and highlighted; otherwise the row is marked downloading and the
     * completed callback takes over. A page that is not this fragment's clears the highlight.
     */
    private void playOrPause() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }
        if (mediaPlayer == null) {
            mediaPlayer = musicService.getMediaPlayer();
        }
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            // The stored index must be valid for the service's list, since it is used with get
            // directly.
            RingModel model = list.get(index);
            String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
            boolean fileIsExist = FileUtil.isExist(filePath);
            if (fileIsExist) {
                boolean isOk = musicService.start(list.get(index));
                if (isOk && adapter != null) {
                    adapter.setDownloading(false);
                    adapter.clicked(index);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The download comes from a direct play, so the completed callback will start this
                // same index.
                isNext = false;
                if (adapter != null) {
                    adapter.setDownloading(true);
                    adapter.clicked(index);
                    adapter.notifyDataSetChanged();
                }
                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
            }
        } else {
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs from the next-track broadcast and advances one ring inside the service's current list
     * when this fragment owns that list.
     */
    private void next() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            // The next ring exists only if index + 2 <= size. For example, with 6 rings, index 4
            // moves to 5 and index 5 stops.
            if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
                index++;
                RingModel model = list.get(index);
                String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                boolean fileIsExist = FileUtil.isExist(filePath);
                if (fileIsExist) {
                    boolean isOk = musicService.start(list.get(index));
                    if (isOk && adapter != null && currentIndex != index) {
                        musicService.setCurrentMusicIndex(index);
                        currentIndex = index;
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An uncached next track marks isNext, so the completed callback advances from
                    // the stored index; the play is counted now, before the download ends.
                    isNext = true;
                    if (adapter != null) {
                        adapter.setDownloading(true);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                    amountOrLike(model.getRingId(), "1", index);
                    DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
                }
            }
        } else {
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs from the track-completed broadcast and only refreshes the rows, when this fragment's
     * list is the one playing.
     */
    private void completion() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName) && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a like ("0") or a play ("1") for a ring. After a success code the matching count in
     * ringList is raised by one; counts are held as numeric strings, so "41" becomes "42".
     * Integer.valueOf throws NumberFormatException on text that is not a number. The index is
     * applied to ringList as it is when the reply arrives.
     */
    public void amountOrLike(String ringId, final String type, final int index) {
        String url = URLManager.getInstance().getRingAmountUrl();
        RequestParams params = URLManager.getInstance().getRingAmountParams(ringId, type);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "播放量或点赞失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                MyLog.i(TAG, "播放量或点赞成功");
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicObject result = new BasicObject();
                    result.fromJson(s, BasicObject.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        if (type.equals("0")) {
                            ringList.get(index).setRingClickRate((Integer.valueOf(ringList.get(index).getRingClickRate()) + 1) + "");
                            ringList.get(index).setLikes(true);
                        } else if (type.equals("1")) {
                            ringList.get(index).setRingPlayAmount((Integer.valueOf(ringList.get(index).getRingPlayAmount()) + 1) + "");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sends a collect ("1") or uncollect ("0") request with the stored user id, which defaults to
     * empty. After a success code the ring's collected flag is set from collectType.
     */
    private void collectRing(final String collectType, String rid, final int pos) {
        String url = URLManager.getInstance().getCollectRing();
        String userID = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        RequestParams params = URLManager.getInstance().getCollectRingParams(collectType, userID, rid);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "收藏铃声失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                MyLog.i(TAG, "收藏铃声成功");
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicObject result = new BasicObject();
                    result.fromJson(s, BasicObject.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        ringList.get(pos).setCollect(collectType.equals("1"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //------------------设置banner------------------
    private List<SongAlbumModel> bannerAlbumModels;

    /**
     * Banner image URLs, rebuilt from the albums in the same order, so a banner index also indexes
     * bannerAlbumModels.
     */
    private List<String> imageUrls;

    /**
     * Requests the banner albums. After a success code it replaces bannerAlbumModels with the
     * reply's data and shows it when that data is non-empty; failures are only logged.
     */
    public void getBannerData() {
        String url = URLManager.getInstance().getSongAlbumListUrl();
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(Constants.BANNER_SONGLIST, "5", "0");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "请求失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<SongAlbumModel> result = new BasicList<>();
                    result.fromJson(s, SongAlbumModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        bannerAlbumModels = result.getData();
                        if (bannerAlbumModels != null && !bannerAlbumModels.isEmpty()) {
                            MyLog.i(TAG, "请求成功");
                            setBannerData(bannerAlbumModels);
                        } else {
                            MyLog.i(TAG, "暂无数据");
                        }
                    } else {
                        MyLog.i(TAG, "请求失败");
                    }
                } else {
                    MyLog.i(TAG, "服务器异常");
                }
            }
        });
    }

    /**
     * @param albumModels 专辑
     */
    public void setBannerData(List<SongAlbumModel> albumModels) {
        // The URL list is emptied on every call, but the banner only gets new data when the input
        // is non-empty, so an empty input leaves the current images in place.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        imageUrls.clear();
        if (albumModels != null && albumModels.size() > 0) {
            for (SongAlbumModel model : albumModels) {
                imageUrls.add(model.getAlbumBigImageUrl());
            }
            bvHome.setData(imageUrls);
        }
    }

    /**
     * @param type 歌单类型：2 猜你喜欢，3 最新，4 热门
     */
    public void getSongListData(final int type) {
        // Requests one song-list type. The reply passes through the shared songAlbumModels field
        // and is then stored in the field for that type and given to its adapter, so the grid's
        // click listener indexes the same list the grid shows.
        String url = URLManager.getInstance().getSongAlbumListUrl();
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(type, "3", "0");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "请求失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<SongAlbumModel> result = new BasicList<>();
                    result.fromJson(s, SongAlbumModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        songAlbumModels = result.getData();
                        if (songAlbumModels != null && !songAlbumModels.isEmpty()) {
                            MyLog.i(TAG, "请求成功");
                            switch (type){
                                case Constants.GUESSYOULIKE_SONGLIST:
                                    guessYouLikeSongListModels=songAlbumModels;
                                    guessYouLikeListAdapter.setData(songAlbumModels);
                                    break;
                                case Constants.NEWLY_SONGLIST:
                                    newSongListModels = songAlbumModels;
                                    newSongListAdapter.setData(songAlbumModels);
                                    break;
                                case Constants.HOTTEST_SONGLIST:
                                    hottestSongListModels = songAlbumModels;
                                    hottestSongListAdapter.setData(songAlbumModels);
                                    break;
                            }
                        } else {
                            MyLog.i(TAG, "暂无数据");
                        }
                    } else {
                        MyLog.i(TAG, "请求失败");
                    }
                } else {
                    MyLog.i(TAG, "服务器异常");
                }
            }
        });
    }
    //-----------------end-----------------

    HomeVideoGridAdapter videoListViewAdapter;
    /**
     * Album lists for the three song-list grids, set up in initData and replaced by
     * getSongListData's replies.
     */
    private List<SongAlbumModel> hottestSongListModels, newSongListModels, guessYouLikeSongListModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class; binding it fills the annotated view fields and
        // connects the @OnClick method below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.llMoreNewSingle, R.id.llMoreNewSongList, R.id.llMoreHottestSingle,
            R.id.llMoreHotSongList, R.id.llMoreGuessYouLikeSingle, R.id.llMoreGuessYouLikeSongList,
            R.id.llCRBT, R.id.llDIY, R.id.llRing})
    public void onClick(View view) {
        // The three category entries open the ring list screen with their type constant. The
        // newest and hottest "more" links open other screens with their own extras. The two
        // guess-you-like links reload in place instead: one fetches the next ring page, the other
        // fetches the song list again.
        switch (view.getId()) {
            case R.id.llDIY:
                Intent diy = new Intent(getContext(), RingListActivity.class);
                diy.putExtra("type", Constants.RING_LIST_DIY);
                startActivity(diy);
                break;
            case R.id.llCRBT:
                Intent crbt = new Intent(getContext(), RingListActivity.class);
                crbt.putExtra("type", Constants.RING_LIST_CRBT);
                startActivity(crbt);
                break;
            case R.id.llRing:
                Intent ring = new Intent(getContext(), RingListActivity.class);
                ring.putExtra("type", Constants.RING_LIST_RING);
                startActivity(ring);
                break;
            case R.id.llMoreNewSingle:
                startActivity(new Intent(getContext(), ClassifyRingListActivity.class).putExtra("listType", "6"));
                break;
            case R.id.llMoreNewSongList:
                startActivity(new Intent(getContext(), SongAlbumListActivity.class).putExtra("type", Constants.MORE_NEWLY_SONGLIST));
                break;
            case R.id.llMoreHottestSingle:
                startActivity(new Intent(getContext(), ClassifyRingListActivity.class).putExtra("listType", "7"));
                break;
            case R.id.llMoreHotSongList:
                startActivity(new Intent(getContext(), SongAlbumListActivity.class).putExtra("type", Constants.MORE_HOTTEST_SONGLIST));
                break;
            case R.id.llMoreGuessYouLikeSingle:
                getRing(R.id.tvMoreGuessYouLike);
                break;
            case R.id.llMoreGuessYouLikeSongList:
                getSongListData(Constants.GUESSYOULIKE_SONGLIST);
                break;
        }
    }

    /**
     * Loads one ring section, chosen by a view id. The page asked for is the page stamped on the
     * section's first cached item plus one, or 1 when the cache is empty. For example, a cache
     * stamped with page 2 asks for page 3.
     */
    public void getRing(final int id) {
        String userId = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        String url = URLManager.getInstance().getRingListUrl();
        RequestParams params = new RequestParams();
        int pageNo = 0;
        switch (id) {
            case R.id.tvNewSingle:
                if (newSingleRings != null && newSingleRings.size() > 0) {
                    // Reading only the first item is enough, because each reply stamps the same
                    // page number on every item it stores.
                    pageNo = newSingleRings.get(0).getPageNum();
                }
                pageNo++;
                params = URLManager.getInstance().getRingListParams(userId, "3", 0, "5", pageNo + "");
                break;
            case R.id.tvMoreHottestRing:
                if (hottestRings != null && hottestRings.size() > 0) {
                    pageNo = hottestRings.get(0).getPageNum();
                }
                pageNo++;
                params = URLManager.getInstance().getRingListParams(userId, "4", 0, "5", pageNo + "");
                break;
            case R.id.tvMoreGuessYouLike:
                if (guessYouLikeRings != null && guessYouLikeRings.size() > 0) {
                    pageNo = guessYouLikeRings.get(0).getPageNum();
                }
                pageNo++;
                params = URLManager.getInstance().getRingListParams(userId, "5", 0, "5", pageNo + "");
                break;
            case R.id.tvBerryMusic:
                if (berryRings != null && berryRings.size() > 0) {
                    pageNo = berryRings.get(0).getPageNum();
                }
                pageNo++;
                params = URLManager.getInstance().getRingListParams(userId, "4", 4, "6", pageNo + "");
                break;
            default:
                pageNo++;
                params = URLManager.getInstance().getRingListParams(userId, "4", 0, "6", pageNo + "");
                break;
        }
        // All outcomes other than a non-empty success reply are sent through the handler, which
        // stops the spinner and toasts the text.
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<RingModel> result = new BasicList<>();
                    result.fromJson(s, RingModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        int pageNum = 0;
                        int pageSize = 0;
                        // A missing page number or size becomes 0; text that is not a number makes
                        // Integer.valueOf throw NumberFormatException.
                        if (result.getPageNum() == null) {
                            pageNum = 0;
                        } else {
                            pageNum = Integer.valueOf(result.getPageNum());
                        }
                        if (result.getPageSize() == null) {
                            pageSize = 0;
                        } else {
                            pageSize = Integer.valueOf(result.getPageSize());
                        }
                        List<RingModel> list = result.getData();
                        // A non-empty reply replaces ringModels. For the three named sections, the
                        // section cache is emptied, refilled with the reply's items stamped with
                        // the page values, and given to its adapter.
                        if (list != null && !list.isEmpty()) {
                            if (ringModels != null) {
                                ringModels.clear();
                            }
                            switch (id) {
                                case R.id.tvNewSingle:
                                    ringModels.addAll(list);
                                    if (list.size() > 0) {
                                        if (newSingleRings != null) {
                                            newSingleRings.clear();
                                        }
                                        for (int j = 0; j < list.size(); j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            newSingleRings.add(list.get(j));
                                        }
                                    }
                                    newSingleAdapter.setData(newSingleRings);
                                    break;
                                case R.id.tvMoreHottestRing:
                                    ringModels.addAll(list);
                                    if (list.size() > 0) {
                                        if (hottestRings != null) {
                                            hottestRings.clear();
                                        }
                                        for (int j = 0; j < list.size(); j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            hottestRings.add(list.get(j));
                                        }

                                    }
                                    hottestAdapter.setData(hottestRings);
                                    break;
                                case R.id.tvMoreGuessYouLike:
                                    ringModels.addAll(list);
                                    if (list.size() > 0) {
                                        if (guessYouLikeRings != null) {
                                            guessYouLikeRings.clear();
                                        }
                                        for (int j = 0; j < list.size(); j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            guessYouLikeRings.add(list.get(j));
                                        }

                                    }
                                    guessYouLikeSingleAdapter.setData(guessYouLikeRings);
                                    break;
                                case R.id.tvBerryMusic:
                                    break;
                                // The default case splits one reply into blocks of six: items 0 to
                                // 5 go to hottest, 6 to 11 to guess-you-like and 12 to 17 to
                                // berry. These are appended without clearing, and each block is
                                // taken only if the reply reaches its end. For example, 14 items
                                // fill hottest and guess-you-like but not berry.
                                default:
                                    ringModels.addAll(list);
                                    if (list.size() >= 6) {
                                        for (int j = 0; j <6 ; j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            hottestRings.add(list.get(j));
                                        }
                                    }
                                    if (list.size() >= 12) {
                                        for (int j = 6; j < 12; j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            guessYouLikeRings.add(list.get(j));
                                        }
                                    }
                                    if (list.size() >= 18) {
                                        for (int j = 12; j < 18; j++) {
                                            list.get(j).setPageNum(pageNum);
                                            list.get(j).setPageSize(pageSize);
                                            berryRings.add(list.get(j));
                                        }
                                    }
                                    break;
                            }
                            hideAndStopSping();
                        } else {
                            // An empty reply after an earlier non-empty one gets the "no more"
                            // text; otherwise it gets the "no data" text.
                            if (ringModels != null && !ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                }
            }
        });


    }

    /**
     * Requests the video list and hands a non-empty reply to videoListViewAdapter; every other
     * outcome goes to the handler as a failure text.
     */
    private void getVideo() {
        String url = URLManager.getInstance().getVideoListUrl();
        RequestParams params = URLManager.getInstance().getVideoListParams(0, "2", "1");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<VideoListModel> result = new BasicList<>();
                    result.fromJson(s, VideoListModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<VideoListModel> list = result.getData();
                        if (list != null && !list.isEmpty()) {
                            videoListViewAdapter.setData(list);
                        } else {
                            handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "服务器异常"));
                }
            }
        });
    }

    /**
     * Shows and starts the wheel only when it is not already visible, so repeated calls do not
     * restart it.
     */
    public void showAndSping() {
        if (baseProgressWheel.getVisibility() != View.VISIBLE) {
            baseProgressWheel.setVisibility(View.VISIBLE);
            if (!baseProgressWheel.isSpinning()) {
                baseProgressWheel.spin();
            }
        }
    }

    /**
     * Stops and hides the wheel only when it is visible; the handler calls this for every request
     * outcome.
     */
    public void hideAndStopSping() {
        if (baseProgressWheel.getVisibility() == View.VISIBLE) {
            if (baseProgressWheel.isSpinning()) {
                baseProgressWheel.stopSpinning();
            }
            baseProgressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Created once in initView with the three playback actions.
     */
    private IntentFilter musicActionIntentFilter;
    /**
     * Fetched lazily from MainActivity by each playback path and by the download callbacks.
     */
    private MyMusicService musicService;
    private MusicActionReceiver musicActionReceiver;

    /**
     * Routes the three playback broadcasts to playOrPause, next and completion. It also receives
     * the play broadcast sent by listViewItemClick, which is how a row tap reaches playOrPause.
     */
    private class MusicActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.minerio.ring.notification_play_or_pause_music")) {
                playOrPause();
            } else if (action.equals("com.minerio.ring.notification_next_music")) {
                next();
            } else if (action.equals("com.minerio.ring.broadcast_music_is_completion")) {
                completion();
            }
        }
    }
}
