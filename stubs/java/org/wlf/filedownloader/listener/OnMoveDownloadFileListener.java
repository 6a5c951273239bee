/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * result of FileDownloader.move, delivered on the main thread. */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnMoveDownloadFileListener {

    void onMoveDownloadFileSuccess(DownloadFileInfo downloadFileInfo);

    void onMoveDownloadFileFailed(DownloadFileInfo downloadFileInfo, MoveDownloadFileFailReason failReason);

    class MoveDownloadFileFailReason extends FailReason {

        public MoveDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
