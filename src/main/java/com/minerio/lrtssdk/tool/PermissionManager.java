/*
 * Holds one constant array listing storage, phone-state and call permissions, for callers to
 * request as a group.
 */
package com.minerio.lrtssdk.tool;

import android.Manifest;

public class PermissionManager {

    // 启动时申请的动态权限
    public static final String[] PERMISSION_ARRAYS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };
}
