package com.unicom.zwounipay.network;

import com.unicom.zwounipay.model.response.BaseRes;

/**
 * 网络请求回调(在主线程回调)
 *
 * @param <T> 响应实体类型
 */
public interface RequestCallBack<T extends BaseRes> {
    /**
     * 请求成功
     *
     * @param response 解析后的响应实体
     */
    void onSuccess(T response);

    /**
     * 请求失败
     *
     * @param response 服务器返回的失败响应，网络异常时为{@link NetworkStatus#STATUS_FAIL}
     */
    void onFail(BaseRes response);
}
