package com.unicom.zwounipay.delegate;

import com.unicom.zwounipay.model.entity.BaseBean;

/**
 * 请求回调接口
 *
 * @param <T>
 */
public interface ResultCallback<T extends BaseBean> {
    /**
     * 请求成功时回调
     *
     * @param response 请求结果实体
     */
    void success(T response);

    /**
     * 请求失败时回调
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void failure(final String errCode, final String errMsg);
}
