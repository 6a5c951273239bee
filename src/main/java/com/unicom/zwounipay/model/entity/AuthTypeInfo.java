/*
 * Serializable holder for two string values, an auth type and an auto-fill-number switch, with
 * plain getters and setters and no checks on either value.
 */
package com.unicom.zwounipay.model.entity;

public class AuthTypeInfo extends BaseBean {
    private String authtype;
    private String auto_fill_num_switch;

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getAuto_fill_num_switch() {
        return auto_fill_num_switch;
    }

    public void setAuto_fill_num_switch(String auto_fill_num_switch) {
        this.auto_fill_num_switch = auto_fill_num_switch;
    }
}
