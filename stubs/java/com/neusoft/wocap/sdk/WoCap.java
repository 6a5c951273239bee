/* Stand-in for Unicom's WoCap auth page SDK (com.neusoft.wocap), not the vendor's code: the settings of one
 * verify-code page, made with WoCap.Builder. */
package com.neusoft.wocap.sdk;

public class WoCap {
    String clientId;
    String clientSecret;
    String authNo;
    String phoneNumber;
    String productName;
    String productPrice;
    String serviceNumber;
    String productId;
    String themeColor;
    String netIp;
    int productType;
    int orientation;
    int authType;
    boolean editPhoneNum;

    private WoCap() {
    }

    public static class Builder {
        private final WoCap woCap = new WoCap();

        public Builder clientId(String clientId) {
            woCap.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            woCap.clientSecret = clientSecret;
            return this;
        }

        public Builder authNo(String authNo) {
            woCap.authNo = authNo;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            woCap.phoneNumber = phoneNumber;
            return this;
        }

        public Builder productName(String productName) {
            woCap.productName = productName;
            return this;
        }

        public Builder productPrice(String productPrice) {
            woCap.productPrice = productPrice;
            return this;
        }

        public Builder serviceNumber(String serviceNumber) {
            woCap.serviceNumber = serviceNumber;
            return this;
        }

        public Builder productId(String productId) {
            woCap.productId = productId;
            return this;
        }

        public Builder themeColor(String themeColor) {
            woCap.themeColor = themeColor;
            return this;
        }

        public Builder netIp(String netIp) {
            woCap.netIp = netIp;
            return this;
        }

        public Builder productType(int productType) {
            woCap.productType = productType;
            return this;
        }

        public Builder orientation(int orientation) {
            woCap.orientation = orientation;
            return this;
        }

        public Builder authType(int authType) {
            woCap.authType = authType;
            return this;
        }

        public Builder editPhoneNum(boolean editPhoneNum) {
            woCap.editPhoneNum = editPhoneNum;
            return this;
        }

        public WoCap build() {
            return woCap;
        }
    }
}
