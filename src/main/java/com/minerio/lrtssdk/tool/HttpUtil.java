package com.minerio.lrtssdk.tool;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class HttpUtil {

    private static AsyncHttpClient client = new AsyncHttpClient();

    // GET 请求
    public static void get(Context context, String url, TextHttpResponseHandler handler) {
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
