/*
 * A response whose message field carries an AuthTypeInfo alongside the shared code and error text.
 */
package com.unicom.zwounipay.model.response;

import com.unicom.zwounipay.model.entity.AuthTypeInfo;

/**
 * 认证方式和自动认证开关的响应
 */
public class AuthTypeAndAutoNumRes extends BaseRes {
    private AuthTypeInfo message;

    public AuthTypeInfo getMessage() {
        return message;
    }
}
