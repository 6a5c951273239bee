/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * a status listener that is also told about retries. This stand-in does not retry a failed download,
 * so onFileDownloadStatusRetrying is never called by it. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnRetryableFileDownloadStatusListener extends OnFileDownloadStatusListener {

    void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes);
}
