/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * a failure with a type string, a message and (when there is one) its cause. */
package org.wlf.filedownloader.base;

public class FailReason extends Exception {
    /** 未知原因 */
    public static final String TYPE_UNKNOWN = "FailReason_TYPE_UNKNOWN";

    private final String type;

    public FailReason(String detailMessage, String type) {
        super(detailMessage);
        this.type = type;
    }

    public FailReason(Throwable throwable, String type) {
        super(throwable.toString(), throwable);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
