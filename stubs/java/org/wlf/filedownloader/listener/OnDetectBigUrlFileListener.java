/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * result of FileDownloader.detect, delivered on the main thread. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.base.HttpFailReason;

public interface OnDetectBigUrlFileListener {

    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    class DetectBigUrlFileFailReason extends HttpFailReason {

        public DetectBigUrlFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }

        public DetectBigUrlFileFailReason(Throwable throwable) {
            super(throwable);
        }
    }
}
