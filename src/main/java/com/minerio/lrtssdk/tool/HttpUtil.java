/*
 * Static wrapper around one shared AsyncHttpClient. Callers pass a Context, a URL, optional
 * RequestParams and a text handler, and each method forwards them unchanged. The overridden
 * factory gives every request its own child HttpContext.
 */
package com.minerio.lrtssdk.tool;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {

    /**
     * A single static client, so its settings and cookie state are shared by every caller in the
     * process.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // 每个请求用自己的 HttpContext（其余仍落到共用的那个），同时发出的请求不会读到别人的连接
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // Attributes written while a request runs go into the child BasicHttpContext and are
            // dropped with it, while reads fall back to the shared parent.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    // GET 请求
    public static void get(Context context, String url, TextHttpResponseHandler handler) {
        // The Context is passed through so the library can tie the request to it, for example to
        // cancel requests by Context.
        client.get(context, url, handler);
    }

    // 带参数的 GET 请求
    public static void get(Context context, String url, RequestParams params, TextHttpResponseHandler handler) {
        client.get(context, url, params, handler);
    }

    // POST 请求
    public static void post(Context context, String url, RequestParams params, TextHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
