/*
 * Initializes the file downloader with the ring cache directory when the process starts, after the
 * base Application setup in super.onCreate has run.
 */
package com.minerio.lrtssdk.base;

import android.app.Application;

import com.minerio.lrtssdk.tool.Constants;

import org.wlf.filedownloader.FileDownloader;

/**
 * 应用的 Application，由加固壳 com.cynovia.SdkManagerApplication 按 meta-data 创建
 */
public class RingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化下载器，试听铃声下载到缓存目录
        FileDownloader.init(this, Constants.ringCachePath);
    }
}
