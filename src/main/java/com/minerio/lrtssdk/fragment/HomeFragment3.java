/*
 * Builds the home screen: a search entry, an album banner, a grid of chosen albums, three
 * five-ring lists and a video list, each filled by an HTTP post whose callback hands parsed data
 * to an adapter. Tapping a ring copies its list into ringList, makes that list's adapter the
 * active one and records its name. It then hands index, list and name to the music service
 * obtained from MainActivity. A play/pause broadcast caught by MusicActionReceiver then plays the
 * cached mp3, or downloads it first and plays it in the download-completed callback. initView
 * registers the receiver and initData registers the download listener; onDestroy unregisters both.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;
import com.minerio.lrtssdk.activity.SongAlbumDetailActivity;
import com.minerio.lrtssdk.activity.SongAlbumListActivity;
import com.minerio.lrtssdk.adapter.HomeVideoGridAdapter;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.adapter.SongAlbumListViewAdapter;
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
import java.util.Random;

import org.apache.http.Header;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * action = com.minerio.ring.notification_play_or_pause_music
 * 广播接收，收音乐播放／暂停的通知
 */
public class HomeFragment3 extends BaseFragment {

    /**
     * Spinner that hideAndStopSping hides once a ring page has loaded or a request failure reaches
     * the handler.
     */
    private ProgressWheel baseProgressWheel;

    /**
     * Inflated root kept across calls, so a later initView on the same fragment instance reuses it
     * instead of inflating again.
     */
    private View contentView;

    /**
     * Album banner; the page index its click listener receives is used directly as an index into
     * albumModels.
     */
    private BannerView bvHome;

    /**
     * Search bar; initView makes it visible and opens SearchRingActivity when it is tapped.
     */
    public LinearLayout llInSearch;

    @BindView(R.id.grayDivider)
    View grayDivider;
    @BindView(R.id.gvDayChoice)
    NoScrollGridView gvDayChoice;
    @BindView(R.id.gvVideo)
    NoScrollGridView gvVideo;
    @BindView(R.id.llCRBT)
    LinearLayout llCRBT;
    @BindView(R.id.llDIY)
    LinearLayout llDIY;
    @BindView(R.id.llRing)
    LinearLayout llRing;
    @BindView(R.id.lvBerry)
    NoScrollListView lvBerry;
    @BindView(R.id.lvGuessYouLike)
    NoScrollListView lvGuessYouLike;
    @BindView(R.id.lvHottestRing)
    NoScrollListView lvHottestRing;
    @BindView(R.id.lvVideo)
    NoScrollListView lvVideo;
    @BindView(R.id.tvBerryMusic)
    TextView tvBerryMusic;
    @BindView(R.id.tvMoreDayChoice)
    TextView tvMoreDayChoice;
    @BindView(R.id.tvMoreGuessYouLike)
    TextView tvMoreGuessYouLike;
    @BindView(R.id.tvMoreHottestRing)
    TextView tvMoreHottestRing;
    @BindView(R.id.tvMoreVideo)
    TextView tvMoreVideo;

    /**
     * Banner image URLs, cleared and rebuilt from the album list on every setAD call.
     */
    private List<String> imageUrls;       //轮播图url列表
    /**
     * Up to five albums from getAD. Banner pages and day-choice grid positions both index into it,
     * which lines up because the grid shows the first four of the same response.
     */
    private List<SongAlbumModel> albumModels;

    /**
     * Fifteen rings per page, enough for three lists of five: indexes 0-4 go to hottest, 5-9 to
     * guess-you-like and 10-14 to berry.
     */
    private static final String PAGE_SIZE = "15";
    private final int GET_DATA_REQUEST_SUCCESS = 0x01;
    /**
     * Posted to handler with the toast text as the message object; the handler hides the spinner
     * and shows that text.
     */
    private final int GET_DATA_REQUEST_FAILED = 0x02;

    SongAlbumListViewAdapter dayChoiceAdapter;

    /**
     * The adapter of the list the user touched last. Playback, download callbacks and the
     * like/play counters all update this one, so each click handler sets it before doing anything
     * else.
     */
    private PullToRefreshListViewAdapter adapter;
    private PullToRefreshListViewAdapter hottestAdapter;
    private PullToRefreshListViewAdapter guessYouLikeAdapter;
    private PullToRefreshListViewAdapter berryAdapter;

    private MediaPlayer mediaPlayer;

    public HomeFragment3() {
    }

    /**
     * Whole page from the latest successful getRing; an empty follow-up page uses it to choose
     * between the two empty-data messages.
     */
    private List<RingModel> ringModels = new ArrayList<>();
    /**
     * Each of these three lists holds the five-ring slice its adapter shows; row positions in that
     * adapter index into it.
     */
    private List<RingModel> hottestRings = new ArrayList<>();
    private List<RingModel> guessYouLikeRings = new ArrayList<>();
    private List<RingModel> berryRings = new ArrayList<>();

    private CustomSharePopupWindow popupWindow;

    private MusicActionReceiver musicActionReceiver;
    private IntentFilter musicActionIntentFilter;

    /**
     * Tells the download-completed callback which ring to start: false means the service's current
     * index, true means the one after it. next() sets it true before its download; a play or tap
     * sets it false.
     */
    private boolean isNext = false;
    /**
     * Label of the list that was touched last. It is compared with the service's current page, so
     * only the list that owns playback reacts to broadcasts and download events.
     */
    private String currentListName;
    private MyMusicService musicService;
    /**
     * Working copy of the active list, filled by setData; positions from adapter clicks and the
     * index captured by amountOrLike and collectRing refer into it.
     */
    private List<RingModel> ringList = new ArrayList<>();
    /**
     * Row of the active list that is playing or downloading; -1 means none is selected.
     */
    private int currentIndex = -1;
    /**
     * Receives messages posted by the HTTP callbacks. Both cases hide the spinner, then log and
     * toast msg.obj, so every message must carry a non-null object.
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
        // Inflation happens only the first time; later calls return the same root with its
        // listeners and receiver already set.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_home3, null);
        }

        baseProgressWheel = (ProgressWheel) contentView.findViewById(R.id.baseProgressWheel);
        getResources();

        llInSearch = (LinearLayout) contentView.findViewById(R.id.llInSearch);

        bvHome = (BannerView) contentView.findViewById(R.id.bvHome);

        // The search bar is made visible here, whatever visibility the layout gives it.
        llInSearch.setVisibility(View.VISIBLE);

        llInSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchRingActivity.class));
            }
        });

        bvHome.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int viewPagerCurrentItem) {
                // Guards the banner click until getAD has filled albumModels; after that the page
                // index is used unchecked as a list index.
                if (albumModels != null && albumModels.size() > 0) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", albumModels.get(viewPagerCurrentItem));
                    startActivity(intent);
                }
            }
        });

        // The filter is built once with the three actions MusicActionReceiver dispatches on:
        // play/pause, next track and playback finished.
        if (musicActionIntentFilter == null) {
            musicActionIntentFilter = new IntentFilter();
            musicActionIntentFilter.addAction("com.minerio.ring.notification_play_or_pause_music");   // 播放/暂停
            musicActionIntentFilter.addAction("com.minerio.ring.notification_next_music");       // 下一首
            musicActionIntentFilter.addAction("com.minerio.ring.broadcast_music_is_completion");     // 播放完毕
        }

        // The null check keeps a repeat initView from registering a second receiver. onDestroy
        // unregisters it and sets the field back to null, so each registration has exactly one
        // matching unregister.
        if (musicActionReceiver == null) {
            musicActionReceiver = new MusicActionReceiver();
            getContext().registerReceiver(musicActionReceiver, musicActionIntentFilter);
        }

        return contentView;
    }

    @Override
    protected void initData() {

        // Adapters are created and attached before the listeners below, because those listeners
        // capture the adapter fields and the request callbacks later call setData on them.
        videoListViewAdapter = new HomeVideoGridAdapter(getContext());

        lvVideo.setAdapter(videoListViewAdapter);
        dayChoiceAdapter = new SongAlbumListViewAdapter(getContext());
        gvDayChoice.setAdapter(dayChoiceAdapter);
        hottestAdapter = new PullToRefreshListViewAdapter(getContext());
        lvHottestRing.setAdapter(hottestAdapter);
        guessYouLikeAdapter = new PullToRefreshListViewAdapter(getContext());
        lvGuessYouLike.setAdapter(guessYouLikeAdapter);
        berryAdapter = new PullToRefreshListViewAdapter(getContext());
        lvBerry.setAdapter(berryAdapter);

        // Download events reach fileDownloadStatusListener from now until onDestroy unregisters
        // it.
        DownloadUtil.registerDownloadStatusListener(fileDownloadStatusListener);

        // A grid position indexes albumModels. That works because the grid's four items are the
        // first four of the same response whose first five fill albumModels.
        gvDayChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dayChoiceAdapter != null) {
                    Intent intent = new Intent(getContext(), SongAlbumDetailActivity.class);
                    intent.putExtra("data", albumModels.get(position));
                    startActivity(intent);
                }
            }
        });
        // The order matters: setData puts the tapped list into ringList, adapter and
        // currentListName say which list is active, and only then does listViewItemClick read all
        // three.
        lvHottestRing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setData(hottestRings);
                adapter = hottestAdapter;
                currentListName = "lvHottestRing";
                listViewItemClick(position);
            }
        });

        lvGuessYouLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setData(guessYouLikeRings);
                adapter = guessYouLikeAdapter;
                currentListName = "lvGuessYouLike";
                listViewItemClick(position);
            }
        });

        lvBerry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setData(berryRings);
                adapter = berryAdapter;
                currentListName = "lvBerry";
                listViewItemClick(position);
            }
        });

        // The adapter is set before setAdapterClick because setAdapterClick rebuilds ringList from
        // adapter.getData(); a stale adapter would resolve the position against the wrong list.
        hottestAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                adapter = hottestAdapter;
                setAdapterClick(v, position);
            }
        });

        guessYouLikeAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                adapter = guessYouLikeAdapter;
                setAdapterClick(v, position);
            }
        });

        berryAdapter.setListBtnClickListener(new ListBtnClickListener() {
            @Override
            public void onButtonClicked(View v, int position) {
                adapter = berryAdapter;
                setAdapterClick(v, position);
            }
        });

        // If albumModels survived from an earlier view of this instance, the banner is rebuilt
        // from it. Otherwise the list is made empty before getAD, because getAD appends to it
        // instead of replacing it.
        if (albumModels != null && !albumModels.isEmpty()) {
            setAD(albumModels);
        } else {
            if (albumModels == null) {
                albumModels = new ArrayList<>();
            } else {
                albumModels.clear();
            }
            getAD();
        }

        // Id 0 matches none of the "more" cases in getRing, so its default branch fills all three
        // ring lists from one page.
        getRing(0);
        getVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering twice would throw, so the field is cleared after the one unregister.
        if (musicActionReceiver != null) {
            getContext().unregisterReceiver(musicActionReceiver);
            musicActionReceiver = null;
        }

        DownloadUtil.unregisterDownloadStatusListener(fileDownloadStatusListener);
    }

    /**
     * Handles the buttons inside a ring row. Playing uses the cached mp3 or starts its download.
     * The set, ringback, share and like actions first send a logged-out user to LoginActivity, and
     * collecting also needs VIP status.
     */
    public void setAdapterClick(View v, int position) {

        // ringList is rebuilt from the clicked adapter, so position refers to the row the user
        // actually pressed.
        setData(adapter.getData());
        RingModel model = ringList.get(position);

        switch (v.getId()) {
            case R.id.btnStart:
                // Cache path is ringCachePath, a separator, the ring name and ".mp3"; for a ring
                // named Rain that gives ".../Rain.mp3". The download call uses the same name, so a
                // finished download is found here next time.
                String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                if (FileUtil.isExist(filePath)) {
                    // 文件存在
                    if (musicService == null) {
                        musicService = ((MainActivity) getContext()).getMyMusicService();
                    }

                    boolean isOk = musicService.start(model);
                    TextView btnPlayOrPause = (TextView) v;

                    if (isOk) {
                        // mediaPlayer is only fetched in listViewItemClick and playOrPause, so
                        // while it is still null the button is left unselected.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            btnPlayOrPause.setSelected(true);
                        } else {
                            btnPlayOrPause.setSelected(false);
                        }
                    }

                } else {
                    // The index is stored in both the fragment and the service, and isNext is
                    // cleared. This makes the download-completed callback start this ring rather
                    // than the one after it.
                    isNext = false;
                    currentIndex = position;
                    musicService.setCurrentMusicIndex(position);
                    if (adapter != null) {
                        // Marks the row as downloading until the completed or failed callback
                        // clears the flag.
                        adapter.setDownloading(true);
                        adapter.clicked(position);
                        adapter.notifyDataSetChanged();
                    }
                    DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
                }
                break;
            case R.id.tvSet:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                // The cache path is passed to RingUtil whether or not the file has been downloaded
                // yet.
                String fp = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                new RingUtil().settingDialog(getActivity(), fp, model);
                break;
            case R.id.tvCRBT:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                //设置彩铃
                //判断是否有订购信息，如果有，弹出订购提示，如果没有，验证手机号
                SharedPreferences sp = getActivity().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                int userlevel = sp.getInt("user_level", 0);
                String accesstoken = sp.getString("user_order_access_token", "");
                if (!accesstoken.isEmpty() && userlevel == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userLevel", userlevel);
                    bundle.putString("ringName", model.getRingName());
                    bundle.putString("ringId", model.getRingId());
                    bundle.putString("contentId", model.getRingContentId());
                    bundle.putInt("tipsType", 7);
                    VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                    orderTipsDialogFragment.setArguments(bundle);
                    orderTipsDialogFragment.show(getActivity().getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userLevel", userlevel);
                    bundle.putString("ringId", model.getRingId());
                    bundle.putString("contentId", model.getRingContentId());
                    VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                    orderVerifyCodeDialogFragment.setArguments(bundle);
                    orderVerifyCodeDialogFragment.show(getActivity().getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                }

                break;
            case R.id.tvShare:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                shareAction(model);

                break;
            case R.id.tvLike:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Type "0" marks a like; on a server success amountOrLike raises the click-rate
                // count and sets the liked flag, so the row is only sent once.
                if (!model.isLikes()) {
                    amountOrLike(model.getRingId(), "0", position);
                }
                break;
            case R.id.tvCollect:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                // A logged-in user who is not VIP is sent to BuyToolActivity instead of
                // collecting.
                if (!VipUtil.isVip(getContext())) {
                    startActivity(new Intent(getContext(), BuyToolActivity.class));
                    return;
                }

                if (!model.isCollect()) {
                    collectRing(model.getRingId(), position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the ring as music: its download URL serves as both the media and the target URL, with
     * the app logo as thumbnail and the producer in the description. The board offers five targets
     * with no item background.
     */
    public void shareAction(RingModel rm) {
        UMImage image = new UMImage(getContext(), R.mipmap.app_logo);//资源文件
        UMusic music = new UMusic(rm.getRingDownloadUrl());
        music.setTitle(rm.getRingName());
        music.setThumb(image);
        music.setDescription("作者：" + rm.getRingProducer());
        ShareAction shareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTargetUrl(rm.getRingDownloadUrl())
                .withMedia(music)
                .setCallback(umShareListener);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);//显示透明
        shareAction.open(config);
    }

    /**
     * Each callback toasts the platform name together with a success, failure or cancel message.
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
     * Makes the tapped row current in the music service and broadcasts play/pause; the receiver
     * then calls playOrPause, which plays or downloads the ring. It also clears the highlight in
     * the other two lists and counts a play.
     */
    public void listViewItemClick(int position) {
        // The host activity is cast to MainActivity, so hosting this fragment elsewhere throws
        // ClassCastException.
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }

        if (adapter != null) {
            if (null == mediaPlayer) {
                mediaPlayer = musicService.getMediaPlayer();
            }

            String listName = musicService.getCurrentPage();
            int index = position;
            // Only a different row, or the same row in a different list, changes anything; tapping
            // the playing row again does nothing here.
            if (currentIndex != index || !listName.equals(currentListName)) {
                // Index, list and page are set on the service before the broadcast, so playOrPause
                // finds its page equal to currentListName and acts on the new index.
                musicService.setCurrentMusicIndex(index);
                musicService.setCurrentMusicList(ringList);
                musicService.setCurrentPage(currentListName);
                currentIndex = index;
                // Every MusicActionReceiver registered for this action gets the broadcast; a
                // receiver whose list name differs from the service page takes the reset branch of
                // playOrPause.
                getContext().sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));
                // Only one list can own playback, so the other two adapters are set to row -1 and
                // redrawn.
                if (adapter == hottestAdapter) { // 不同ListView之间做交互 当前MusicIndex不同, 给其他Adapter的当前播放标识置为-1
                    guessYouLikeAdapter.clicked(-1);
                    guessYouLikeAdapter.notifyDataSetChanged();
                    berryAdapter.clicked(-1);
                    berryAdapter.notifyDataSetChanged();
                } else if (adapter == guessYouLikeAdapter) {
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    berryAdapter.clicked(-1);
                    berryAdapter.notifyDataSetChanged();
                } else if (adapter == berryAdapter) {
                    hottestAdapter.clicked(-1);
                    hottestAdapter.notifyDataSetChanged();
                    guessYouLikeAdapter.clicked(-1);
                    guessYouLikeAdapter.notifyDataSetChanged();
                }

                RingModel model = ringList.get(index);
                // Type "1" counts a play; on success the row's play amount goes up by one.
                amountOrLike(model.getRingId(), "1", index);
            }
        }
    }

    /**
     * Copies rather than aliases the given list into ringList. A null or empty argument leaves
     * ringList holding the previous list.
     */
    public void setData(List<RingModel> ringModels) {
        if (ringModels != null && !ringModels.isEmpty()) {
            ringList.clear();
            ringList.addAll(ringModels);
        }
    }

    /**
     * Runs when the play/pause broadcast arrives. If this list owns playback, it takes the
     * service's index and list and either starts the cached file or downloads it. Otherwise it
     * clears its own highlight and selection.
     */
    private void playOrPause() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }
        if (null == mediaPlayer) {
            mediaPlayer = musicService.getMediaPlayer();
        }

        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            // The index is not range-checked here; it comes straight from the service as set by a
            // click.
            RingModel model = list.get(index);

            String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";

            if (FileUtil.isExist(filePath)) {
                // 文件存在
                boolean isOk = musicService.start(list.get(index));
                if (isOk) {
                    if (adapter != null) {
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // isNext false makes the download-completed callback start this same index.
                isNext = false;
                if (adapter != null) {
                    adapter.setDownloading(true);
                    adapter.clicked(index);
                    adapter.notifyDataSetChanged();
                }
                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
            }
        } else {
            // Another list owns playback, so this one drops its highlight and forgets its selected
            // row.
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves to the next ring in the service's list when this list owns playback. It plays the ring
     * at once if cached; otherwise it highlights the ring, counts a play and downloads it, and the
     * completed callback then starts it.
     */
    private void next() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }

        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();

            // The check index + 2 <= size means index + 1 exists. With five rings, index 3 passes
            // (5 <= 5) and moves to 4, while index 4 fails (6 > 5) and nothing happens.
            if (list.size() > 0 && index >= 0 && (index + 2) <= list.size()) {
                index++;

                RingModel model = list.get(index);
                String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";

                if (FileUtil.isExist(filePath)) {
                    // 文件存在
                    boolean isOk = musicService.start(list.get(index));
                    if (isOk) {
                        // The service index is only updated once playback starts and the row
                        // actually changed.
                        if (adapter != null && currentIndex != index) {
                            musicService.setCurrentMusicIndex(index);
                            currentIndex = index;
                            adapter.setDownloading(false);
                            adapter.clicked(index);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // The service index still points at the earlier ring here, so the completed
                    // callback adds one to it again; isNext tells it to do so.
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
     * Runs when the service reports that a track finished; the active adapter is only redrawn if
     * this list owns playback.
     */
    private void completion() {
        if (musicService == null) {
            musicService = ((MainActivity) getContext()).getMyMusicService();
        }

        String page = musicService.getCurrentPage();
        if (page != null && page.equals(currentListName)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Posts a ring id and type to the counter endpoint: "0" is a like and "1" is a play. On a
     * success code the counter of ringList at index goes up by one, and a like also sets the liked
     * flag.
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
                            // The count is kept as a string, so it is parsed, raised and turned
                            // back into a string: "41" becomes "42". A value that is not a decimal
                            // integer makes Integer.valueOf throw NumberFormatException.
                            ringList.get(index).setRingClickRate((Integer.valueOf(ringList.get(index).getRingClickRate()).intValue() + 1) + "");
                            ringList.get(index).setLikes(true);
                        } else if (type.equals("1")) {
                            ringList.get(index).setRingPlayAmount((Integer.valueOf(ringList.get(index).getRingPlayAmount()).intValue() + 1) + "");
                        }
                        // Redraws whichever adapter is active when the response arrives.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Posts "1", the stored user id (empty if none is stored) and the ring id. On a success code
     * it marks the ring at pos in ringList as collected and redraws the active adapter.
     */
    private void collectRing(String rid, final int pos) {
        String url = URLManager.getInstance().getCollectRing();
        String userID = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        RequestParams params = URLManager.getInstance().getCollectRingParams("1", userID, rid);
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
                        ringList.get(pos).setCollect(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    //获取轮播图广告
    public void getAD() {
        // Fetches the default song list in a single request. The first four albums fill the
        // day-choice grid and the first five are appended to albumModels for the banner.
        String url = URLManager.getInstance().getSongAlbumListUrl();
        RequestParams params = URLManager.getInstance().getSongAlbumListParams(Constants.DEFAULT_SONGLIST, "1000", "0");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                MyLog.i(TAG, "请求失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<SongAlbumModel> result = new BasicList();
                    result.fromJson(s, SongAlbumModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<SongAlbumModel> list = result.getData();
                        if (list != null && !list.isEmpty()) {
                            List<SongAlbumModel> models = new ArrayList<>();
                            // With seven albums, indexes 0-3 go to the grid and 0-4 to the banner;
                            // with three albums both get all three.
                            if (list.size() <= 4) {
                                models.addAll(list);
                            } else {
                                for (int j = 0; j < 4; j++) {
                                    models.add(list.get(j));
                                }
                            }

                            dayChoiceAdapter.setData(models);

                            MyLog.i(TAG, "请求成功");
                            // Appends without clearing, which is why initData empties albumModels
                            // before calling getAD.
                            for (int j = 0; j < 5 && j < list.size(); j++) {
                                albumModels.add(list.get(j));
                            }
                            setAD(albumModels);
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
     * Rebuilds the banner URLs from each album's big image. For a null or empty list imageUrls is
     * still cleared, but the banner is not updated.
     */
    public void setAD(List<SongAlbumModel> albumModels) {
        if (imageUrls == null)
            imageUrls = new ArrayList<>();
        imageUrls.clear();
        if (albumModels != null && albumModels.size() > 0) {
            for (SongAlbumModel model : albumModels) {
                imageUrls.add(model.getAlbumBigImageUrl());
            }
            bvHome.setData(imageUrls);
        }
    }

    /**
     * Binds the annotated view fields and click handlers to the root view the base class created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The three category entries open RingListActivity with their list type. The three ring "more"
     * buttons refill only their own list, and the day-choice "more" opens the album list.
     */
    @OnClick({R.id.llCRBT, R.id.llDIY, R.id.llRing, R.id.tvMoreHottestRing, R.id.tvMoreDayChoice, R.id.tvMoreGuessYouLike, R.id.tvBerryMusic, R.id.tvMoreVideo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCRBT:
                Intent crbt = new Intent(getContext(), RingListActivity.class);
                crbt.putExtra("type", Constants.RING_LIST_CRBT);
                startActivity(crbt);
                break;
            case R.id.llDIY:
                Intent diy = new Intent(getContext(), RingListActivity.class);
                diy.putExtra("type", Constants.RING_LIST_DIY);
                startActivity(diy);
                break;
            case R.id.llRing:
                Intent ring = new Intent(getContext(), RingListActivity.class);
                ring.putExtra("type", Constants.RING_LIST_RING);
                startActivity(ring);
                break;
            case R.id.tvMoreHottestRing:
                getRing(R.id.tvMoreHottestRing);
                break;
            case R.id.tvMoreDayChoice:
                startActivity(new Intent(getContext(), SongAlbumListActivity.class));
                break;
            case R.id.tvMoreGuessYouLike:
                getRing(R.id.tvMoreGuessYouLike);
                break;
            case R.id.tvBerryMusic:
                getRing(R.id.tvBerryMusic);
                break;

            default:
                break;
        }
    }

    /**
     * Requests a random page from 0 to 299, so each "more" shows other rings. id selects which
     * five-ring slice is refreshed; any id not listed, such as 0 from initData, fills all three.
     */
    public void getRing(int id) {
        int pageNo = new Random().nextInt(300);
        String userId = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        String url = URLManager.getInstance().getRingListUrl();

        RequestParams params = URLManager.getInstance().getRingListParams(userId, "4", 0, PAGE_SIZE, pageNo + "");
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    BasicList<RingModel> result = new BasicList();
                    result.fromJson(s, RingModel.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        List<RingModel> list = result.getData();
                        if (list != null && !list.isEmpty()) {
                            // The whole page replaces ringModels before one or more slices are
                            // taken from it.
                            if (ringModels != null) {
                                ringModels.clear();
                            }

                            switch (id) {
                                case R.id.tvMoreHottestRing:

                                    ringModels.addAll(list);
                                    // A slice is refreshed only when the page is long enough. With
                                    // 12 rings the hottest and guess-you-like slices can refresh,
                                    // but berry needs 15 and keeps its old rings; the adapter is
                                    // given the list either way.
                                    if (list.size() >= 5) {
                                        if (hottestRings != null) {
                                            hottestRings.clear();
                                        }

                                        for (int j = 0; j < 5; j++) {
                                            hottestRings.add(list.get(j));
                                        }

                                    }
                                    hottestAdapter.setData(hottestRings);

                                    break;
                                case R.id.tvMoreGuessYouLike:

                                    ringModels.addAll(list);
                                    if (list.size() >= 10) {
                                        if (guessYouLikeRings != null) {
                                            guessYouLikeRings.clear();
                                        }

                                        for (int j = 5; j < 10; j++) {
                                            guessYouLikeRings.add(list.get(j));
                                        }
                                    }
                                    guessYouLikeAdapter.setData(guessYouLikeRings);
                                    break;
                                case R.id.tvBerryMusic:

                                    ringModels.addAll(list);
                                    if (list.size() >= 15) {
                                        if (berryRings != null) {
                                            berryRings.clear();
                                        }

                                        for (int j = 10; j < 15; j++) {
                                            berryRings.add(list.get(j));
                                        }
                                    }
                                    berryAdapter.setData(berryRings);
                                    break;
                                default:
                                    // The default branch appends without clearing; it runs on the
                                    // first load, when the three lists start empty.
                                    ringModels.addAll(list);
                                    if (list.size() >= 5) {
                                        for (int j = 0; j < 5; j++) {
                                            hottestRings.add(list.get(j));
                                        }
                                    }
                                    if (list.size() >= 10) {
                                        for (int j = 5; j < 10; j++) {
                                            guessYouLikeRings.add(list.get(j));
                                        }
                                    }
                                    if (list.size() >= 15) {
                                        for (int j = 10; j < 15; j++) {
                                            berryRings.add(list.get(j));
                                        }
                                    }

                                    hottestAdapter.setData(hottestRings);
                                    guessYouLikeAdapter.setData(guessYouLikeRings);
                                    berryAdapter.setData(berryRings);
                                    break;
                            }

                            hideAndStopSping();
                        } else {
                            // An empty page after earlier data reports that there is no more data;
                            // with nothing loaded before, it reports that there is no data yet.
                            if (ringModels != null && !ringModels.isEmpty()) {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "没有数据了哦"));
                            } else {
                                handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "暂无数据"));
                            }
                        }
                    } else {
                        handler.sendMessage(handler.obtainMessage(GET_DATA_REQUEST_FAILED, "请求失败"));
                    }
                }
            }
        });
    }

    HomeVideoGridAdapter videoListViewAdapter;

    /**
     * Fetches the video list once and hands the whole result to the video adapter; empty, failed
     * or blank responses go to the handler as toasts.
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
                    BasicList<VideoListModel> result = new BasicList();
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
     * Receives download events for the cached mp3 files; only the completed and failed events
     * change playback or the UI.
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
            int totalSize = (int) downloadFileInfo.getFileSizeLong();//文件的总长度
            int downloadedSize = (int) downloadFileInfo.getDownloadedSizeLong();//已下载多少
            double d2 = Integer.MAX_VALUE;
            double d3 = (totalSize / d2);
            if (d3 > 1) {
                int times = (int) (downloadedSize / d3);
            }

            double a = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024f;  //变成M
            double b = downloadFileInfo.getFileSizeLong() / 1024f / 1024f;

            double c = (a / b) * 100;    //百分比
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPaused(downloadFileInfo);
        }

        // Starts playback once a download finishes, but only if this list owns playback. isNext
        // decides whether the service's current index or the one after it is started; otherwise
        // the highlight is cleared.
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusCompleted(downloadFileInfo);

            if (musicService == null) {
                musicService = ((MainActivity) getContext()).getMyMusicService();
            }

            String page = musicService.getCurrentPage();
            if (page != null && page.equals(currentListName)) {
                int index = musicService.getCurrentMusicIndex();
                List<RingModel> list = musicService.getCurrentMusicList();
                if (!isNext) {
                    boolean isOk = musicService.start(list.get(index));
                    if (isOk) {
                        if (adapter != null) {
                            adapter.setDownloading(false);
                            adapter.clicked(index);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The same bounds rule as next(): with four rings a service index of 2 moves
                    // to 3, and an index of 3 does nothing.
                    if (list.size() > 0 && index >= 0 && (index + 2) <= list.size()) {
                        index++;

                        if (musicService == null) {
                            musicService = ((MainActivity) getContext()).getMyMusicService();
                        }

                        boolean isOk = musicService.start(list.get(index));
                        if (isOk) {
                            // Only after playback starts on a different row are the service index
                            // and currentIndex moved forward, keeping both in step.
                            if (adapter != null && currentIndex != index) {
                                musicService.setCurrentMusicIndex(index);
                                currentIndex = index;
                                adapter.setDownloading(false);
                                adapter.clicked(index);
                                adapter.notifyDataSetChanged();
                            }
                        }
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

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            super.onFileDownloadStatusFailed(url, downloadFileInfo, failReason);
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();

            // Of the failure types, only a full storage shows a toast; the others fall through
            // silently.
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                // URL不合法
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                // 存储空间不足
                Util.showToast(getContext(), "本地存储空间不足");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                // 网络被禁止
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                // 网络超时
            } else {
                // 更多错误...
            }

            // 查看详细异常信息
            Throwable failCause = failReason.getCause();
            String failMsg = failReason.getMessage();
            // The downloading flag is always cleared, but the clicked row stays highlighted.
            if (adapter != null) {
                adapter.setDownloading(false);
                adapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Acts only while the spinner is visible, so repeated calls from several callbacks are
     * harmless.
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
     * Shows and spins only when hidden, so repeated calls do not restart the spin.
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
     * Registered in initView with no handler, so onReceive runs on the main thread and the methods
     * it calls can update adapters directly.
     */
    private class MusicActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 暂停/播放
            if (action.equals("com.minerio.ring.notification_play_or_pause_music")) {
                playOrPause();
            } else if (action.equals("com.minerio.ring.notification_next_music")) {   // 下一首
                next();
            } else if (action.equals("com.minerio.ring.broadcast_music_is_completion")) { // 播放完毕
                completion();
            }
        }
    }
}
