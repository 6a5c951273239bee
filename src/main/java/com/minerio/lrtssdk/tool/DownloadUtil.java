/*
 * Static pass-through methods over the FileDownloader library check and release the downloader,
 * list records, and start, pause, restart, move, delete and rename downloads by URL. They also
 * register and unregister status listeners. downloadFile first asks the library to detect the URL,
 * then chooses in the detection callback between creating a new task and resuming an existing one.
 * None of these methods initialize the downloader; isInit tells callers whether it is ready, and
 * only listener registration checks it.
 */
package com.minerio.lrtssdk.tool;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnMoveDownloadFileListener;
import org.wlf.filedownloader.listener.OnRenameDownloadFileListener;

public class DownloadUtil {
    // ---------- FileDownloader相关 ----------

    /**
     * 判断下载器是否初始化
     */
    public static boolean isInit() {
        return FileDownloader.isInit();
    }

    /**
     * 释放下载器资源
     */
    public static void release() {
        FileDownloader.release();
    }

    /**
     * 获取下载列表
     */
    public static List<DownloadFileInfo> getDownloadFiles() {
        return FileDownloader.getDownloadFiles();
    }

    /**
     * 获取下载目录
     */
    public static String getDownloadDir() {
        return FileDownloader.getDownloadDir();
    }

    /**
     * 开始下载
     *
     * @param url
     */
    public static void downloadFile(final String url, final String saveDir, final String fileName) {
        // 先检测一下准备下载的url文件
        FileDownloader.detect(url, new OnDetectBigUrlFileListener() {
            // Fires for a URL with no existing record; the detected name and dir are ignored and
            // the caller's saveDir and fileName are used instead.
            @Override
            public void onDetectNewDownloadFile(String url, String name, String dir,
                                                long fileSize) {
                // 开始下载，保存到调用方指定的目录和文件名
                FileDownloader.createAndStart(url, saveDir, fileName);
            }

            // A record for this URL already exists, so the task is resumed by URL instead of being
            // created again.
            @Override
            public void onDetectUrlFileExist(String url) {
                // 继续下载
                FileDownloader.start(url);
            }

            @Override
            public void onDetectUrlFileFailed(String url,
                                              DetectBigUrlFileFailReason failReason) {
                // Detection failure only logs the reason; no download starts and the caller is not
                // told.
                MyLog.i("DownloadUtil","下载前检查文件失败" + failReason.getMessage());
            }
        });
    }

    /**
     * 注册下载监听器
     *
     * @param onFileDownloadStatusListener
     */
    public static void registerDownloadStatusListener(
            OnFileDownloadStatusListener onFileDownloadStatusListener) {
        // 判断下载器是否初始化
        if (FileDownloader.isInit()) {
            // 注册监听器
            FileDownloader.registerDownloadStatusListener(onFileDownloadStatusListener);
        }
    }

    /**
     * 反注册下载监听器
     *
     * @param onFileDownloadStatusListener
     */
    public static void unregisterDownloadStatusListener(
            OnFileDownloadStatusListener onFileDownloadStatusListener) {
        // Unlike registration, this call is made without an isInit check.
        FileDownloader.unregisterDownloadStatusListener(onFileDownloadStatusListener);
    }

    /**
     * 继续所有下载
     *
     * @param isIncludedErrorDownloads 是否包含出错的下载
     */
    public static void continueAll(boolean isIncludedErrorDownloads) {
        // 继续所有下载
        FileDownloader.continueAll(isIncludedErrorDownloads);
    }

    /**
     * 暂停下载
     *
     * @param url
     */
    public static void pause(String url) {
        // Each task is keyed by its URL, so pause, reStart, move, delete and rename act on the
        // download started for that exact URL.
        FileDownloader.pause(url);
    }

    /**
     * 重新开始下载
     *
     * @param url
     */
    public static void reStart(String url) {
        FileDownloader.reStart(url);
    }

    /**
     * 移动下载文件到指定目录
     *
     * @param url
     * @param newDirPath
     */
    public static void move(String url, String newDirPath,
                            OnMoveDownloadFileListener onMoveDownloadFileListener) {
        // The method returns nothing; the outcome of the move is reported to the given listener.
        FileDownloader.move(url, newDirPath, onMoveDownloadFileListener);
    }

    /**
     * 删除下载文件
     *
     * @param url
     * @param deleteDownloadedFileInPath 是否删除已下载的文件
     */
    public static void delete(String url, boolean deleteDownloadedFileInPath,
                              OnDeleteDownloadFileListener onDeleteDownloadFileListener) {
        // deleteDownloadedFileInPath chooses whether the downloaded file on disk is removed along
        // with the download.
        FileDownloader.delete(url, deleteDownloadedFileInPath, onDeleteDownloadFileListener);
    }

    /**
     * 重命名下载文件
     *
     * @param url
     * @param newFileName
     * @param includedSuffix 新文件名是否包含后缀
     */
    public static void rename(String url, String newFileName, boolean includedSuffix,
                              OnRenameDownloadFileListener onRenameDownloadFileListener) {
        // includedSuffix tells the library whether newFileName already carries the extension.
        FileDownloader.rename(url, newFileName, includedSuffix, onRenameDownloadFileListener);
    }

}
