/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * result of FileDownloader.delete, delivered on the main thread. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason extends FailReason {

        public DeleteDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
