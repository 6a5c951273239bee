package com.unicom.zwounipay.model.response;

/**
 * 通用响应(只有返回码和错误信息)
 */
public class CommonMessageRes extends BaseRes {
}
