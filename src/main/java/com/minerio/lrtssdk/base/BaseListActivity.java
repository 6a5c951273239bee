/*
 * Base screen for ringtone lists, which subclasses fill through initMyData and setData and refresh
 * through onRefresh and onLoadMore. Row taps and row buttons do not play audio directly: they
 * write the page name, list and index into the shared MyMusicService, and the broadcasts this
 * activity receives then start playback or download the missing mp3 into the cache. When a
 * download completes, the same service state decides which ring starts. Play counts, likes and
 * collects are posted to the server, and on success the matching RingModel is changed and the list
 * is redrawn. Everything except the title views and the progress wheel is set up only when the
 * music service is available in onCreate.
 */
package com.minerio.lrtssdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.adapter.PullToRefreshListViewAdapter;
import com.minerio.lrtssdk.fragment.VipOrderTipsDialogFragment;
import com.minerio.lrtssdk.fragment.VipOrderValidatePhoneDialogFragment;
import com.minerio.lrtssdk.interfaces.ListBtnClickListener;
import com.minerio.lrtssdk.interfaces.OnDownloadStatusListener;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.DownloadUtil;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.RingUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.minerio.lrtssdk.tool.VipUtil;
import com.minerio.lrtssdk.view.CustomSharePopupWindow;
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

/**
 * 铃声列表页基类
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * Runtime class name, used as the page key stored in the music service; each handler compares
     * the service's current page with it, so only the subclass that started playback updates its
     * rows.
     */
    private final String className = this.getClass().getName();
    private PullToRefreshListViewAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Backing rows for this screen; the same list object is handed to the music service, and its
     * contents are replaced in place by setData.
     */
    private List<RingModel> ringList = new ArrayList<>();
    public TextView tvTitle;
    public LinearLayout llTitleLeft;
    public LinearLayout llTitleRight;
    public LinearLayout llTitle;
    public LinearLayout llSearch;
    public TextView tvTitleRight;
    public TextView tvTitleClear;
    public EditText etTitleSearch;
    public TextView tvTitleSearch;

    private MediaPlayer mediaPlayer;
    private MyMusicService musicService;
    /**
     * Index of the row this screen last started or advanced to, or -1 when another page owns
     * playback; an item tap on the same index is ignored.
     */
    private int currentIndex = -1;
    private IntentFilter musicActionIntentFilter;
    private MusicActionReceiver musicActionReceiver;
    /**
     * Tells the download-complete handler whether the download came from next(), where it must
     * start the ring after the service's stored index, or from a direct play, where it starts the
     * stored index itself.
     */
    private boolean isNext = false;

    /**
     * Ring and its name, ring id and content id from the last row button pressed; the set-ringtone
     * dialogs read them when building their arguments.
     */
    private RingModel model;
    private String ringName;
    private String ringId;
    private String contentId;
    private CustomSharePopupWindow popupWindow;
    /**
     * Share result callback that only shows a toast naming the platform for success, failure or
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Util.showToast(getContext(), platform + "分享成功~");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Util.showToast(getContext(), platform + "分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(getContext(), platform + "分享取消~");
        }
    };
    private ProgressWheel baseProgressWheel;


    /**
     * Binds the title bar and progress wheel first, then does the rest only if the music service
     * exists: it registers for the three music broadcasts, wires list taps, scrolling and pull
     * gestures, registers the download listener, creates the adapter and finally calls initMyData.
     * If the service is null, only a toast is shown and the list, adapter and receiver stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llTitleLeft = (LinearLayout) findViewById(R.id.llTitleLeft);
        llTitleRight = (LinearLayout) findViewById(R.id.llTitleRight);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitleClear = (TextView) findViewById(R.id.tvTitleClear);
        etTitleSearch = (EditText) findViewById(R.id.etTitleSearch);
        tvTitleSearch = (TextView) findViewById(R.id.tvTitleSearch);

        baseProgressWheel = (ProgressWheel) findViewById(R.id.baseProgressWheel);

        musicService = AppManager.getAppManager().getMusicService();
        if (musicService == null) {
            Util.showToast(getContext(), "无法获取音乐服务");
        } else {
            // The null checks keep the filter and receiver from being created or registered twice
            // on this instance; onDestroy unregisters the receiver and clears the field.
            if (musicActionIntentFilter == null) {
                musicActionIntentFilter = new IntentFilter();
                musicActionIntentFilter.addAction("com.minerio.ring.notification_play_or_pause_music");
                musicActionIntentFilter.addAction("com.minerio.ring.notification_next_music");
                musicActionIntentFilter.addAction("com.minerio.ring.broadcast_music_is_completion");
            }
            if (musicActionReceiver == null) {
                musicActionReceiver = new MusicActionReceiver();
                getContext().registerReceiver(musicActionReceiver, musicActionIntentFilter);
            }

            pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter != null) {
                        if (mediaPlayer == null) {
                            mediaPlayer = musicService.getMediaPlayer();
                        }
                        // List positions count the pull-to-refresh header row, so position 1 is
                        // ring index 0.
                        int index = position - 1;
                        // Tapping the row that is already current does nothing, so a second tap
                        // neither restarts playback nor posts a second play count.
                        if (currentIndex != index) {
                            musicService.setCurrentMusicIndex(index);
                            musicService.setCurrentMusicList(ringList);
                            musicService.setCurrentPage(className);
                            currentIndex = index;
                            // The broadcast reaches this activity's own MusicActionReceiver, which
                            // runs playOrPause using the page, list and index stored just above,
                            // so those setters must come first.
                            getContext().sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));
                            RingModel model = ringList.get(index);
                            // Type "1" asks the server to count a play; on success the row's play
                            // amount goes up by one.
                            amountOrLike(model.getRingId(), "1", index);
                        }
                    }
                }
            });
            // At the top of the list only pull-down refresh is allowed; once the first visible row
            // is past 0, pull-up load-more is enabled as well. The labels are set only when the
            // mode actually changes.
            pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int currentFirstVisibleItem = view.getFirstVisiblePosition();//可视位置首位
                    if (currentFirstVisibleItem > 0) {
                        if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                            ILoadingLayout refreshLabel = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                            refreshLabel.setPullLabel("下拉刷新");
                            refreshLabel.setRefreshingLabel("正在刷新...");
                            refreshLabel.setReleaseLabel("松开以刷新");
                            ILoadingLayout loadMoreLabel = pullToRefreshListView.getLoadingLayoutProxy(false, true);
                            loadMoreLabel.setPullLabel("上拉加载更多");
                            loadMoreLabel.setRefreshingLabel("正在加载...");
                            loadMoreLabel.setReleaseLabel("松开加载更多");
                        }
                    } else {
                        if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            ILoadingLayout refreshLabel = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                            refreshLabel.setPullLabel("下拉刷新");
                            refreshLabel.setRefreshingLabel("正在刷新...");
                            refreshLabel.setReleaseLabel("松开以刷新");
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            // Pull-down calls onRefresh and pull-up calls onLoadMore; both are empty here for
            // subclasses to override.
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    onRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    onLoadMore();
                }
            });

            // Registered only when the service exists; the completed and failed callbacks below
            // drive playback and row state after each download.
            DownloadUtil.registerDownloadStatusListener(fileDownloadStatusListener);
            adapter = new PullToRefreshListViewAdapter(getContext());
            // Row buttons report the data index directly, so unlike item taps there is no header
            // offset here.
            adapter.setListBtnClickListener(new ListBtnClickListener() {
                @Override
                public void onButtonClicked(View v, int position) {
                    model = ringList.get(position);
                    ringName = model.getRingName();
                    ringId = model.getRingId();
                    contentId = model.getRingContentId();

                    switch (v.getId()) {
                        case R.id.btnStart:
                            // Cached rings are stored as the ring name plus ".mp3" in the ring
                            // cache folder; every play and download path here builds the same
                            // name.
                            String filePath = Constants.ringCachePath + File.separator + model.getRingName()+ ".mp3";
                            if (FileUtil.isExist(filePath)) {
                                // For a cached file the ring is started right away, and the
                                // button's selected state follows whether the player is playing
                                // afterwards. The service's page and index are not changed on this
                                // path.
                                boolean isOk = musicService.start(model);
                                TextView btnPlayOrPause = (TextView) v;
                                if (mediaPlayer == null) {
                                    mediaPlayer = musicService.getMediaPlayer();
                                }
                                if (isOk) {
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        btnPlayOrPause.setSelected(true);
                                    } else {
                                        btnPlayOrPause.setSelected(false);
                                    }
                                }
                            } else {
                                // For a file not yet cached, the service state is set first, the
                                // row is shown as downloading, and the download-complete handler
                                // starts it; isNext false makes that handler play the stored index
                                // itself.
                                isNext = false;
                                musicService.setCurrentMusicIndex(position);
                                musicService.setCurrentMusicList(ringList);
                                musicService.setCurrentPage(className);
                                currentIndex = position;

                                if (adapter != null) {
                                    adapter.setDownloading(true);
                                    adapter.clicked(currentIndex);
                                    adapter.notifyDataSetChanged();
                                }

                                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName()+ ".mp3");
                            }
                            break;
                        case R.id.tvSet:
                            // User level defaults to 0 and user id to an empty string when nothing
                            // is saved.
                            SharedPreferences sp = getSharedPreferences("com.minerio.ring.user", getContext().MODE_PRIVATE);
                            int userlevel = sp.getInt("user_level", 0);
                            String userId = sp.getString("user_id", "");
                            //用户等级为1时直接弹出订购提示
                            if (userlevel == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("userLevel", userlevel);
                                bundle.putString("ringName", ringName);
                                bundle.putString("ringId", ringId);
                                bundle.putString("contentId", contentId);
                                bundle.putInt("tipsType", 7);
                                bundle.putString("userId", userId);
                                VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                orderTipsDialogFragment.setArguments(bundle);
                                orderTipsDialogFragment.show(getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                            }else{
                                // Any level other than 1 needs a login before the phone-check
                                // dialog opens; without one the login screen is shown instead.
                                SharedPreferences spSetting = getSharedPreferences("com.minerio.ring.setting", getContext().MODE_PRIVATE);
                                boolean islogin = spSetting.getBoolean("is_login", false);
                                if (!islogin) {
                                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userLevel", userlevel);
                                    bundle.putString("ringId", ringId);
                                    bundle.putString("contentId", contentId);
                                    VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                                    orderVerifyCodeDialogFragment.setArguments(bundle);
                                    orderVerifyCodeDialogFragment.show(getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                                }
                            }
                            break;
                        case R.id.tvShare:
                            // Sharing needs a login; returning here skips the share.
                            if (!isLogin()) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            shareAction(model);
                            break;

                        case R.id.tvLike:
                            // The setting dialog gets the cached file path whether or not that
                            // file exists yet.
                            String fp = Constants.ringCachePath + File.separator + model.getRingName()+ ".mp3";
                            new RingUtil().settingDialog(BaseListActivity.this, fp, model);
                            break;
                        case R.id.tvCollect:
                            if (!isLogin()) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }

                            // Collecting needs a login and a VIP account, and each failed check
                            // opens its own screen and stops.
                            if(!VipUtil.isVip(getContext())){
                                startActivity(new Intent(getContext(), BuyToolActivity.class));
                                return;
                            }

                            // Toggles: "1" collects a ring not yet collected and "0" removes an
                            // existing one; the flag on the row changes only after the server
                            // confirms.
                            if (!model.isCollect()) {
                                collectRing("1", model.getRingId(), position);
                            } else {
                                collectRing("0", model.getRingId(), position);
                            }
                            break;
                    }
                }
            });

            // Runs last, after the list view, adapter and listeners exist, so subclasses can load
            // data and use getListView and getAdapter.
            initMyData();
        }
    }

    /**
     * Shares the ring as music whose link is its download URL, with the app logo as thumbnail and
     * the producer in the description, on a board of five platforms with round icons at the
     * bottom; results go to umShareListener.
     */
    public void shareAction(RingModel rm) {
        UMImage image = new UMImage(getContext(), R.mipmap.app_logo);
        UMusic music = new UMusic(rm.getRingDownloadUrl());
        music.setTitle(rm.getRingName());
        music.setThumb(image);
        music.setDescription("作者：" + rm.getRingProducer());

        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTargetUrl(rm.getRingDownloadUrl())
                .withMedia(music)
                .setCallback(umShareListener);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR, ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        shareAction.open(config);
    }

    /**
     * A null or empty list is ignored and the current rows are kept; otherwise the rows are
     * replaced. The adapter is not notified here.
     */
    public void setData(List<RingModel> ringModels) {
        if (ringModels != null) {
            if (!ringModels.isEmpty()) {
                ringList.clear();
                ringList.addAll(ringModels);
            }
        }
    }

    /**
     * Null when the music service was unavailable in onCreate.
     */
    public PullToRefreshListView getListView() {
        return pullToRefreshListView;
    }

    public PullToRefreshListViewAdapter getAdapter() {
        return adapter;
    }


    /**
     * Called on pull-down; empty so subclasses may override it.
     */
    public void onRefresh() {
    }

    public void onLoadMore() {
    }


    /**
     * Handles the play-or-pause broadcast. If this screen owns playback, it plays the service's
     * current ring when cached or starts its download with isNext false; otherwise it clears this
     * screen's highlight and downloading state.
     */
    private void playOrPause() {
        if (mediaPlayer == null) {
            mediaPlayer = musicService.getMediaPlayer();
        }
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(className)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            // Reads from the service's list and index rather than ringList, so the ring is the one
            // stored by whichever handler last set them.
            RingModel model = list.get(index);

            String filePath = Constants.ringCachePath + File.separator + model.getRingName()+ ".mp3";
            if (FileUtil.isExist(filePath)) {
                boolean isOk = musicService.start(list.get(index));
                // The row is marked as the current one only when the service reports that start
                // succeeded.
                if (isOk) {
                    if (adapter != null) {
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                isNext = false;

                if (adapter != null) {
                    adapter.setDownloading(true);
                    adapter.clicked(index);
                    adapter.notifyDataSetChanged();
                }

                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName()+ ".mp3");
            }
        } else {
            // Another page owns playback, so currentIndex goes back to -1 and no row stays
            // highlighted here.
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the next-track broadcast by moving one row forward within the service's list; at the
     * last row nothing happens, as there is no wrap-around.
     */
    private void next() {
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(className)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            // index + 2 <= size means a row exists at index + 1; for a list of 5, index 3 moves to
            // 4, while index 4 gives 6 > 5 and stops.
            if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
                index += 1;
                RingModel model = list.get(index);

                String filePath = Constants.ringCachePath + File.separator + model.getRingName()+ ".mp3";
                if (FileUtil.isExist(filePath)) {
                    boolean isOk = musicService.start(list.get(index));
                    if (isOk) {
                        // The service index and currentIndex move forward only after a successful
                        // start, and only if the adapter exists and the row differs from
                        // currentIndex.
                        if (adapter != null && currentIndex != index) {
                            musicService.setCurrentMusicIndex(index);
                            currentIndex = index;

                            adapter.setDownloading(false);
                            adapter.clicked(index);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The service index is left at the old row here; the download-complete handler
                    // sees isNext true and adds 1 itself. For example, with index 2 stored, the
                    // download finishes and index 3 is started.
                    isNext = true;

                    if (adapter != null) {
                        adapter.setDownloading(true);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                    // A play is counted before the download starts, for the new row index in
                    // ringList.
                    amountOrLike(model.getRingId(), "1", index);
                    DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName()+ ".mp3");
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
     * On the playback-finished broadcast, only the owning page redraws its rows; the index and
     * highlight are left as they are.
     */
    private void completion() {
        String page = musicService.getCurrentPage();
        if (page != null) {
            if (page.equals(className)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Unregisters the music receiver, stops the service's playback and drops this screen's
     * reference to it, then removes the download listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicActionReceiver != null) {
            getContext().unregisterReceiver(musicActionReceiver);
            musicActionReceiver = null;
        }
        if (musicService != null) {
            musicService.stop();
            musicService = null;
        }

        DownloadUtil.unregisterDownloadStatusListener(fileDownloadStatusListener);
    }


    /**
     * Dispatches the three actions registered in onCreate; any other action is ignored.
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

    /**
     * Posts a play or like for one ring. Type "0" marks the ring liked and adds one to its click
     * rate; type "1" adds one to its play amount. Any other type leaves the row unchanged.
     */
    public void amountOrLike(String ringId, final String type, final int index) {
        // The row object is taken before the request, so the response updates that object even if
        // the index later points to another ring.
        final RingModel ring = ringList.get(index);
        String url = URLManager.getInstance().getRingAmountUrl();
        RequestParams params = URLManager.getInstance().getRingAmountParams(ringId, type);
        // 发出HTTP request

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLog.i(TAG, "播放量或点赞失败");
            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                                  String responseString) {
                MyLog.i(TAG, "播放量或点赞成功");
                // An empty or null body is treated as no result and leaves the row unchanged.
                if ((null == responseString) || TextUtils.isEmpty(responseString)) {
                    return;
                }

                BasicObject result = new BasicObject();
                result.fromJson(responseString, BasicObject.class);
                String code = result.getCode();
                if (ServerResult.isRequestSuccess(code)) {
                    if (type.equals("0")) {
                        ring.setLikes(true);
                        // Counts are stored as strings, so they are parsed, incremented and turned
                        // back into text, e.g. "41" becomes "42"; a value that is not an integer
                        // makes Integer.valueOf throw.
                        ring.setRingClickRate((Integer.valueOf(ring.getRingClickRate()).intValue() + 1) + "");
                    } else if (type.equals("1")) {
                        ring.setRingPlayAmount((Integer.valueOf(ring.getRingPlayAmount()).intValue() + 1) + "");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 收藏铃声
     */
    private void collectRing(final String collectType, final String rid, final int pos) {
        // Posts a collect ("1") or uncollect ("0") with the saved user id, or an empty string when
        // none is saved.
        String url = URLManager.getInstance().getCollectRing();
        SharedPreferences sp = getSharedPreferences("com.minerio.ring.user",Context.MODE_PRIVATE);
        String userID = sp.getString("user_id","");
        RequestParams params = URLManager.getInstance().getCollectRingParams(collectType, userID, rid);

        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                MyLog.i(TAG, "收藏铃声失败");
            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                                  String responseString) {
                MyLog.i(TAG, "收藏铃声成功");
                if ((null == responseString) || TextUtils.isEmpty(responseString)) {
                    return;
                }

                BasicObject result = new BasicObject();
                result.fromJson(responseString, BasicObject.class);
                String code = result.getCode();
                if (ServerResult.isRequestSuccess(code)) {
                    // The collect flag becomes true only for type "1"; the row is looked up by
                    // position when the response arrives, not when the request was sent.
                    ringList.get(pos).setCollect(collectType.equals("1"));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Download callbacks: most just pass through to the base listener; progress computes sizes,
     * completion starts playback and failure clears the downloading state and shows a reason.
     */
    private OnFileDownloadStatusListener fileDownloadStatusListener = new OnDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo,
                                                 int retryTimes) {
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
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo,
                                                    float downloadSpeed, long remainingTime) {
            super.onFileDownloadStatusDownloading(downloadFileInfo, downloadSpeed,
                    remainingTime);

            // scale is above 1 only when maxSize is larger than Integer.MAX_VALUE, and only then
            // is size divided down by it.
            int maxSize = (int) downloadFileInfo.getFileSizeLong();
            int size = (int) downloadFileInfo.getDownloadedSizeLong();
            double scale = maxSize / (double) Integer.MAX_VALUE;

            if (scale > 1) {
                size = (int) (size / scale);
            }
            // Sizes in megabytes give the completed share as a percentage, e.g. 1.5 MB of 3 MB
            // gives 50.
            double floatSize = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024f;
            double floatMaxSize = downloadFileInfo.getFileSizeLong() / 1024f / 1024f;
            double percentage = (floatSize / floatMaxSize) * 100;
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPaused(downloadFileInfo);
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            // The finished file is not compared with any ring; the service's page, list and index
            // decide what starts.
            super.onFileDownloadStatusCompleted(downloadFileInfo);

            String page = musicService.getCurrentPage();
            if (page != null && page.equals(className)) {
                int index = musicService.getCurrentMusicIndex();
                List<RingModel> list = musicService.getCurrentMusicList();

                // A direct play starts the stored index; after next() the stored index is still
                // the previous row, so the following row is started, using the same bounds check
                // as next().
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
                    // Same rule as in next(): for a list of 4 with index 2 stored, index 3 starts;
                    // with index 3 stored, nothing starts.
                    if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
                        index += 1;
                        boolean isOk = musicService.start(list.get(index));
                        if (isOk) {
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
                // The download ended while another page owns playback, so this screen drops its
                // highlight.
                if (adapter != null) {
                    currentIndex = -1;
                    adapter.setDownloading(false);
                    adapter.clicked(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                               FileDownloadStatusFailReason failReason) {
            super.onFileDownloadStatusFailed(url, downloadFileInfo, failReason);
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();// 获取出错的url

            // The downloading state is cleared for any failure reason before the toast is chosen,
            // so the row stops showing progress.
            if (adapter != null) {
                adapter.setDownloading(false);
                adapter.notifyDataSetChanged();
            }
            // Known reasons get their own toast: illegal URL, full storage, network denied and
            // timeout; anything else shows a general failure.
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {// 下载失败是因为url错误或者非法
                Util.showToast(getContext(), "下载地址错误");
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {// 下载失败是因为储存空间不足
                Util.showToast(getContext(), "本地存储空间不足");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {// 下载失败是因为网络被拒绝
                Util.showToast(getContext(), "无法访问网络");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {// 下载失败是因为网络超时
                Util.showToast(getContext(), "网络连接超时");
            } else {
                Util.showToast(getContext(), "下载失败");
            }
            // 以下代码可以获取更多异常详细信息
            Throwable failCause = failReason.getCause();
            String failMsg = failReason.getMessage();
        }
    };


    /**
     * Shows and starts the wheel only if it is not already visible, so repeated calls do not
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
     * Stops the wheel if it is spinning and hides it with GONE; calls while it is not visible do
     * nothing.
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
     * Called once at the end of onCreate, and only when the music service was available, to load
     * the first rows.
     */
    protected abstract void initMyData();
}
