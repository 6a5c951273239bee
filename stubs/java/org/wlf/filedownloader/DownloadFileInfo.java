/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * the record of one download (kept in memory by FileDownloader, one per url). */
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {
    static final int STATUS_WAITING = 1;
    static final int STATUS_PREPARING = 2;
    static final int STATUS_PREPARED = 3;
    static final int STATUS_DOWNLOADING = 4;
    static final int STATUS_PAUSED = 5;
    static final int STATUS_COMPLETED = 6;
    static final int STATUS_ERROR = 7;

    final String url;
    volatile String fileDir;
    volatile String fileName;
    volatile long fileSize = -1;
    volatile long downloadedSize;
    volatile int status;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    File file() {
        return new File(fileDir, fileName);
    }

    File tempFile() {
        return new File(fileDir, fileName + ".temp");
    }

    /** 文件大小（字节），不知道时为 -1 */
    public long getFileSizeLong() {
        return fileSize;
    }

    /** 已下载的大小（字节） */
    public long getDownloadedSizeLong() {
        return downloadedSize;
    }
}
