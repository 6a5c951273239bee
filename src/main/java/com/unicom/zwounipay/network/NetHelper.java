/*
 * Process-wide HTTP helper for the pay package. doGet and doPost URL-encode the parameters, and
 * request runs execute on a daemon thread pool. The response is parsed into the callback's
 * declared response class by JsonHelper. deliver then posts onSuccess or onFail to the main
 * thread. Any network, status or parse exception becomes a null result, which deliver replaces
 * with a STATUS_FAIL BaseRes, so the callback is answered once either way.
 */
package com.unicom.zwounipay.network;

import android.os.Handler;
import android.os.Looper;

import com.unicom.zwounipay.json.JsonHelper;
import com.unicom.zwounipay.model.response.BaseRes;
import com.unicom.zwounipay.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求助手<br/>
 * 在工作线程中发起请求，用{@link JsonHelper}解析响应，在主线程中回调
 */
public class NetHelper {
    private static final String TAG = "NetHelper";
    /**
     * Applied separately to connecting and to each read, so a slow response can exceed 15 seconds
     * in total.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * volatile makes other threads see the fully built instance under the double-checked locking
     * in getInstance.
     */
    private static volatile NetHelper instance;

    /**
     * A cached pool grows without a limit and reuses idle threads. Daemon threads do not keep the
     * process alive, and all of them are named "NetHelper".
     */
    private ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        if (null == instance) {
            synchronized (NetHelper.class) {
                if (null == instance) {
                    instance = new NetHelper();
                }
            }
        }
        return instance;
    }

    public <T extends BaseRes> void doGet(String url, HashMap<String, String> params, RequestCallBack<T> callBack) {
        String query = encodeParams(params);
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // The body is null for GET; execute writes a body only for POST.
        request(RequestType.GET, url, null, callBack);
    }

    public <T extends BaseRes> void doPost(String url, HashMap<String, String> params, RequestCallBack<T> callBack) {
        // A null or empty map gives an empty body, which is still written.
        request(RequestType.POST, url, encodeParams(params), callBack);
    }

    private <T extends BaseRes> void request(final RequestType type, final String url, final String body,
                                             final RequestCallBack<T> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseRes res;
                try {
                    String response = execute(type, url, body);
                    Logger.info(TAG, url + " -> " + response);
                    res = JsonHelper.fromJson(response, getResponseClass(callBack));
                } catch (Exception e) {
                    e.printStackTrace();
                    res = null;
                }
                deliver(res, callBack);
            }
        });
    }

    private String execute(RequestType type, String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The enum constant's name is used as the HTTP method string, so the constants must be
            // spelled as HTTP methods.
            conn.setRequestMethod(type.name());
            if (type == RequestType.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written before getResponseCode, which sends the request and waits
                // for the reply.
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any code other than 200, even another 2xx, is treated as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int len;
            while ((len = in.read(b)) != -1) {
                buf.write(b, 0, len);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return buf.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw and read errors.
            conn.disconnect();
        }
    }

    /**
     * 在主线程回调结果：返回码为成功码时onSuccess，否则onFail
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseRes> void deliver(BaseRes res, final RequestCallBack<T> callBack) {
        if (res == null) {
            // A null result is replaced by a failure response, so onFail always receives an object
            // with a code and a message.
            res = new BaseRes();
            res.setCode(NetworkStatus.STATUS_FAIL.getCode());
            res.setWrongmessage(NetworkStatus.STATUS_FAIL.getResponseStr());
        }
        // Copied to a final local so the posted Runnable can capture it.
        final BaseRes result = res;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success is decided by comparing the returned code string with the success code;
                // a null code goes to onFail.
                if (NetworkStatus.STATUS_SUCCESS.getCode().equals(result.getCode())) {
                    // The result is an instance of the class getResponseClass picked, which is T
                    // when the callback declares its response type directly.
                    callBack.onSuccess((T) result);
                } else {
                    callBack.onFail(result);
                }
            }
        });
    }

    /**
     * 取回调的泛型参数作为响应类型，取不到时用{@link BaseRes}
     */
    private Class<? extends BaseRes> getResponseClass(RequestCallBack<?> callBack) {
        // Walks the callback's class and then each superclass, checking only the interfaces each
        // one implements directly. Example: an anonymous new RequestCallBack<CommonMessageRes>()
        // yields CommonMessageRes.class.
        for (Class<?> c = callBack.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == RequestCallBack.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A type variable or a non-BaseRes argument is skipped, so such callbacks fall
                    // back to BaseRes.
                    if (arg instanceof Class && BaseRes.class.isAssignableFrom((Class<?>) arg)) {
                        return ((Class<?>) arg).asSubclass(BaseRes.class);
                    }
                }
            }
        }
        return BaseRes.class;
    }

    private String encodeParams(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                // HashMap iteration order is unspecified, so the order of parameters in the query
                // can vary.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
