/*
 * Drives WoPayCenter under Robolectric against BillingServer, and each outcome is captured as a
 * string by the callback that center() installs. The first test goes from go2Order through the
 * progress dialog to the order page, checks phone and code input through the toasts that tap()
 * reads, then cancels. The second sets the paycode's auth type so the WoCap page answers instead.
 * The third checks that incomplete orders and quit requests fail at once.
 */
package com.unicom.zwounipay;

import static com.minerio.lrtssdk.AndroidHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.minerio.lrtssdk.AndroidHost;
import com.unicom.zwounipay.delegate.ResultCallback;
import com.unicom.zwounipay.model.entity.BaseBean;
import com.unicom.zwounipay.model.entity.QuitOrderInfo;
import com.unicom.zwounipay.model.entity.WoUniPayInfo;
import com.unicom.zwounipay.network.NetworkStatus;
import com.unicom.zwounipay.ui.WoUniPayActivity;
import com.unicom.zwounipay.widget.CustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class WoPayCenterTest {

    private static final String PHONE = "18612345678";
    private static final String PAYCODE = "9002100001";
    /**
     * Expected text for refused input: the code of STATUS_FAIL, a space, then the message, the
     * same shape that center()'s failure callback builds.
     */
    private static final String MISSING = NetworkStatus.STATUS_FAIL.getCode() + " 缺少必要参数";

    /** What the SDK reported through ResultCallback. */
    private String result;

    @Test
    public void smsAuthOpensTheOrderPageWhichChecksInputAndReportsCancel() throws Exception {
        Activity host = AndroidHost.host();
        WoPayCenter center = center(host);
        center.go2Order(order(PAYCODE));
        // The progress dialog is already showing when go2Order returns, so it can be read straight
        // away; it is gone once the order page has been started.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
        assertTrue(AndroidHost.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertFalse(progress.isShowing());

        WoUniPayActivity page = AndroidHost.next(host);
        // The product line joins tradeName and price from order(): "懒人体验会员", two spaces, "资费：",
        // then "10".
        assertEquals("懒人体验会员  资费：10", text(page, R.id.wounipay_tv_product));
        assertEquals(PHONE, text(page, R.id.wounipay_et_phone));
        // the SDK's phone rule: 11 digits starting with 1, but not 10/11/12
        for (String bad : new String[] {"", "1861234567", "11012345678", "12012345678", "28612345678"}) {
            assertEquals("请输入正确的手机号码", tap(page, bad, "", R.id.wounipay_btn_get_code));
        }
        // None of the rejected taps requested a code for the prefilled number.
        assertNull(BillingServer.lastSmsCode(PHONE));
        assertEquals("请输入验证码", tap(page, PHONE, "", R.id.wounipay_btn_confirm));
        // This valid number differs from the prefilled one, so the request uses whatever the phone
        // field holds at the tap.
        assertEquals("验证码已发送", tap(page, "13012345678", "", R.id.wounipay_btn_get_code));
        assertTrue(BillingServer.lastSmsCode("13012345678") != null);

        host.sendBroadcast(new Intent(WoPayCenter.WOUNIPAY_ACTION_SUCCESS)); // a success the order page never sent
        // Delivers the broadcast; the callback must stay silent because the page itself reported
        // no success.
        AndroidHost.idle(0);
        assertNull(result);

        page.onBackPressed();
        AndroidHost.idle(0);
        assertTrue(page.isFinishing());
        // Backing out of the page is reported as code 9991 with the cancel message.
        assertEquals("9991 用户取消订购", result);
    }

    @Test
    public void capAuthEndsInTheWoCapPagesCancel() throws Exception {
        Activity host = AndroidHost.host();
        // Auth type "2" for this paycode sends the order to the WoCap page rather than
        // WoUniPayActivity; that page reports cancel, which ends as 9991 and starts no activity.
        BillingServer.setAuthType(PAYCODE, "2");
        center(host).go2Order(order(PAYCODE));
        assertTrue(AndroidHost.waitUntil(() -> result != null));
        assertEquals("9991 用户取消订购", result);
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void missingParametersAreRefusedBeforeAsking() throws Exception {
        WoPayCenter center = center(AndroidHost.host());
        WoUniPayInfo noPaycode = order("");
        center.go2Order(noPaycode);
        // Both refusals happen inside go2Order itself, so result is read without waiting.
        assertEquals(MISSING, result);
        // Cleared so that each check sees only the latest report.
        result = null;
        center.go2Order(null);
        assertEquals(MISSING, result);

        result = null;
        QuitOrderInfo quit = new QuitOrderInfo();
        quit.setUsercode(PHONE);
        quit.setClientid("86009527");
        quit.setKey("6b3f9a1c2d8e4f70");
        quit.setOrdertype("3");
        quit.setPaycode(PAYCODE);
        center.go2QuitOrder(AndroidHost.host(), quit);
        assertEquals(MISSING, result);
        // Refused before any request starts, so no progress dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
    }

    private WoPayCenter center(Activity host) {
        WoPayCenter center = new WoPayCenter(host);
        center.setResultCallback(new ResultCallback<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                result = "success";
            }

            @Override
            public void failure(String errCode, String errMsg) {
                // E.g. failure("9991", "用户取消订购") gives "9991 用户取消订购", the text the tests compare.
                result = errCode + " " + errMsg;
            }
        });
        return center;
    }

    /** Order data as the vendor's appsdkAuth hands it for the 10 yuan VIP. */
    private static WoUniPayInfo order(String paycode) {
        WoUniPayInfo info = new WoUniPayInfo();
        info.setUsercode(PHONE);
        info.setClientid("86009527");
        info.setKey("6b3f9a1c2d8e4f70");
        info.setKeyversion("1");
        info.setOrdertype("3");
        info.setOrderid("LR202401010000000001");
        info.setPaytype(1);
        info.setPaycode(paycode);
        info.setTradeName("懒人体验会员");
        info.setPrice("10");
        return info;
    }

    private static String tap(Activity page, String phone, String code, int id) throws Exception {
        // Clears earlier toasts so that the wait below ends only on the toast this click raises.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.wounipay_et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.wounipay_et_code)).setText(code);
        page.findViewById(id).performClick();
        AndroidHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
