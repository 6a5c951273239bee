/*
 * Looks up the device's first non-loopback IPv4 address on a new background thread and delivers it
 * on the main thread. cancel sets a flag and drops queued main-thread posts, so the callback of a
 * cancelled fetch does not run.
 */
package com.unicom.zwounipay.util;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 异步获取本机网络地址
 */
public class IpFetcher {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by fetchIp and cancel, and read inside the runnable posted to the main thread.
     */
    private volatile boolean canceled;

    public interface IpCallback {
        void onIpResult(String ip);
    }

    /**
     * 在工作线程中取本机第一个非回环的IPv4地址(没有时为127.0.0.1)，在主线程回调
     */
    public void fetchIp(final IpCallback callback) {
        // Clearing the flag also undoes an earlier cancel. If a previous fetch's thread is still
        // running, its result can then be delivered too.
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String ip = getLocalIp();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled) {
                            callback.onIpResult(ip);
                        }
                    }
                });
            }
        }, "IpFetcher").start();
    }

    public void cancel() {
        canceled = true;
        // Removing the posts drops results already queued, while the flag blocks results posted
        // after this call.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first match in interface enumeration order wins, so the result need not
                    // be the address of the network in use.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no interface has a non-loopback IPv4 address or when enumeration throws.
        return "127.0.0.1";
    }
}
