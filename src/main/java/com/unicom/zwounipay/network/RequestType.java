/*
 * The two HTTP methods a request can use.
 */
package com.unicom.zwounipay.network;

/**
 * 请求方式
 */
public enum RequestType {
    GET,
    POST
}
