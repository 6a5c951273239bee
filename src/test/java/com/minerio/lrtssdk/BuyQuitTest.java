/*
 * End-to-end tests of ordering and quitting VIP memberships. Each test logs in through
 * AndroidHost.login, drives the buy or quit screen, and reads the app's answer from the latest
 * toast. Billing.markPaid turns the billing side from refusing to accepting. Because of this, each
 * test checks the refused case first and the accepted case after it, then checks the mine tab's
 * VIP label that the app fills in from the membership.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.BuyToolActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.QuitToolActivity;
import com.minerio.lrtssdk.fragment.QuitToolDialogFragment;
import com.minerio.lrtssdk.fragment.ShowVipCodeDialogFragment;
import com.unicom.zwounipay.ui.WoUniPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;
import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class BuyQuitTest {

    /**
     * The same number is used for the login, for Billing.markPaid and for the BillingServer
     * SMS-code lookup, so all three must agree.
     */
    private static final String PHONE = "18612345678";

    @Test
    public void buyVipIsRefusedUnpaidAndGoesThroughWhenPaidAsTheMembershipOrdered() throws Exception {
        AndroidHost.login(PHONE);
        BuyToolActivity buy = AndroidHost.launch(new Intent(AndroidHost.app(), BuyToolActivity.class));
        // Before markPaid, the ten row's order is refused, and the returned toast carries the
        // refusal.
        assertEquals("用户未完成支付，订购失败", order(buy, R.id.llTenVip, "懒人体验会员  资费：10"));
        Billing.markPaid(PHONE);
        // After markPaid, ordering the fifteen row is accepted.
        assertEquals("订购成功", order(buy, R.id.llFifVip, "懒人荣耀会员  资费：15"));

        MainActivity main = AndroidHost.openMain();
        AndroidHost.switchTab(main, R.id.tvMine);
        TextView vip = (TextView) main.findViewById(R.id.tvMineVip);
        // The label loads asynchronously after the tab switch, so waitUntil polls until it names
        // the membership just ordered.
        assertTrue(AndroidHost.waitUntil(() -> "懒人荣耀会员".equals(vip.getText().toString())));
    }

    @Test
    public void quitIsRefusedUnsubscribedThenGoesThroughFromTheVipLabelAndIsRecorded() throws Exception {
        Application app = AndroidHost.app();
        AndroidHost.login(PHONE);
        QuitToolActivity quitTool = AndroidHost.launch(new Intent(app, QuitToolActivity.class));
        // Before any payment, the quit screen refuses the ten row because there is nothing to
        // quit.
        assertEquals("用户未订购该业务，无需退订", quit(quitTool, R.id.llTenVip,
                "您正在退订示例体验会员10元包月业务，联通沃阅读代扣，示例有声供客服电话：020-55550100。"));

        Billing.markPaid(PHONE);
        MainActivity main = AndroidHost.openMain();
        AndroidHost.switchTab(main, R.id.tvMine);
        TextView vip = (TextView) main.findViewById(R.id.tvMineVip);
        // With only markPaid and no order in this test, the label the app shows is the ten tier's
        // name.
        assertTrue(AndroidHost.waitUntil(() -> "懒人体验会员".equals(vip.getText().toString())));
        // Tapping the label opens the VIP-code dialog, whose quit row leads to the same
        // QuitToolDialogFragment that confirmQuit handles.
        vip.performClick();
        View code = dialog(main, ShowVipCodeDialogFragment.class);
        assertEquals("您的懒人听书权益码：9002100001，请登陆懒人听书站内兑换会员。",
                ((TextView) code.findViewById(R.id.tvShowTipS)).getText().toString());
        code.findViewById(R.id.ly_quiVip).performClick();
        assertEquals("退订成功", confirmQuit(main));

        AndroidHost.idle(500); // the app records the quit on appsdkAuth
        // The still-open QuitToolActivity is reused, and once the quit is recorded, the same row
        // is refused with a different message than before the subscription.
        assertEquals("登录号码已经退订，无需再次退订！", quit(quitTool, R.id.llTenVip,
                "您正在退订示例体验会员10元包月业务，联通沃阅读代扣，示例有声供客服电话：020-55550100。"));
    }

    /** Taps a VIP row, orders on the SDK's SMS-code page with the billing stand-in's code; returns the toast. */
    private static String order(BuyToolActivity buy, int row, String product) throws Exception {
        buy.findViewById(row).performClick();
        assertTrue(AndroidHost.waitUntil(() -> {
            // peek does not consume the intent. Intents with no component are dropped, so the loop
            // only ends once a real screen start is queued for next() to launch.
            Intent next = shadowOf(buy).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(buy).getNextStartedActivity(); // the permission request BaseActivity makes
                return false;
            }
            return next != null;
        }));
        // next() launches the queued intent, which must name the SMS-code page class for the
        // assignment to succeed.
        WoUniPayActivity page = AndroidHost.next(buy);
        assertEquals(product, ((TextView) page.findViewById(com.unicom.zwounipay.R.id.wounipay_tv_product))
                .getText().toString());
        page.findViewById(com.unicom.zwounipay.R.id.wounipay_btn_get_code).performClick();
        // The get-code tap makes BillingServer record a code for the number. Polling until it is
        // non-null keeps the test from reading a code before the request arrives.
        assertTrue(AndroidHost.waitUntil(() -> BillingServer.lastSmsCode(PHONE) != null));
        ((EditText) page.findViewById(com.unicom.zwounipay.R.id.wounipay_et_code))
                .setText(BillingServer.lastSmsCode(PHONE));
        // Clearing earlier toasts means the next non-null toast is this order's result, not one
        // left over from a previous step.
        ShadowToast.reset();
        page.findViewById(com.unicom.zwounipay.R.id.wounipay_btn_confirm).performClick();
        // Both conditions are required, because the page can finish a moment before or after its
        // result toast is posted.
        assertTrue(AndroidHost.waitUntil(() -> page.isFinishing() && ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a row of QuitToolActivity and confirms in the quit dialog; returns the toast. */
    private static String quit(QuitToolActivity quitTool, int row, String tips) throws Exception {
        quitTool.findViewById(row).performClick();
        View dialog = dialog(quitTool, QuitToolDialogFragment.class);
        assertEquals(tips, ((TextView) dialog.findViewById(R.id.tvShowTipS)).getText().toString());
        return confirmQuit(quitTool);
    }

    private static String confirmQuit(Activity activity) throws Exception {
        View dialog = dialog(activity, QuitToolDialogFragment.class);
        // Same reason as in order(): any earlier toast must not be mistaken for the quit's answer.
        ShadowToast.reset();
        dialog.findViewById(R.id.ly_buy_tool).performClick();
        assertTrue(AndroidHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the dialog fragment of this class the activity shows. */
    private static View dialog(Activity activity, Class<? extends DialogFragment> type) throws Exception {
        // Idling first runs any fragment transaction still pending from the tap, so the lookup
        // below can find the dialog.
        AndroidHost.idle(0);
        // The dialogs are platform DialogFragments found by a tag equal to their class name, so
        // the app must add them to the activity's FragmentManager under that tag.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(type.getName());
        assertTrue(fragment != null && fragment.getDialog().isShowing());
        return fragment.getDialog().getWindow().getDecorView();
    }
}
