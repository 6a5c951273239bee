/* Stand-in for Unicom's WoCap auth page SDK (com.neusoft.wocap), not the vendor's code: the page's result.
 * resultCode "1" = the user cancelled; "3" / "4" = verified. */
package com.neusoft.wocap.Interface;

public interface OnResultListener {

    void onPageResult(String resultCode, String authNo, String phone, String isResult);
}
