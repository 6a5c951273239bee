/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * result of FileDownloader.rename, delivered on the main thread. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnRenameDownloadFileListener {

    void onRenameDownloadFileSuccess(DownloadFileInfo downloadFileInfo);

    void onRenameDownloadFileFailed(DownloadFileInfo downloadFileInfo, RenameDownloadFileFailReason failReason);

    class RenameDownloadFileFailReason extends FailReason {

        public RenameDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
