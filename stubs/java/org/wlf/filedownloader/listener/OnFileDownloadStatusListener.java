/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * status callbacks of a download, delivered on the main thread. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.HttpFailReason;

public interface OnFileDownloadStatusListener {

    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /**
     * @param downloadSpeed 下载速度，KB/s
     * @param remainingTime 剩余时间，秒（不知道文件大小时为 -1）
     */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends HttpFailReason {
        /** 储存空间不足 */
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "FileDownloadStatusFailReason_TYPE_STORAGE_SPACE_IS_FULL";

        private final String url;

        public FileDownloadStatusFailReason(String url, String detailMessage, String type) {
            super(detailMessage, type);
            this.url = url;
        }

        public FileDownloadStatusFailReason(String url, Throwable throwable) {
            super(throwable);
            this.url = url;
        }

        public FileDownloadStatusFailReason(String url, Throwable throwable, String type) {
            super(throwable, type);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
