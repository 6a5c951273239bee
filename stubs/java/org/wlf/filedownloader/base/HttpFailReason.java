/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code:
 * failures of an HTTP request, typed from the exception or the response code. */
package org.wlf.filedownloader.base;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HttpFailReason extends FailReason {
    /** url 错误或者非法 */
    public static final String TYPE_URL_ILLEGAL = "HttpFailReason_TYPE_URL_ILLEGAL";
    /** 网络被拒绝（连不上主机） */
    public static final String TYPE_NETWORK_DENIED = "HttpFailReason_TYPE_NETWORK_DENIED";
    /** 网络超时 */
    public static final String TYPE_NETWORK_TIMEOUT = "HttpFailReason_TYPE_NETWORK_TIMEOUT";
    /** 服务器返回的状态码不对（文件不存在等） */
    public static final String TYPE_BAD_HTTP_RESPONSE_CODE = "HttpFailReason_TYPE_BAD_HTTP_RESPONSE_CODE";

    public HttpFailReason(String detailMessage, String type) {
        super(detailMessage, type);
    }

    public HttpFailReason(Throwable throwable) {
        super(throwable, typeOf(throwable));
    }

    protected HttpFailReason(Throwable throwable, String type) {
        super(throwable, type);
    }

    private static String typeOf(Throwable throwable) {
        if (throwable instanceof MalformedURLException) {
            return TYPE_URL_ILLEGAL;
        } else if (throwable instanceof SocketTimeoutException) {
            return TYPE_NETWORK_TIMEOUT;
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException
                || throwable instanceof NoRouteToHostException) {
            return TYPE_NETWORK_DENIED;
        }
        return TYPE_UNKNOWN;
    }
}
