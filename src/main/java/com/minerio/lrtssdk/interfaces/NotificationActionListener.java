/*
 * Callbacks for the play, pause, next, completion and exit playback actions.
 */
package com.minerio.lrtssdk.interfaces;

// 通知栏播放控制的回调
public interface NotificationActionListener {
    void onMusicPlay();

    void onMusicPause();

    void onMusicNext();

    void onMusicCompletion();

    void onExit();
}
