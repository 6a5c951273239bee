/*
 * Connects the phone-validation dialog layout to VipOrderValidatePhoneDialogFragment. Two text
 * inputs, several labels and a linear layout become fields. Five views (the get-code text, the
 * confirm text, two close images and the outer relative layout) also forward taps to the
 * fragment's onClick. The constructor fills the target and remembers the five tappable views in
 * private fields. unbind clears every field, detaches those listeners and forgets the target. The
 * calls must come in that order, and unbind works only once.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipOrderValidatePhoneDialogFragment_ViewBinding<T extends VipOrderValidatePhoneDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Each of the five private View fields holds one view that received a click listener, so that
     * unbind can remove that listener after the target's own fields are nulled.
     */
    private View view2131493116;

    private View view2131493117;

    private View view2131493121;

    private View view2131493110;

    private View view2131493113;

    @UiThread
    public VipOrderValidatePhoneDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id inside source and casts it in one step. The
        // description string goes into the library's error when the view is missing or of the
        // wrong type, so a layout without this id fails here at bind time.
        target.tvValidatePhoneTitle = Utils.findRequiredViewAsType(source, R.id.tvValidatePhoneTitle, "field 'tvValidatePhoneTitle'", TextView.class);
        target.etValidatePhone = Utils.findRequiredViewAsType(source, R.id.etValidatePhone, "field 'etValidatePhone'", EditText.class);
        target.etValidatePhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.etValidatePhoneVerifyCode, "field 'etValidatePhoneVerifyCode'", EditText.class);
        // For views that also take a click, lookup and cast are split so the untyped view can be
        // stored and given a listener. The description names both the field and the onClick method
        // for error reporting.
        view = Utils.findRequiredView(source, R.id.tvValidatePhoneVerifyCodeGet, "field 'tvValidatePhoneVerifyCodeGet' and method 'onClick'");
        target.tvValidatePhoneVerifyCodeGet = Utils.castView(view, R.id.tvValidatePhoneVerifyCodeGet, "field 'tvValidatePhoneVerifyCodeGet'", TextView.class);
        view2131493116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvValidatePhoneConfirm, "field 'tvValidatePhoneConfirm' and method 'onClick'");
        target.tvValidatePhoneConfirm = Utils.castView(view, R.id.tvValidatePhoneConfirm, "field 'tvValidatePhoneConfirm'", TextView.class);
        view2131493117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llValidatePhoneLayout = Utils.findRequiredViewAsType(source, R.id.llValidatePhoneLayout, "field 'llValidatePhoneLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivValidatePhoneClose, "field 'ivValidatePhoneClose' and method 'onClick'");
        target.ivValidatePhoneClose = Utils.castView(view, R.id.ivValidatePhoneClose, "field 'ivValidatePhoneClose'", ImageView.class);
        view2131493121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlValidatePhoneLayout, "field 'rlValidatePhoneLayout' and method 'onClick'");
        target.rlValidatePhoneLayout = Utils.castView(view, R.id.rlValidatePhoneLayout, "field 'rlValidatePhoneLayout'", RelativeLayout.class);
        view2131493110 = view;
        // The outer layout gets the same listener as the close images, so onClick receives taps on
        // it too and must decide from the view id what each tap means.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderValidatePrice = Utils.findRequiredViewAsType(source, R.id.tvOrderValidatePrice, "field 'tvOrderValidatePrice'", TextView.class);
        target.tvOrderCrbtDesc = Utils.findRequiredViewAsType(source, R.id.tvOrderCrbtDesc, "field 'tvOrderCrbtDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivOrderValidateClose, "field 'ivOrderValidateClose' and method 'onClick'");
        target.ivOrderValidateClose = Utils.castView(view, R.id.ivOrderValidateClose, "field 'ivOrderValidateClose'", ImageView.class);
        view2131493113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvValidatePhoneTitle = null;
        target.etValidatePhone = null;
        target.etValidatePhoneVerifyCode = null;
        target.tvValidatePhoneVerifyCodeGet = null;
        target.tvValidatePhoneConfirm = null;
        target.llValidatePhoneLayout = null;
        target.ivValidatePhoneClose = null;
        target.rlValidatePhoneLayout = null;
        target.tvOrderValidatePrice = null;
        target.tvOrderCrbtDesc = null;
        target.ivOrderValidateClose = null;

        // Listeners are removed in the order they were set, and each saved view is nulled right
        // after, so the binding holds no view once unbind returns.
        view2131493116.setOnClickListener(null);
        view2131493116 = null;
        view2131493117.setOnClickListener(null);
        view2131493117 = null;
        view2131493121.setOnClickListener(null);
        view2131493121 = null;
        view2131493110.setOnClickListener(null);
        view2131493110 = null;
        view2131493113.setOnClickListener(null);
        view2131493113 = null;

        // Nulling target last makes any later unbind call hit the check above and throw.
        this.target = null;
    }
}
