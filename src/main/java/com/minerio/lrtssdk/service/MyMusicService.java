/*
 * Plays ring files from a local cache with one static MediaPlayer and mirrors its state in an
 * ongoing notification. Clients bind through MyBinder, register a NotificationActionListener, and
 * call start or playOrPause. Notification buttons send broadcasts, and the three inner receivers
 * turn them into listener callbacks. onStartCommand must run before any playback call, since it
 * creates the views and manager that setNotification uses. Unbinding stops the service, and
 * onDestroy cancels the notification, unregisters the receivers and releases the player.
 */
package com.minerio.lrtssdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.interfaces.NotificationActionListener;
import com.minerio.lrtssdk.model.RingModel;
import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.MyLog;
import com.minerio.lrtssdk.tool.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyMusicService extends Service {

    private final String TAG = getClass().getSimpleName();
    public final IBinder binder = new MyBinder();
    /**
     * Static, so every instance shares one player; release() sets it to null and
     * resetMediaPlayer() creates a new one.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    private PlayOrPauseReceiver playOrPauseReceiver;
    private NextMusicReceiver nextMusicReceiver;
    private ExitReceiver exitReceiver;
    private RemoteViews remoteViews;

    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationActionListener actionListener;

    private RingModel currentRingModel; // 当前铃声
    /**
     * Path of the prepared track; null means the next start() must prepare again instead of
     * toggling.
     */
    private String currentPath = null;
    /**
     * Milliseconds to wait after completion before redrawing the notification button.
     */
    private final static long updateDelayTime = 100;
    public int musicIndex = 0; //音乐的下标

    // 当前播放列表
    private int currentMusicIndex = 0;// 当前播放的歌曲下标
    private List<RingModel> currentMusicList = null;// 当前播放的歌曲列表
    private String currentPage = null;// 当前播放歌曲是哪个页面传递读来的

    public void setNotificationActionListener(NotificationActionListener listener) {
        this.actionListener = listener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        MyLog.i(TAG, "onBind");
        return binder;
    }

    // 注册广播接收器
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != playOrPauseReceiver) { // 已注册过，再次启动时不重复注册
            return super.onStartCommand(intent, flags, startId);
        }
        playOrPauseReceiver = new PlayOrPauseReceiver();
        nextMusicReceiver = new NextMusicReceiver();
        exitReceiver = new ExitReceiver();

        IntentFilter intentPlayOrPause = new IntentFilter();
        IntentFilter intentNextMusic = new IntentFilter();
        IntentFilter intentExit = new IntentFilter();

        // These action strings must match the ones given to the notification's PendingIntents in
        // initNotification, or button taps reach no receiver.
        intentPlayOrPause.addAction("com.minerio.ring.notification_play_or_pause_music");
        intentNextMusic.addAction("com.minerio.ring.notification_next_music");
        intentExit.addAction("com.minerio.ring.notification_exit_music");

        registerReceiver(playOrPauseReceiver, intentPlayOrPause);
        registerReceiver(nextMusicReceiver, intentNextMusic);
        registerReceiver(exitReceiver, intentExit);

        // Must run before setNotification, which draws into the views and manager created here.
        initNotification(); // 初始化一下
        setNotification(); // 设置notification

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Plays the given ring from the local cache and returns true when it plays or toggles. If the
     * file's path equals currentPath it only toggles. Otherwise it stops the old track, resets the
     * player, loads the file synchronously and starts from the beginning. A missing model or file
     * clears the current state, shows a toast and returns false.
     */
    public boolean start(RingModel ringModel) {
        boolean bool = false;
        if (null != ringModel) {
            currentRingModel = ringModel;
            String musicPath = getRingUrl(ringModel);
            if (null != musicPath && FileUtil.isExist(musicPath)) {
                if (musicPath.equals(currentPath)) { // 是当前播放的歌曲
                    bool = playOrPause();
                } else { // 是选择播放的歌曲
                    stop();
                    currentPath = musicPath;
                    // Recreates the player if release() nulled it and reattaches the completion
                    // listener.
                    resetMediaPlayer();
                    try {
                        // reset() returns the player to the idle state, the only state in which
                        // setDataSource is allowed.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(musicPath);
                        // prepare() is synchronous, so the calling thread waits until the file is
                        // loaded.
                        mediaPlayer.prepare();
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        setNotification();
                        bool = true;
                    } catch (IOException e) {
                        currentPath = null; // 未准备好，再次点击需重新准备
                        e.printStackTrace();
                    }
                }
            } else {
                currentPath = null;
                currentRingModel = null;
                Util.showToast(MyMusicService.this, "歌曲无法播放，请换一首试试");
                MyLog.i(TAG, "文件不存在");
            }
        } else { // ringModel is null
            currentPath = null;
            currentRingModel = null;
            Util.showToast(MyMusicService.this, "歌曲无法播放，请换一首试试");
            MyLog.i(TAG, "文件不存在");
        }
        return bool;
    }

    /**
     * Builds the cache path from the ring name: the name bell gives ringCachePath, a separator and
     * bell.mp3. A null model gives an empty string.
     */
    public String getRingUrl(RingModel model) {
        String url = "";
        if (null != model) {
            url = Constants.ringCachePath + File.separator + model.getRingName() + ".mp3";
        }
        return url;
    }

    /**
     * Toggles between pause and play and redraws the notification; returns false only after
     * release() has nulled the player.
     */
    public boolean playOrPause() {
        boolean bool = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            setNotification();
            bool = true;
        }
        return bool;
    }

    /**
     * Stops the player only if it is playing, but clears currentPath whenever a player exists, so
     * the next start() of the same ring reloads the file instead of resuming.
     */
    public boolean stop() {
        boolean bool = false;
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            currentPath = null; // 停止后再次播放需重新准备
            setNotification();
            bool = true;
        }
        return bool;
    }

    /**
     * Only forwards to the listener; the service itself is not stopped here.
     */
    public void exit() {
        if (actionListener != null) {
            actionListener.onExit();
        }
    }

    public void resetMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        // On completion it broadcasts, tells the listener, and then redraws the notification after
        // a short delay so the button shows the stopped state. new Handler() uses the looper of
        // the thread running this callback.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendBroadcast(new Intent("com.minerio.ring.broadcast_music_is_completion"));
                if (actionListener != null) {
                    actionListener.onMusicCompletion();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mediaPlayer) { // 播放结束时要改变播放按钮
                            setNotification();
                        }
                    }
                }, updateDelayTime);
            }
        });
    }

    private class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            exit();
        }
    }

    private class NextMusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionListener != null) {
                actionListener.onMusicNext();
            }
        }
    }


    /**
     * Does not toggle playback itself: it reports onMusicPause when the player is not playing and
     * onMusicPlay when it is, leaving the action to the listener.
     */
    private class PlayOrPauseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionListener != null) {
                if (null != mediaPlayer) {
                    if (!mediaPlayer.isPlaying()) {
                        actionListener.onMusicPause();
                    } else {
                        actionListener.onMusicPlay();
                    }
                }
            }
        }
    }

    /**
     * Creates the manager and remote views and wires each notification area to its intent. The
     * whole layout opens MainActivity, and the three buttons send the broadcasts registered in
     * onStartCommand.
     */
    public void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

        Intent activateIntent = new Intent();
        Intent playOrPauseIntent = new Intent();
        Intent nextIntent = new Intent();
        Intent exitIntent = new Intent();

        activateIntent.setAction(Intent.ACTION_MAIN);
        activateIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activateIntent.setComponent(new ComponentName(this, MainActivity.class));
        // NEW_TASK is needed because the activity is launched from outside any activity.
        activateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        playOrPauseIntent.setAction("com.minerio.ring.notification_play_or_pause_music");
        nextIntent.setAction("com.minerio.ring.notification_next_music");
        exitIntent.setAction("com.minerio.ring.notification_exit_music");

        PendingIntent pending_intent_go = PendingIntent.getActivity(this, 0,
                activateIntent, PendingIntent.FLAG_UPDATE_CURRENT);//activity跳转

        // All three broadcasts use request code 0 but different actions, so they stay separate
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent pending_intent_play_or_pause = PendingIntent.getBroadcast(
                this, 0, playOrPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 广播发送

        PendingIntent pending_intent_next_music = PendingIntent.getBroadcast(
                this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 广播发送

        PendingIntent pending_intent_exit_music = PendingIntent.getBroadcast(
                this, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);// 广播发送

        remoteViews.setOnClickPendingIntent(R.id.llNotification,
                pending_intent_go);
        remoteViews.setOnClickPendingIntent(R.id.ivPlayOrPause,
                pending_intent_play_or_pause);
        remoteViews.setOnClickPendingIntent(R.id.tvNext,
                pending_intent_next_music);
        remoteViews.setOnClickPendingIntent(R.id.tvExit,
                pending_intent_exit_music);

        resetMediaPlayer();
    }

    /**
     * Rebuilds the whole notification on each call. It shows the pause icon while playing and the
     * play icon otherwise or without a player, with the ring name or the app name as title. The
     * ongoing flag keeps it from being swiped away, and the fixed id 100 makes each call replace
     * the previous one.
     */
    public void setNotification() {
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                remoteViews.setImageViewResource(R.id.ivPlayOrPause, R.drawable.ic_zhanting);
            } else {
                remoteViews.setImageViewResource(R.id.ivPlayOrPause, R.drawable.ic_bofang);
            }
        } else {
            remoteViews.setImageViewResource(R.id.ivPlayOrPause, R.drawable.ic_bofang);
        }

        if (null != currentRingModel) {
            remoteViews.setTextViewText(R.id.tvRingName, currentRingModel.getRingName());
        } else {
            remoteViews.setTextViewText(R.id.tvRingName, getResources().getText(R.string.app_name));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.mipmap.app_logo);
        notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(100, notification);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Called once all clients have unbound; stopSelf then ends the service, which runs onDestroy
     * and release().
     */
    @Override
    public boolean onUnbind(Intent intent) {
        MyLog.i(TAG, "onUnbind");
        stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Cancels notification 100 only when initNotification has run, and unregisters each receiver
     * that was created. It then releases the shared player and sets it to null, which the other
     * methods' null checks rely on.
     */
    public void release() {
        if (remoteViews != null) {
            notificationManager.cancel(100); // 结束时删除通知栏消息
        }
        if (playOrPauseReceiver != null) {
            unregisterReceiver(playOrPauseReceiver);
        }
        if (nextMusicReceiver != null) {
            unregisterReceiver(nextMusicReceiver);
        }
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returned from onBind so bound clients can call this instance's methods directly.
     */
    public class MyBinder extends Binder {
        public MyMusicService getService() {
            return MyMusicService.this;
        }

    }

    public int getCurrentMusicIndex() {
        return currentMusicIndex;
    }

    public void setCurrentMusicIndex(int currentMusicIndex) {
        this.currentMusicIndex = currentMusicIndex;
    }

    public List<RingModel> getCurrentMusicList() {
        return currentMusicList;
    }

    public void setCurrentMusicList(List<RingModel> currentMusicList) {
        this.currentMusicList = currentMusicList;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
