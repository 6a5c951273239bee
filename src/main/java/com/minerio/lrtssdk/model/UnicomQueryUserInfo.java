/*
 * Read-only holder for an int netType, which reads 0 when unset.
 */
package com.minerio.lrtssdk.model;

public class UnicomQueryUserInfo {

    private int netType; // 网络类型

    public int getNetType() {
        return netType;
    }
}
