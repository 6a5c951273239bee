/*
 * Shared static client id and key version that BaseReq reads for every request.
 */
package com.unicom.zwounipay.config;

public class PayConfig {
    public static String clientId;
    public static String keyVersion = "1";
}
