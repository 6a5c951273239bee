/*
 * Walks the membership and CRBT order dialogs through their server round trips. A Telecom user
 * orders from a ring row; a Unicom user opens CRBT, then VIP, and unsubscribes. The tips dialog
 * branches on the phone's operator prefix, and dialogs closed before the answer must show no
 * result. Orders are refused while Billing has not marked the number paid and succeed after
 * markPaid; SMS codes are read back through RingApiServer.lastSmsCode. Dialogs are found by their
 * class-name tag, and every tap goes through press, which spaces taps at least 1100 ms apart for
 * ClickUtil's one-second guard.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.lrtssdk.activity.RingListActivity;
import com.minerio.lrtssdk.activity.VipDescribeActivity;
import com.minerio.lrtssdk.activity.VipTelecomDescribeActivity;
import com.minerio.lrtssdk.fragment.VipOrderOpenCrbtDialogFragment;
import com.minerio.lrtssdk.fragment.VipOrderOpenVipDialogFragment;
import com.minerio.lrtssdk.fragment.VipOrderTipsDialogFragment;
import com.minerio.lrtssdk.fragment.VipOrderValidatePhoneDialogFragment;
import com.minerio.lrtssdk.fragment.VipTipsDialogFragment;
import com.minerio.lrtssdk.fragment.VipUnsubConfirmDialogFragment;
import com.minerio.lrtssdk.fragment.VipUnsubDialogFragment;
import com.minerio.lrtssdk.tool.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;
import standin.RingApiServer;

@RunWith(RobolectricTestRunner.class)
public class VipOrderTest {

    /**
     * The prefix loops at the end check that 189 counts as Telecom and 186 as Unicom in PhoneUtil.
     */
    private static final String TELECOM = "18912345678";
    private static final String UNICOM = "18612345678";

    /**
     * Wall-clock time of the last press. It is static, so every test in the class shares it; it
     * starts at 0, so the first press never waits.
     */
    private static long lastTap;

    @Test
    public void telecomCrbtOrderFromARingRowIsRefusedUnpaidThenSubmittedPaid() throws Exception {
        AndroidHost.login(TELECOM);
        RingListActivity list = AndroidHost.launch(new Intent(AndroidHost.app(), RingListActivity.class)
                .putExtra("type", 2));
        ListView rows = AndroidHost.list(list);
        assertTrue(AndroidHost.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));

        tapCrbt(rows);
        View validate = shown(list, VipOrderValidatePhoneDialogFragment.class);
        // For a logged-in user the phone field is hidden, unlike the guest case in
        // vipTipsBranchOnTheOperatorPrefix, where it shows.
        assertEquals(View.GONE, validate.findViewById(R.id.etValidatePhone).getVisibility());
        assertEquals("资费：电信8元/月", text(validate, R.id.tvOrderValidatePrice));
        // Confirming with no code typed is refused with a toast.
        assertEquals("验证码为空或错误", tapForToast(validate, R.id.tvValidatePhoneConfirm));
        // The number is not yet paid, so even a correctly typed code yields the failed-order
        // title.
        assertEquals("开通失败", orderWithCode(list, validate));

        Bundle openCrbt = new Bundle();
        // uiType 2 makes the same validate dialog show the general price. It is dismissed
        // afterwards so the next tag lookup finds the dialog the ring row opens.
        openCrbt.putInt("uiType", 2);
        assertEquals("资费：一般5元/月", text(show(list, new VipOrderValidatePhoneDialogFragment(), openCrbt),
                R.id.tvOrderValidatePrice));
        dialog(list, VipOrderValidatePhoneDialogFragment.class).dismiss();

        Billing.markPaid(TELECOM);
        tapCrbt(rows);
        assertEquals("已成功提交", orderWithCode(list, shown(list, VipOrderValidatePhoneDialogFragment.class)));
        SharedPreferences user = AndroidHost.app().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
        // After the paid order, the stored user_level is 1, and the next CRBT tap on the row opens
        // the tips dialog instead of validation.
        assertEquals(1, user.getInt("user_level", 0));

        // a member sets the ring as default CRBT straight away
        tapCrbt(rows);
        View tips = shown(list, VipOrderTipsDialogFragment.class);
        // The ring name comes from a fresh adapter row, the same row tapCrbt taps.
        String ring = ((TextView) adapterRow(rows).findViewById(R.id.tvRingName)).getText().toString();
        assertEquals("您将设置“" + ring + "”为您的默认彩铃！", text(tips, R.id.tvOrderTipsDesc));
        tips.findViewById(R.id.tvOrderTipsClose).performClick();
        // Closing the tips dialog sends the default-ring request; the wait expects a tips dialog
        // titled with the submission success.
        assertTrue(AndroidHost.waitUntil(() -> "申请提交成功".equals(tipsTitle(list))));
    }

    @Test
    public void unicomOpenCrbtThenVipIsRefusedUnpaidAndSubmittedPaid() throws Exception {
        Bundle args = unicomArgs();
        Activity host = AndroidHost.host();

        View openCrbt = show(host, new VipOrderOpenCrbtDialogFragment(), args);
        // The greeting masks the phone number: its first three digits, four stars, then its last
        // four digits.
        assertEquals("尊敬的186****5678用户，您好 : ", text(openCrbt, R.id.tvOpenCrbtName));
        confirmWithCode(openCrbt);
        // Unpaid, confirming with a valid code ends in the open-CRBT failure title.
        assertTrue(AndroidHost.waitUntil(() -> "炫铃功能开通失败".equals(tipsTitle(host))));

        Billing.markPaid(UNICOM);
        openCrbt = show(host, new VipOrderOpenCrbtDialogFragment(), args);
        confirmWithCode(openCrbt);
        // Paid, success chains into the open-VIP dialog. The wait uses dialog() because shown()
        // would assert at once.
        assertTrue(AndroidHost.waitUntil(() -> dialog(host, VipOrderOpenVipDialogFragment.class) != null));
        View openVip = shown(host, VipOrderOpenVipDialogFragment.class);
        assertEquals("尊敬的186****5678用户，您好 : ", text(openVip, R.id.tvOpenVipUser));
        tap(openVip.findViewById(R.id.tvOpenVipConfirm));
        assertTrue(AndroidHost.waitUntil(() -> "已成功提交".equals(tipsTitle(host))));

        // without a phone the dialog refuses before asking
        View noUser = show(host, new VipOrderOpenCrbtDialogFragment(), new Bundle());
        // With an empty bundle there is no phone, so confirming is refused with a toast.
        assertEquals("用户信息异常，无法开通！", tapForToast(noUser, R.id.tvOpenCrbtConfirm));
    }

    @Test
    public void unicomUnsubscribeChecksInputThenIsRefusedUnpaidAndSubmittedPaid() throws Exception {
        AndroidHost.login(UNICOM);
        Activity host = AndroidHost.host();
        // true makes the helper also check the empty-input refusals, which is done only on the
        // unpaid pass.
        assertEquals("退订失败", unsubscribeUnicom(host, true));
        Billing.markPaid(UNICOM);
        assertEquals("已成功提交", unsubscribeUnicom(host, false));
        // Unsubscribing stores user_level 0 and clears the paid mark; the -1 default makes a
        // missing key fail.
        assertEquals(0, AndroidHost.app().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE)
                .getInt("user_level", -1));
        assertFalse(Billing.isPaid(UNICOM));
    }

    @Test
    public void vipTipsBranchOnTheOperatorPrefix() throws Exception {
        // no user yet: the validate dialog stays open for the number to be typed
        Activity guest = AndroidHost.host();
        // An empty bundle carries no vipType, and with no login the unsubscribe tap leads to the
        // validate dialog.
        tap(show(guest, new VipTipsDialogFragment(), new Bundle()).findViewById(R.id.llVipTipsUnsub));
        View validate = shown(guest, VipOrderValidatePhoneDialogFragment.class);
        assertEquals(View.VISIBLE, validate.findViewById(R.id.etValidatePhone).getVisibility());
        // The guest path shows no order tips dialog.
        assertNull(dialog(guest, VipOrderTipsDialogFragment.class));

        // China Unicom user: CRBT ordering is Telecom only; the about page is the general one
        AndroidHost.login(UNICOM);
        Activity host = AndroidHost.host();
        View tips = show(host, new VipTipsDialogFragment(), new Bundle());
        assertEquals("你还未开通草莓会员", text(tips, R.id.tvVipTipsTitle));
        tap(tips.findViewById(R.id.llVipTipsUnsub));
        assertTrue(AndroidHost.waitUntil(() -> "温馨提示".equals(tipsTitle(host))));
        // The Unicom tap yields a tips dialog rather than the validate dialog.
        assertEquals("当前业务仅支持中国电信号码！", text(shown(host, VipOrderTipsDialogFragment.class), R.id.tvOrderTipsDesc));
        assertNull(dialog(host, VipOrderValidatePhoneDialogFragment.class));
        assertTrue(about(host) instanceof VipDescribeActivity);

        // China Telecom member: unsubscribing needs no code; the about page is Telecom's
        AndroidHost.login(TELECOM);
        assertTrue(about(host) instanceof VipTelecomDescribeActivity);
        Bundle member = new Bundle();
        // With vipType 8, the dialog shows the member title checked below.
        member.putInt("vipType", 8);
        tips = show(host, new VipTipsDialogFragment(), member);
        assertEquals("尊敬的草莓会员", text(tips, R.id.tvVipTipsTitle));
        tap(tips.findViewById(R.id.llVipTipsUnsub));
        tap(shown(host, VipUnsubConfirmDialogFragment.class).findViewById(R.id.llUnsubTipsConfirm));
        // Confirming the Telecom unsubscribe in this test ends in the unsubscribe failure title.
        assertTrue(AndroidHost.waitUntil(() -> "退订失败".equals(tipsTitle(host))));

        // the prefix rule itself
        for (String p : new String[] {"133", "149", "153", "173", "177", "180", "181", "189", "191", "199"}) {
            // Each prefix plus eight digits makes an 11-digit number that must be Telecom and not
            // Unicom.
            assertTrue(p, PhoneUtil.telecomPhone(p + "12345678") && !PhoneUtil.unicomPhone(p + "12345678"));
        }
        for (String p : new String[] {"130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"}) {
            assertTrue(p, PhoneUtil.unicomPhone(p + "12345678") && !PhoneUtil.telecomPhone(p + "12345678"));
        }
        // 138 and 188 numbers belong to neither operator, the 10- and 12-digit numbers fail on
        // length, and "" and null give false rather than throwing.
        for (String p : new String[] {"13812345678", "18812345678", "1891234567", "189123456789", "", null}) {
            assertFalse(p, PhoneUtil.telecomPhone(p) || PhoneUtil.unicomPhone(p));
        }
    }

    @Test
    public void dialogsClosedBeforeTheServerAnswersStayClosed() throws Exception {
        Bundle args = unicomArgs();
        Activity host = AndroidHost.host();
        // The same arguments, now with a verifyCode, open each of the three confirm dialogs below.
        args.putString("verifyCode", "123456");
        tapThenClose(host, new VipOrderOpenCrbtDialogFragment(), args, R.id.tvOpenCrbtConfirm);
        tapThenClose(host, new VipOrderOpenVipDialogFragment(), args, R.id.tvOpenVipConfirm);
        tapThenClose(host, new VipUnsubConfirmDialogFragment(), args, R.id.llUnsubTipsConfirm);

        VipUnsubDialogFragment unsub = new VipUnsubDialogFragment();
        View view = show(host, unsub, new Bundle());
        ((EditText) view.findViewById(R.id.etUnsubPhone)).setText(UNICOM);
        assertEquals("获取验证码成功", tapForToast(view, R.id.tvUnsubGetVerifyCode));
        ((EditText) view.findViewById(R.id.etUnsubVerifyCode)).setText(RingApiServer.lastSmsCode(UNICOM));
        // Null args tell tapThenClose to use the unsub dialog already showing, with its code typed
        // in.
        tapThenClose(host, unsub, null, R.id.llUnsubConfirm);
    }

    /** Logs the Unicom user in; returns the arguments its order dialogs open with (phone, order access token). */
    private static Bundle unicomArgs() throws Exception {
        AndroidHost.login(UNICOM);
        Bundle args = new Bundle();
        args.putString("phone", UNICOM);
        args.putString("access_token", AndroidHost.app().getSharedPreferences("com.minerio.ring.user",
                Context.MODE_PRIVATE).getString("user_order_access_token", ""));
        return args;
    }

    /** Shows the dialog (args given) or takes the shown one, taps the button, closes the dialog before the answer. */
    private static void tapThenClose(Activity host, DialogFragment fragment, Bundle args, int id) throws Exception {
        // With args, the fragment is shown first; with null, the passed fragment's current dialog
        // view is used.
        View view = args != null ? show(host, fragment, args) : fragment.getDialog().getWindow().getDecorView();
        // press rather than tap, so the main thread cannot handle the answer before the dismiss.
        press(view.findViewById(id));
        fragment.dismiss();
        // executePendingTransactions applies the dismiss at once. The 1000 ms idle then lets any
        // answer arrive, and no tips dialog may appear.
        host.getFragmentManager().executePendingTransactions();
        AndroidHost.idle(1000);
        assertNull(tipsTitle(host));
    }

    /** VipTips (member) -> VipUnsub (phone + code) -> VipUnsubConfirm; returns the result's title. */
    private static String unsubscribeUnicom(Activity host, boolean checkInput) throws Exception {
        Bundle member = new Bundle();
        member.putInt("vipType", 8);
        tap(show(host, new VipTipsDialogFragment(), member).findViewById(R.id.llVipTipsUnsub));
        View unsub = shown(host, VipUnsubDialogFragment.class);
        if (checkInput) {
            assertEquals("请输入手机号码", tapForToast(unsub, R.id.tvUnsubGetVerifyCode));
            assertEquals("输入信息为空或错误", tapForToast(unsub, R.id.llUnsubConfirm));
        }
        ((EditText) unsub.findViewById(R.id.etUnsubPhone)).setText(UNICOM);
        assertEquals("获取验证码成功", tapForToast(unsub, R.id.tvUnsubGetVerifyCode));
        ((EditText) unsub.findViewById(R.id.etUnsubVerifyCode)).setText(RingApiServer.lastSmsCode(UNICOM));
        tap(unsub.findViewById(R.id.llUnsubConfirm));
        // The wait uses dialog() because the confirm dialog shows only after an asynchronous step.
        assertTrue(AndroidHost.waitUntil(() -> dialog(host, VipUnsubConfirmDialogFragment.class) != null));
        tap(shown(host, VipUnsubConfirmDialogFragment.class).findViewById(R.id.llUnsubTipsConfirm));
        assertTrue(AndroidHost.waitUntil(() -> tipsTitle(host) != null));
        String title = tipsTitle(host);
        // The tips dialog is dismissed so the next call's tipsTitle cannot read this result again.
        dialog(host, VipOrderTipsDialogFragment.class).dismiss();
        return title;
    }

    /** Gets the Telecom code, types it and confirms in the validate dialog; returns the result's title. */
    private static String orderWithCode(Activity activity, View validate) throws Exception {
        assertEquals("获取验证码成功", tapForToast(validate, R.id.tvValidatePhoneVerifyCodeGet));
        ((EditText) validate.findViewById(R.id.etValidatePhoneVerifyCode)).setText(RingApiServer.lastSmsCode(TELECOM));
        tap(validate.findViewById(R.id.tvValidatePhoneConfirm));
        assertTrue(AndroidHost.waitUntil(() -> tipsTitle(activity) != null));
        String title = tipsTitle(activity);
        dialog(activity, VipOrderTipsDialogFragment.class).dismiss();
        // Idling lets the dismissal complete before the caller looks dialogs up again.
        AndroidHost.idle(0);
        return title;
    }

    /** Gets the code in the open-CRBT dialog, types it and confirms. */
    private static void confirmWithCode(View openCrbt) throws Exception {
        assertEquals("获取验证码成功", tapForToast(openCrbt, R.id.tvOpenCrbtVerifyCode));
        ((EditText) openCrbt.findViewById(R.id.etOpenCrbtVerifyCode)).setText(RingApiServer.lastSmsCode(UNICOM));
        tap(openCrbt.findViewById(R.id.tvOpenCrbtConfirm));
    }

    /** Taps "关于会员" in the VIP tips dialog; returns the page it opens, launched. */
    private static Activity about(Activity host) throws Exception {
        show(host, new VipTipsDialogFragment(), new Bundle()).findViewById(R.id.llVipTipsAbout).performClick();
        AndroidHost.idle(0);
        Activity page = AndroidHost.next(host);
        assertEquals("草莓会员", AndroidHost.text(page, R.id.tvTitle));
        page.findViewById(R.id.llTitleLeft).performClick();
        assertTrue(page.isFinishing());
        return page;
    }

    private static void tapCrbt(ListView rows) throws Exception {
        tap(adapterRow(rows).findViewById(R.id.tvSet));
        AndroidHost.idle(0);
    }

    /** The first ring row as the list's adapter makes it (its buttons call the fragment's listener). */
    private static View adapterRow(ListView rows) {
        ListAdapter adapter = rows.getAdapter();
        // getView at the header count builds the first data row fresh from the adapter instead of
        // taking a laid-out child. With one header, that is position 1.
        return adapter.getView(rows.getHeaderViewsCount(), null, rows);
    }

    private static View show(Activity host, DialogFragment fragment, Bundle args) throws Exception {
        fragment.setArguments(args);
        // The tag is the class name, the key that dialog() looks fragments up by.
        fragment.show(host.getFragmentManager(), fragment.getClass().getName());
        return shown(host, fragment.getClass());
    }

    private static DialogFragment dialog(Activity activity, Class<? extends DialogFragment> type) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(type.getName());
        // A fragment still in the manager counts as absent if its dialog is missing or not
        // showing, so a dismissed dialog reads as null.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    /** The content of the showing dialog fragment of this class. */
    private static View shown(Activity activity, Class<? extends DialogFragment> type) throws Exception {
        AndroidHost.idle(0);
        DialogFragment fragment = dialog(activity, type);
        assertTrue(type.getSimpleName() + " shown", fragment != null);
        // The window's decor view is the dialog's root, so findViewById on it reaches the dialog
        // content.
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** Title of the order tips dialog the user sees, or null. */
    private static String tipsTitle(Activity activity) {
        DialogFragment tips = dialog(activity, VipOrderTipsDialogFragment.class);
        return tips == null ? null : text(tips.getDialog().getWindow().getDecorView(), R.id.tvOrderTipsTitle);
    }

    /**
     * Taps a view guarded by ClickUtil (a second tap within a second is ignored), then lets the main thread run
     * (ButterKnife ignores taps until it has).
     */
    private static void tap(View view) throws Exception {
        press(view);
        AndroidHost.idle(0);
    }

    /** Taps the view after ClickUtil's one-second guard, letting nothing run yet. */
    private static void press(View view) throws Exception {
        // For example, lastTap 10,000 ms and now 10,500 ms give a wait of 600 ms, so the press
        // lands 1,100 ms after the previous one.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    private static String tapForToast(View dialog, int id) throws Exception {
        // Resetting makes the latest toast text come only from this tap.
        ShadowToast.reset();
        tap(dialog.findViewById(id));
        // The wait's result is not asserted: without a toast, the method returns null and the
        // caller's assertEquals fails instead.
        AndroidHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
