/*
 * Shows the detail screen for a song album or a billboard, with a pull-to-refresh list of rings
 * that play through the app-wide music service. onCreate fills the header from the "data" or
 * "billboarddata" intent extra. It then registers a receiver for play/pause, next and completion
 * broadcasts, registers a download listener, builds the adapter and hands over to the subclass's
 * initMyData. The service's current list, index and page name (this class's name) decide whether a
 * broadcast or a finished download belongs to this screen. A ring plays from a cached .mp3 named
 * after the ring, and is downloaded first when that file is absent.
 */
package com.minerio.lrtssdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.minerio.lrtssdk.model.BillboardModel;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.model.SongAlbumModel;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.DownloadUtil;
import com.minerio.lrtssdk.tool.FastBlur;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.RingUtil;
import com.minerio.lrtssdk.tool.URLManager;
import com.minerio.lrtssdk.tool.Util;
import com.minerio.lrtssdk.tool.VipUtil;
import com.minerio.lrtssdk.view.CustomSharePopupWindow;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Subclasses only supply initMyData; everything else (header, playback, downloads, row buttons) is
 * handled here, and subclasses reach the list and adapter through getListView, getAdapter and
 * setData.
 */
public abstract class BaseSongAlbumDetailActivity extends BaseActivity {
    /**
     * Runtime name of the concrete subclass, stored in the service as the current page; every
     * callback compares against it to tell whether the service's list was set by this screen, so
     * two open instances of the same subclass cannot be told apart.
     */
    private final String className = getClass().getName();
    @BindView(R.id.llTitleLeft)
    LinearLayout llTitleLeft;
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.llTitleRight)
    LinearLayout llTitleRight;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.albumDetailListView)
    PullToRefreshListView albumDetailListView;
    private PullToRefreshListViewAdapter adapter;
    /**
     * Backing rows for the adapter and the list passed to the service; setData refills this same
     * object instead of assigning a new one.
     */
    private List<RingModel> ringList = new ArrayList<>();
    private MyMusicService musicService;
    /**
     * Fetched lazily from the service on the first item click, play or cached start, and only read
     * to decide a button's selected state.
     */
    private MediaPlayer mediaPlayer;
    private MusicActionReceiver musicActionReceiver;
    private IntentFilter musicActionIntentFilter;
    private CustomSharePopupWindow popupWindow;
    @BindView(R.id.llSongAlbumDetail)
    LinearLayout llSongAlbumDetail;
    public String albumId;
    @BindView(R.id.ivAlbumDetailImage)
    ImageView ivAlbumDetailImage;
    @BindView(R.id.tvAlbumDetailDesc)
    TextView tvAlbumDetailDesc;
    @BindView(R.id.tvAlbumDetailPlay)
    TextView tvAlbumDetailPlay;
    @BindView(R.id.tvDatetime)
    TextView tvDatetime;
    /**
     * Row index into ringList of the selected ring, or -1 when nothing on this screen is selected;
     * it excludes the list header, unlike ListView positions.
     */
    private int currentIndex = -1;
    /**
     * False when a download is started for the ring the service already points at, true when
     * next() starts one for the following ring; the completed-download callback uses it to choose
     * which ring to play.
     */
    private boolean isNext = false;
    /**
     * Ring of the row whose button was last pressed, set before the button switch runs.
     */
    private RingModel model;
    @BindView(R.id.llListenCount)
    LinearLayout llListenCount;
    @BindView(R.id.llAlbumTitle) LinearLayout llAlbumTitle;
    /**
     * Stays "default" for albums; the billboard branch of onCreate sets it to "8".
     */
    public String songType = "default";

    /**
     * Only the completed and failed callbacks change state here; the others just pass through to
     * OnDownloadStatusListener.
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
            int max = (int) downloadFileInfo.getFileSizeLong();
            int progress = (int) downloadFileInfo.getDownloadedSizeLong();

            double scale = max / (double) Integer.MAX_VALUE;
            if (scale > 1) {
                progress = (int) (progress / scale);
            }
            double currentSize = ((downloadFileInfo.getDownloadedSizeLong() / 1024F) / 1024F);
            double totalSize = ((downloadFileInfo.getFileSizeLong() / 1024F) / 1024F);

            double current = ((currentSize) / totalSize) * 100;
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusPaused(downloadFileInfo);
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            super.onFileDownloadStatusCompleted(downloadFileInfo);
            // A download finishing while another screen owns playback only clears this screen's
            // selection in the else branch.
            String currentPage = musicService.getCurrentPage();

            if (currentPage != null && currentPage.equals(className)) {
                int currentIndex = musicService.getCurrentMusicIndex();
                List<RingModel> list = musicService.getCurrentMusicList();


                // isNext false means the service index already points at the downloaded ring, so
                // that ring is started and its row highlighted with the downloading spinner
                // cleared.
                if (!isNext) {
                    boolean isOk = musicService.start(list.get(currentIndex));
                    if (isOk) {
                        if (adapter != null) {
                            adapter.setDownloading(false);
                            adapter.clicked(currentIndex);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // next() does not advance the service index when it has to download, so the
                    // downloaded ring is the one after the stored index and is found by adding one
                    // here.
                    if (list.size() > 0 && currentIndex >= 0) {
                        // index + 2 <= size means index + 1 is still in range, e.g. size 5: index
                        // 3 gives 5 <= 5 and plays row 4, index 4 gives 6 > 5 and does nothing.
                        if (currentIndex + 2 <= list.size()) {
                            currentIndex += 1;
                            boolean isOk = musicService.start(list.get(currentIndex));
                            if (isOk) {
                                if (adapter != null) {
                                    // Only updates when the row actually changed, so a repeated
                                    // completion for the same ring does not re-store the index or
                                    // redraw the list.
                                    if (BaseSongAlbumDetailActivity.this.currentIndex != currentIndex) {
                                        musicService.setCurrentMusicIndex(currentIndex);
                                        BaseSongAlbumDetailActivity.this.currentIndex = currentIndex;
                                        adapter.setDownloading(false);
                                        adapter.clicked(currentIndex);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Playback belongs to another page, so this screen drops its highlight and
                // downloading state.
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
            // The spinner is cleared for every failure; the toast text depends on the reason type:
            // bad URL, full storage, network denied, timeout, or a generic failure.
            String type = failReason.getType();
            String rawUrl = failReason.getUrl();

            if (adapter != null) {
                adapter.setDownloading(false);
                adapter.notifyDataSetChanged();
            }
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(type)) {
                Util.showToast(getContext(), "下载地址错误");
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(type)) {
                Util.showToast(getContext(), "本地存储空间不足");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)) {
                Util.showToast(getContext(), "无法访问网络");
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type)) {
                Util.showToast(getContext(), "网络连接超时");
            } else {
                Util.showToast(getContext(), "下载失败");
            }

            Throwable cause = failReason.getCause();
            String msg = failReason.getMessage();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_album_detail);
        ButterKnife.bind(this);

        // A null album extra means the screen was opened for a billboard, which is read from
        // "billboarddata" instead.
        SongAlbumModel model = (SongAlbumModel) getIntent().getSerializableExtra("data");
        if (model != null) {
            albumId = model.getAlbumId();
            String playCount = "0";
            String count = model.getAlbumPlayCount();
            // Counts above 10000 are shown in units of ten thousand with up to two decimals, e.g.
            // "25000" gives "2.5万" and "12345" gives "1.23万"; "10000" or less keeps the raw number
            // with "次"; null or empty stays "0"; a non-numeric count makes Integer.valueOf throw
            // NumberFormatException.
            if (count != null && count.length() > 0) {
                double amount = Integer.valueOf(count);
                if (amount > 10000) {
                    amount = amount / 10000;
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    playCount = decimalFormat.format(amount) + "万";
                } else {
                    playCount = Integer.valueOf(count) + "次";
                }
            }
            llListenCount.setVisibility(View.VISIBLE);
            tvAlbumDetailDesc.setVisibility(View.VISIBLE);
            tvDatetime.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(18);
            tvTitle.setText("歌单");
            llSongAlbumDetail.setBackground(getResources().getDrawable(R.drawable.songlist_bg_shape));
            llTitleLeft.setVisibility(View.VISIBLE);


            tvAlbumDetailDesc.setText(model.getAlbumSmallDesc());
            tvAlbumDetailPlay.setText(playCount);
            ImageLoaderUtil.getInstance(getContext()).displayImage(model.getAlbumSmallImageUrl(), ivAlbumDetailImage, 12, 0);
        } else {
            // Billboard branch: hides the description and listen count, shows the creation date
            // instead and uses the billboard's name as the title.
            BillboardModel billboardModel = (BillboardModel) getIntent().getSerializableExtra("billboarddata");
            songType = "8";
            albumId = billboardModel.getBillboard_id();
            tvAlbumDetailDesc.setVisibility(View.GONE);
            llListenCount.setVisibility(View.GONE);
            tvDatetime.setVisibility(View.VISIBLE);
            if (billboardModel.getCreateTime() == null) {
                tvDatetime.setText("2018年1月6日");
            } else {
                // Keeps the first ten characters of the creation time, so the string must be at
                // least ten characters long or subSequence throws.
                tvDatetime.setText(billboardModel.getCreateTime().subSequence(0, 10));
            }
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(18);
            tvTitle.setText(billboardModel.getBillboard_name());
            llTitleLeft.setVisibility(View.VISIBLE);
            // A fixed query parameter is appended to the billboard image URL before loading it.
            ImageLoaderUtil.getInstance(getContext()).displayImage(billboardModel.getImage_url() + "?param=280y280", ivAlbumDetailImage, 12, 0);
        }

        musicService = AppManager.getAppManager().getMusicService();
        // Without the service nothing else is set up: no receiver, item or button listeners,
        // adapter, download listener or initMyData call, so getAdapter then returns null.
        if (musicService == null) {
            Util.showToast(getContext(), "无法获取音乐服务");
        } else {
            // Created and registered only once per instance; onDestroy unregisters the receiver
            // and nulls it.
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

            // Tapping a new row stores the list, index and page in the service, then broadcasts
            // play/pause so this screen's own receiver runs playOrPause on the values just stored;
            // tapping the already selected row does nothing.
            albumDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击播放
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter != null) {
                        if (mediaPlayer == null) {
                            mediaPlayer = musicService.getMediaPlayer();
                        }
                        int tempIndex = position - 1;//解决因添加头布局，点击第一个item时position为1的情况
                        if (currentIndex != tempIndex) {
                            musicService.setCurrentMusicIndex(tempIndex);
                            musicService.setCurrentMusicList(ringList);
                            musicService.setCurrentPage(className);
                            currentIndex = tempIndex;
                            // Sent as a broadcast rather than calling playOrPause directly, so the
                            // same path as the notification's play/pause action handles it.
                            getContext().sendBroadcast(new Intent("com.minerio.ring.notification_play_or_pause_music"));

                            RingModel model = ringList.get(tempIndex);
                            // Type "1" reports a play, and the returned success raises the row's
                            // play amount.
                            amountOrLike(model.getRingId(), "1", tempIndex);
                        }
                    }
                }
            });

            // Balanced by the unregister call in onDestroy; the listener is shared by downloads
            // started from item clicks, buttons, playOrPause and next.
            DownloadUtil.registerDownloadStatusListener(fileDownloadStatusListener);
            // 设置歌单列表适配器
            adapter = new PullToRefreshListViewAdapter(getContext());
            //在适配器中设置列表条目状态改变回调
            adapter.setListBtnClickListener(new ListBtnClickListener() {// 按钮点击事件重写
                @Override
                public void onButtonClicked(View v, int position) {
                    // Stored on the activity so the switch cases and the dialogs below work on the
                    // pressed row's ring.
                    BaseSongAlbumDetailActivity.this.model = ringList.get(position);
                    switch (v.getId()) {


                        case R.id.btnStart:
                            // Cache file name convention used throughout: cache directory, ring
                            // name, ".mp3"; rings with the same name share one file.
                            String filePath = Constants.ringCachePath + File.separator + BaseSongAlbumDetailActivity.this.model.getRingName() + ".mp3";
                            // A cached ring starts at once and the button's selected state follows
                            // whether the player is playing; this path leaves the service's index
                            // and page unchanged.
                            if (FileUtil.isExist(filePath)) {
                                boolean isOk = musicService.start(BaseSongAlbumDetailActivity.this.model);
                                if (mediaPlayer == null) {
                                    mediaPlayer = musicService.getMediaPlayer();
                                }
                                if (isOk) {
                                    TextView textView = (TextView) v;
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        textView.setSelected(true);
                                    } else {
                                        textView.setSelected(false);
                                    }
                                }
                            } else {
                                // Not cached: the service is pointed at this row first, the row
                                // shows a spinner, and the completed-download callback with isNext
                                // false starts the ring.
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
                                DownloadUtil.downloadFile(BaseSongAlbumDetailActivity.this.model.getRingDownloadUrl(), Constants.ringCachePath, BaseSongAlbumDetailActivity.this.model.getRingName() + ".mp3");
                            }


                            break;

                        case R.id.tvSet:
                            // Setting a ring needs login; users without an order access token or
                            // with a level below 1 get the phone validation dialog, others get the
                            // tips dialog with tipsType 7.
                            if (isLogin()) {
                                SharedPreferences sp = getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE);
                                int userlevel = sp.getInt("user_level", 0);
                                String accesstoken = sp.getString("user_order_access_token", "");
                                if (accesstoken.isEmpty() || userlevel < 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userLevel", userlevel);
                                    bundle.putString("ringId", BaseSongAlbumDetailActivity.this.model.getRingId());
                                    bundle.putString("contentId", BaseSongAlbumDetailActivity.this.model.getRingContentId());
                                    VipOrderValidatePhoneDialogFragment orderVerifyCodeDialogFragment = new VipOrderValidatePhoneDialogFragment();
                                    orderVerifyCodeDialogFragment.setArguments(bundle);
                                    orderVerifyCodeDialogFragment.show(getFragmentManager(), VipOrderValidatePhoneDialogFragment.class.getName());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userLevel", userlevel);
                                    bundle.putString("ringName", BaseSongAlbumDetailActivity.this.model.getRingName());
                                    bundle.putString("ringId", BaseSongAlbumDetailActivity.this.model.getRingId());
                                    bundle.putString("contentId", BaseSongAlbumDetailActivity.this.model.getRingContentId());
                                    bundle.putInt("tipsType", 7);
                                    VipOrderTipsDialogFragment orderTipsDialogFragment = new VipOrderTipsDialogFragment();
                                    orderTipsDialogFragment.setArguments(bundle);
                                    orderTipsDialogFragment.show(getFragmentManager(), VipOrderTipsDialogFragment.class.getName());
                                }
                            } else {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                            break;
                        case R.id.tvShare:
                            if (isLogin()) {
                                RingModel rms = ringList.get(position);
                                RingUtil ringUtil = new RingUtil();
                                ringUtil.shareDialog(BaseSongAlbumDetailActivity.this, rms);
                            } else {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                            break;
                        case R.id.tvLike:
                            if (isLogin()) {
                                // The cache path is passed whether or not the file has been
                                // downloaded yet.
                                filePath = Constants.ringCachePath + File.separator + BaseSongAlbumDetailActivity.this.model.getRingName() + ".mp3";
                                RingUtil ringUtil = new RingUtil();
                                ringUtil.settingDialog(BaseSongAlbumDetailActivity.this, filePath, BaseSongAlbumDetailActivity.this.model);
                            } else {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                            break;
                        case R.id.tvCollect:
                            if (isLogin()) {
                                // Non-VIP users are sent to BuyToolActivity and the break leaves
                                // the switch without a request.
                                if (!VipUtil.isVip(getContext())) {
                                    startActivity(new Intent(getContext(), BuyToolActivity.class));
                                    break;
                                }
                                RingModel rms = ringList.get(position);
                                // Toggles the collected state: "1" collects a ring not yet
                                // collected, "0" removes one already collected.
                                if (!BaseSongAlbumDetailActivity.this.model.isCollect()) {
                                    collectRing("1", BaseSongAlbumDetailActivity.this.model.getRingId(), position);
                                } else {
                                    collectRing("0", BaseSongAlbumDetailActivity.this.model.getRingId(), position);
                                }

                            } else {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
            // Called last so the subclass finds the adapter, listeners and receiver already in
            // place.
            initMyData();
        }
    }

    /**
     * Runs at the end of onCreate, only when the music service is available.
     */
    protected abstract void initMyData();

    /**
     * Null or empty input is ignored and the previous rings are kept; the adapter is not notified
     * here.
     */
    public void setData(List<RingModel> ringList) {
        if (ringList != null && !ringList.isEmpty()) {
            this.ringList.clear();
            this.ringList.addAll(ringList);
        }
    }

    public PullToRefreshListView getListView() {
        return albumDetailListView;
    }

    /**
     * Null when onCreate found no music service.
     */
    public PullToRefreshListViewAdapter getAdapter() {
        return adapter;
    }


    /**
     * Handles the play/pause broadcast using the service's stored list and index, which must point
     * to a valid row when the page matches.
     */
    private void playOrPause() {
        if (mediaPlayer == null) {
            mediaPlayer = musicService.getMediaPlayer();
        }
        String currentPage = musicService.getCurrentPage();

        if (currentPage != null && currentPage.equals(className)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            RingModel model = list.get(index);
            String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
            // Cached rings are started and highlighted directly; otherwise the row is marked
            // downloading and the completed callback plays it because isNext is cleared first.
            if (FileUtil.isExist(filePath)) {
                boolean isOk = musicService.start(list.get(index));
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
     * Handles the next broadcast; on the last ring (index + 2 > size) nothing happens, and a
     * negative index or empty list is skipped.
     */
    private void next() {
        String currentPage = musicService.getCurrentPage();
        if (currentPage != null && currentPage.equals(className)) {
            int index = musicService.getCurrentMusicIndex();
            List<RingModel> list = musicService.getCurrentMusicList();
            if (list.size() > 0 && index >= 0) {
                if (index + 2 <= list.size()) {
                    index += 1;
                    RingModel model = list.get(index);
                    String filePath = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
                    // When cached, the following ring starts and both indexes are stored only if
                    // the row actually changes.
                    if (FileUtil.isExist(filePath)) {
                        boolean isOk = musicService.start(list.get(index));
                        if (isOk) {
                            if (adapter != null) {
                                if (currentIndex != index) {
                                    musicService.setCurrentMusicIndex(index);
                                    currentIndex = index;
                                    adapter.setDownloading(false);
                                    adapter.clicked(index);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // The service index is left on the previous ring here; the
                        // completed-download callback adds one to it because isNext is true.
                        isNext = true;
                        if (adapter != null) {
                            adapter.setDownloading(true);
                            adapter.clicked(index);
                            adapter.notifyDataSetChanged();
                        }
                        // The play is reported when the download starts, not when playback begins.
                        amountOrLike(model.getRingId(), "1", index);
                        DownloadUtil.downloadFile(model.getRingDownloadUrl(), Constants.ringCachePath, model.getRingName() + ".mp3");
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

    /**
     * A finished ring only redraws the list, and only when this screen owns playback.
     */
    private void completion() {
        String currentPage = musicService.getCurrentPage();

        if (currentPage != null && currentPage.equals(className)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches the three registered actions; any other action is ignored.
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

    @OnClick({R.id.llTitleLeft})
    public void onClick() {
        finish();
    }


    /**
     * Besides unregistering, this stops playback in the shared service, so leaving the screen also
     * stops music started elsewhere through it.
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
     * Reports a like (type "0") or play (type "1") for the ring at index; the ring object is
     * captured at call time, so the count is updated on that object even if setData refills the
     * list before the response.
     */
    public void amountOrLike(String ringId, final String type, final int index) {
        final RingModel ring = ringList.get(index);
        String url = URLManager.getInstance().getRingAmountUrl();
        RequestParams params = URLManager.getInstance().getRingAmountParams(ringId, type);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLog.i(TAG, "播放量或点赞失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLog.i(TAG, "播放量或点赞成功");

                if (responseString != null && !TextUtils.isEmpty(responseString)) {

                    BasicObject<RingModel> result = new BasicObject<>();
                    result.fromJson(responseString, BasicObject.class);
                    String code = result.getCode();
                    // Counts are parsed as integers and incremented by one, e.g. a play amount of
                    // "41" becomes "42"; a like also marks the ring as liked.
                    if (ServerResult.isRequestSuccess(code)) {//铃声播放量或点赞数+1
                        if (type.equals("0")) {
                            ring.setRingClickRate("" + (Integer.valueOf(ring.getRingClickRate()) + 1));
                            ring.setLikes(true);
                        } else if (type.equals("1")) {
                            ring.setRingPlayAmount("" + (Integer.valueOf(ring.getRingPlayAmount()) + 1));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sends collect ("1") or uncollect ("0") with the stored user id, which is empty when none is
     * saved.
     */
    private void collectRing(final String collectType, String rid, final int pos) {
        String url = URLManager.getInstance().getCollectRing();
        String userID = getContext().getSharedPreferences("com.minerio.ring.user", MODE_PRIVATE).getString("user_id", "");
        RequestParams params = URLManager.getInstance().getCollectRingParams(collectType, userID, rid);
        HttpUtil.post(getContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLog.i(TAG, "收藏铃声失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLog.i(TAG, "收藏铃声成功");
                if (responseString != null && !TextUtils.isEmpty(responseString)) {

                    BasicObject<RingModel> result = new BasicObject<>();
                    result.fromJson(responseString, BasicObject.class);
                    String code = result.getCode();
                    if (ServerResult.isRequestSuccess(code)) {
                        // The row is looked up again by position when the response arrives, so it
                        // must still be in range and refers to whatever ring sits there at that
                        // moment.
                        ringList.get(pos).setCollect(collectType.equals("1"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 8;
        float radius = 20;

        Bitmap overlay = Bitmap.createBitmap((int) (800 / scaleFactor), (int) (600 / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(overlay));
        }
    }
}
