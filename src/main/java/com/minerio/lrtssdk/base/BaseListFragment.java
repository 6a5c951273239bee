/*
 * Base fragment for ringtone list screens: it inflates a pull-to-refresh list and wires row taps
 * and row buttons (play, order, collect, set ringtone, share) to a music service fetched from
 * AppManager. Loading is left to subclasses through initMyData, onRefresh and onLoadMore, and
 * setData fills the backing list. Playback is driven by broadcasts. A row tap stores the index,
 * list and this fragment's class name in the service and broadcasts play-or-pause; the receiver
 * registered here acts only when the service's page equals that class name, so several list
 * fragments can share one service. A ring that is not cached yet is downloaded first, and the
 * download listener starts playback when the file completes, using isNext to tell a plain play
 * from a skip to the next ring.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.minerio.lrtssdk.activity.MainActivity;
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
 * 基础列表类
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Container view from the layout; public so subclasses can reach it directly.
     */
    public View root;

    private MyMusicService musicService;
    /**
     * Fetched lazily from the service on first use, because the service may not have created its
     * player when the view is built.
     */
    private MediaPlayer mediaPlayer;
    private MusicActionReceiver musicActionReceiver;
    private IntentFilter musicActionIntentFilter;

    private ProgressWheel baseProgressWheel;
    private PullToRefreshListView pullToRefreshListView;
    private PullToRefreshListViewAdapter adapter;
    private List<RingModel> ringList = new ArrayList<>();

    /**
     * Index in ringList of the highlighted ring, or -1 when none is. It is compared with a tapped
     * index so that tapping the same row twice does not restart it.
     */
    private int currentIndex = -1;

    private View contentView;
    private boolean hasInitView = false;
    /**
     * True while a download was started by a skip to the next ring. In that case the service index
     * still points at the previous ring, so the completion handler must add one before playing.
     */
    private boolean isNext = false;

    /**
     * Copied from the clicked row's model on each button press so that the order dialogs get the
     * ring's name and ids.
     */
    private String ringName;
    private String ringId;
    private String contentId;
    /**
     * Runtime class name, so each subclass gets its own value; the service's current page is
     * compared against it to decide whether this fragment owns the playback.
     */
    private final String className = getClass().getName();
    private CustomSharePopupWindow popupWindow;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The inflated view is kept and reused, so a second initView call returns the same
        // hierarchy instead of inflating it again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_base_list, null);
        }
        root = contentView.findViewById(R.id.root);
        baseProgressWheel = (ProgressWheel) contentView.findViewById(R.id.baseProgressWheel);

        musicService = AppManager.getAppManager().getMusicService();
        // Only a toast is shown here; later code still calls musicService directly.
        if (musicService == null) {
            Util.showToast(getContext(), "无法获取音乐服务");
        }

        // These three actions are the ones MusicActionReceiver dispatches on: play/pause, next,
        // and playback completed.
        if (musicActionIntentFilter == null) {
            musicActionIntentFilter = new IntentFilter();
            musicActionIntentFilter.addAction("com.minerio.ring.notification_play_or_pause_music");
            musicActionIntentFilter.addAction("com.minerio.ring.notification_next_music");
            musicActionIntentFilter.addAction("com.minerio.ring.broadcast_music_is_completion");
        }

        // Registered once per fragment lifetime; onDestroy unregisters it and clears the field, so
        // a fresh fragment registers again.
        if (musicActionReceiver == null) {
            musicActionReceiver = new MusicActionReceiver();
            getContext().registerReceiver(musicActionReceiver, musicActionIntentFilter);
        }

        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    if (mediaPlayer == null) {
                        mediaPlayer = musicService.getMediaPlayer();
                    }

                    // The list position is one greater than the ringList index (adapter position 1
                    // maps to ringList index 0), so the offset is removed before indexing.
                    int index = position - 1;
                    // Re-tapping the highlighted row does nothing. A new row stores the index,
                    // list and page in the service and then broadcasts play-or-pause, so the
                    // actual start goes through playOrPause in the receiver.
                    if (currentIndex != index) {
                        musicService.setCurrentMusicIndex(index);
                        musicService.setCurrentMusicList(ringList);
                        musicService.setCurrentPage(className);
                        currentIndex = index;
                        getContext().sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));

                        RingModel model = ringList.get(index);
                        // Type "1" reports one more play for the tapped ring to the server.
                        amountOrLike(model.getRingId(),"1",index);
                    }

                }
            }
        });
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int currentFirstVisibleItem = view.getFirstVisiblePosition();
                // Once the list has scrolled past its first item, pull-up loading is enabled as
                // well as pull-down refresh. Back at the top, only pull-down is allowed. Labels
                // are set only when the mode actually changes.
                if (currentFirstVisibleItem > 0) {
                    if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        /*设置上下拉情况下描述文字*/
                        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                        startLabels.setPullLabel("下拉刷新");
                        startLabels.setRefreshingLabel("正在刷新...");
                        startLabels.setReleaseLabel("松开以刷新");

                        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
                        endLabels.setPullLabel("上拉加载更多");
                        endLabels.setRefreshingLabel("正在加载...");
                        endLabels.setReleaseLabel("松开加载更多");
                    }
                } else {
                    if (pullToRefreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START){
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        /*设置上下拉情况下描述文字*/
                        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
                        startLabels.setPullLabel("下拉刷新");
                        startLabels.setRefreshingLabel("正在刷新...");
                        startLabels.setReleaseLabel("松开以刷新");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Both pull directions just call the overridable hooks, which do nothing by default.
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
        // Tells initBaseData that a fresh view exists and still needs its adapter and button
        // handling.
        hasInitView = true;
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this hook and onResume lead to initBaseData. Whichever runs first while the view is
        // ready builds the adapter; later calls find hasInitView false and only register the
        // download listener.
        if (isVisibleToUser) {
            initBaseData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            initBaseData();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Registers the download listener, then builds the adapter and calls initMyData. The adapter
     * is built only when initView has run since the last build. Clearing hasInitView first makes
     * later visibility or resume events skip the rebuild.
     */
    public void initBaseData() {
        // 动态注册下载接口

        DownloadUtil.registerDownloadStatusListener(fileDownloadStatusListener);
        // If the view is not built yet, adapter stays null; the null checks throughout the class
        // cover that window.
        if (hasInitView) {
            hasInitView = false;
            adapter = new PullToRefreshListViewAdapter(getContext());
            adapter.setListBtnClickListener(new ListBtnClickListener() {
                @Override
                public void onButtonClicked(View v, int position) {
                    // Button callbacks receive the ringList index directly, with no header offset
                    // as in the row tap.
                    RingModel model = ringList.get(position);
                    ringName = model.getRingName();
                    ringId = model.getRingId();
                    contentId = model.getRingContentId();

                    switch (v.getId()) {
                        // 播放
                        case R.id.btnStart:
                            // Cached rings live at ringCachePath/<ringName>.mp3. Existence of that
                            // file decides between playing now and downloading first.
                            String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                            if (FileUtil.isExist(filePath)) {
                                // When the file is cached, the button's selected state mirrors
                                // whether the player is playing after start returns. That lets the
                                // same button show play or pause.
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
                                // Before downloading, the service is pointed at this row with
                                // isNext false, so the completion handler plays exactly this
                                // index. The row is marked as downloading in the meantime.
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
                                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
                            }
                            break;
                        // 订购
                        case R.id.tvSet:
                            SharedPreferences sp = getActivity().
                                    getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                            // Level 1 users go straight to the order tips dialog (tipsType 7)
                            // without a login check. Other levels must be logged in to reach phone
                            // validation, or are sent to LoginActivity. The user level comes from
                            // the user preference file, while the login flag is read from the
                            // setting file.
                            int userlevel = sp.getInt("user_level", 0);
                            String userId = sp.getString("user_id", "");
                            //如果为Vip1不需要登录
                                /*非Vip1则需要登录*/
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
                                orderTipsDialogFragment.show(
                                        getActivity().getFragmentManager(),
                                        VipOrderTipsDialogFragment.class.getName());

                            } else {
                                SharedPreferences spLogin = getActivity().
                                        getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE);
                                boolean islogin = spLogin.getBoolean("is_login", false);
                                    /*是否登录*/
                                if (islogin) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userLevel", userlevel);
                                    bundle.putString("ringId", ringId);
                                    bundle.putString("contentId", contentId);
                                    VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                                    orderVerifyCodeDialogFragment.setArguments(bundle);
                                    orderVerifyCodeDialogFragment.show(
                                            getActivity().getFragmentManager(),
                                            VipOrderValidatePhoneDialogFragment.class.getName());
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                            break;
                        // 收藏
                        case R.id.tvCollect:
                            // Collecting requires login and then VIP status. The request toggles
                            // the current state: "1" when the ring is not collected yet, "0" to
                            // remove it.
                            if (!isLogin()) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            // 如果不是VIP用户，提示购买VIP
                            if (!VipUtil.isVip(getContext())) {
                                startActivity(new Intent(getContext(), BuyToolActivity.class));
                                return;
                            }
                            if (!model.isCollect()) {
                                collectRing("1", model.getRingId(), position);
                            } else {
                                collectRing("0", model.getRingId(), position);
                            }

                            break;

                        // 设置铃声
                        case R.id.tvLike:

                            // The cached path is passed as built; its existence is not checked at
                            // this point.
                            String fp = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                            new RingUtil().settingDialog(getActivity(), fp, model);
                            break;

                        // 分享
                        case R.id.tvShare:
                            // Sharing requires login but not VIP status.
                            if (!isLogin()) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            shareAction(model);


                    }
                }
            });

            initMyData();
        }
    }

    /**
     * Shows a toast naming the platform for each share outcome.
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
     * Builds a music share item whose media and target URL are both the ring's download URL,
     * titled with the ring name and thumbed with the app logo. It then opens a bottom share board
     * with round icons for five platforms, and results come back through umShareListener.
     */
    public void shareAction(RingModel ringModel) {

        UMImage image = new UMImage(getContext(), R.mipmap.app_logo);

        UMusic music = new UMusic(ringModel.getRingDownloadUrl());
        music.setTitle(ringModel.getRingName());
        music.setThumb(image);
        music.setDescription("作者：" + ringModel.getRingProducer());

        ShareAction shareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTargetUrl(ringModel.getRingDownloadUrl())
                .withMedia(music)
                .setCallback(umShareListener);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR,
                ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);

        shareAction.open(config);


    }


    /**
     * 初始化数据
     */
    protected abstract void initMyData();

    //设置数据
    public void setData(List<RingModel> ringModels) {
        // A null or empty list leaves the current rows unchanged, so a load that returns nothing
        // does not clear the screen. Otherwise the contents are replaced in place, keeping the
        // same list object that may already have been handed to the service.
        if (ringModels == null || ringModels.isEmpty()) {
            return;
        }
        ringList.clear();
        ringList.addAll(ringModels);
    }

    public PullToRefreshListView getListView() {
        return pullToRefreshListView;
    }

    public PullToRefreshListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Override to reload when the user pulls down.
     */
    public void onRefresh() {
    }

    /**
     * Override to fetch more rows when the user pulls up, which the scroll listener enables only
     * after scrolling past the first item.
     */
    public void onLoadMore() {
    }

    /**
     * Handles the play/pause broadcast. If another page owns playback, this fragment only clears
     * its highlight. Otherwise it plays the service's current ring when it is cached, or marks it
     * as downloading and fetches it. For example, if the service page is another subclass's name,
     * currentIndex becomes -1 here and nothing plays.
     */
    private void playOrPause() {
        if (mediaPlayer == null) {
            mediaPlayer = musicService.getMediaPlayer();
        }
        String page = musicService.getCurrentPage();
        if (page == null || !page.equals(className)) {
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        int index = musicService.getCurrentMusicIndex();
        List<RingModel> list = musicService.getCurrentMusicList();
        // The index and list come from the service rather than from this fragment's own fields,
        // because the broadcast may come from the notification rather than from a row tap.
        RingModel model = list.get(index);
        String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";

        if (FileUtil.isExist(filePath)) {
            boolean isOk = musicService.start(list.get(index));
            if (isOk && adapter != null) {
                adapter.setDownloading(false);
                adapter.clicked(index);
                adapter.notifyDataSetChanged();
            }
        } else {
            isNext = false;
            if (adapter != null) {
                adapter.setDownloading(true);
                adapter.clicked(index);
                adapter.notifyDataSetChanged();
            }
            DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
        }
    }


    /**
     * Advances to the next ring only when one exists; there is no wrap-around. With a list of 5,
     * index 3 passes (3+2 <= 5) and becomes 4, but index 4 fails (6 > 5) and nothing happens.
     */
    private void next() {
        String page = musicService.getCurrentPage();
        if (page == null || !page.equals(className)) {
            if (adapter != null) {
                currentIndex = -1;
                adapter.setDownloading(false);
                adapter.clicked(-1);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        int index = musicService.getCurrentMusicIndex();
        List<RingModel> list = musicService.getCurrentMusicList();
        if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
            index++;

            RingModel model = list.get(index);
            String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";

            // On the cached path, the service index and highlight are updated only after a
            // successful start, and no play is reported to the server.
            if (FileUtil.isExist(filePath)) {
                boolean isOk = musicService.start(list.get(index));
                if (isOk && adapter != null) {
                    if (currentIndex != index) {
                        musicService.setCurrentMusicIndex(index);
                        currentIndex = index;
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // On the download path, the service index is left at the old ring and isNext is
                // set. The completion handler then adds one itself: from index 3 it plays index 4
                // once the file arrives.
                isNext = true;
                if (adapter != null) {
                    adapter.setDownloading(true);
                    adapter.clicked(index);
                    adapter.notifyDataSetChanged();
                }
                amountOrLike(model.getRingId(),"1",index);
                DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
            }
        }
    }

    /**
     * On completion, only the owning page refreshes its rows, so the adapter can redraw play
     * state; nothing is started automatically.
     */
    private void completion() {
        String page = musicService.getCurrentPage();
        if (page != null && page.equals(className)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    //接收播放/暂停,下一曲,播放完成的广播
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
     * Progress, retry, pause and prepare events only defer to the base listener. Completion and
     * failure are the events that change playback or the list here.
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

            // The progress figures are computed in both int and megabyte form, but neither value
            // leaves this method.
            int maxInt = (int) downloadFileInfo.getFileSizeLong();
            int curInt = (int) downloadFileInfo.getDownloadedSizeLong();

            double temp = (maxInt / 2147483647d);
            if (temp > 1) {
                int bfb = (int) (curInt / temp);
            }

            double curSize = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024f;
            double maxSize = downloadFileInfo.getFileSizeLong() / 1024f / 1024f;
            double bfb = (curSize / maxSize) * 100d;
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPaused(downloadFileInfo);
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusCompleted(downloadFileInfo);

            // Completion does not check which file finished; it acts on whatever the service's
            // current index points to, and only if this fragment owns the page.
            String page = musicService == null ? null : musicService.getCurrentPage();
            if (page != null && page.equals(className)) {

                int index = musicService.getCurrentMusicIndex();
                List<RingModel> list = musicService.getCurrentMusicList();

                //下载完成播放当前变化的铃声
                if (!isNext) {
                    boolean isOk = musicService.start(list.get(index));
                    if (isOk && adapter != null) {
                        adapter.setDownloading(false);
                        adapter.clicked(index);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // isNext true repeats next()'s bounds check and adds one, because the service
                    // index was deliberately left on the previous ring.
                    if (list.size() > 0 && index >= 0 && index + 2 <= list.size()) {
                        index++;

                        if (musicService == null) {
                            // The fallback assumes the hosting context is MainActivity; any other
                            // host would make this cast throw.
                            musicService = ((MainActivity) getContext()).getMyMusicService();
                        }
                        boolean isOk = musicService.start(list.get(index));
                        if (isOk && adapter != null) {
                            if (currentIndex != index) {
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
                // When another page owns playback, this fragment drops its highlight and
                // downloading marker so that no stale row stays marked.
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
            String failUrl = failReason.getUrl();// 或：failUrl = url

            // The downloading marker is cleared on every failure, but the highlighted row is kept.
            if (adapter != null) {
                adapter.setDownloading(false);
                adapter.notifyDataSetChanged();
            }
            // Each known failure type maps to its own toast; any other type falls through to a
            // generic download-failed message.
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                // 下载failUrl时出现url错误
                Util.showToast(getContext(), "下载地址错误");

            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                // 下载failUrl时出现本地存储空间不足
                Util.showToast(getContext(), "本地存储空间不足");

            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                // 下载failUrl时出现无法访问网络
                Util.showToast(getContext(), "无法访问网络");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                // 下载failUrl时出现连接超时
                Util.showToast(getContext(), "网络连接超时");
            } else {
                Util.showToast(getContext(), "下载失败");
            }

            failReason.getCause();
            failReason.getMessage();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and the download listener here stops broadcasts and download
        // events from reaching a destroyed fragment. Clearing the field allows the receiver to be
        // registered again later.
        if (musicActionReceiver != null) {
            getContext().unregisterReceiver(musicActionReceiver);
            musicActionReceiver = null;
        }
        DownloadUtil.unregisterDownloadStatusListener(fileDownloadStatusListener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 点赞数或播放量加1
     *
     * @param ringID 铃声id
     * @param typeID "0"为点赞，"1"为播放
     */
    public void amountOrLike(String ringID, final String typeID, final int index) {
        // The model is captured when the request is made, so the count update lands on that object
        // even if setData refills the list before the response arrives.
        final RingModel ring = ringList.get(index);
        String url = URLManager.getInstance().getRingAmountUrl();
        RequestParams params = URLManager.getInstance().getRingAmountParams(ringID, typeID);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLog.i(TAG, "播放量或点赞失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLog.i(TAG, "播放量或点赞成功");
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    return;
                }

                BasicObject result = new BasicObject();
                result.fromJson(responseString, BasicObject.class);
                String code = result.getCode();

                // Counts are stored as decimal strings and incremented through Integer.valueOf, so
                // "41" becomes "42". The text must be numeric or parsing throws. A like ("0") also
                // marks the ring as liked, and a play ("1") raises only the play amount.
                if (ServerResult.isRequestSuccess(code)) {
                    if (typeID.equals("0")) {
                        ring.setRingClickRate((Integer.valueOf(ring.getRingClickRate()) + 1) + "");
                        ring.setLikes(true);
                    } else if (typeID.equals("1")) {
                        ring.setRingPlayAmount((Integer.valueOf(ring.getRingPlayAmount()) + 1) + "");
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 收藏铃声
     *
     * @param collectType "1"为收藏，"0"为取消收藏
     * @param rid 铃声id
     */
    private void collectRing(final String collectType, String rid, final int pos) {
        String url = URLManager.getInstance().getCollectRing();
        // The user id comes from the same preference file the order flow reads; it defaults to an
        // empty string when absent.
        String userID = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");

        RequestParams params = URLManager.getInstance().getCollectRingParams(collectType, userID, rid);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLog.i(TAG, "收藏铃声失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLog.i(TAG, "收藏铃声成功");
                if (responseString == null || TextUtils.isEmpty(responseString)) {
                    return;
                }

                BasicObject result = new BasicObject();
                result.fromJson(responseString, BasicObject.class);
                String code = result.getCode();

                if (ServerResult.isRequestSuccess(code)) {
                    // The row is looked up by position when the response arrives, so pos must
                    // still be valid in ringList at that time. The collect flag is set to true
                    // only for collectType "1".
                    ringList.get(pos).setCollect(collectType.equals("1"));
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Shows and spins the wheel only when it is hidden, so repeated calls are harmless.
     */
    public void showAndSping() {
        if (baseProgressWheel.getVisibility() != View.VISIBLE) {
            baseProgressWheel.setVisibility(View.VISIBLE);
            if (!baseProgressWheel.isSpinning())
                baseProgressWheel.spin();
        }
    }


    public void hideAndStopSping() {

        // Stops and hides the wheel only if it is visible; a hidden wheel is left untouched.
        if (baseProgressWheel.getVisibility() == View.VISIBLE) {
            if (baseProgressWheel.isSpinning())
                baseProgressWheel.stopSpinning();
            baseProgressWheel.setVisibility(View.GONE);
        }
    }


}
