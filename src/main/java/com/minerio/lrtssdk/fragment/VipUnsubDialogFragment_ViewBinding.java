/*
 * Connects VipUnsubDialogFragment's annotated fields to the views of an inflated layout. It also
 * routes clicks on the get-code, cancel and confirm views to the fragment's onClick. The
 * constructor does every lookup, failing if a required id is missing or has the wrong type, and
 * unbind undoes it. Unbind may run once; a second call throws IllegalStateException.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipUnsubDialogFragment_ViewBinding<T extends VipUnsubDialogFragment> implements Unbinder
{
    /**
     * Held until unbind sets it to null, which is how a later unbind call detects that bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from exactly the views they were set on.
     */
    private View tvUnsubGetVerifyCodeView;
    private View llUnsubCancelView;
    private View llUnsubConfirmView;

    @UiThread
    public VipUnsubDialogFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        target.etUnsubPhone = Utils.findRequiredViewAsType(source, R.id.etUnsubPhone, "field 'etUnsubPhone'", EditText.class);
        target.etUnsubVerifyCode = Utils.findRequiredViewAsType(source, R.id.etUnsubVerifyCode, "field 'etUnsubVerifyCode'", EditText.class);
        // The view is looked up once, then cast into the field and reused for the listener,
        // because this id serves both a field and the click handler.
        View view = Utils.findRequiredView(source, R.id.tvUnsubGetVerifyCode, "field 'tvUnsubGetVerifyCode' and method 'onClick'");
        target.tvUnsubGetVerifyCode = Utils.castView(view, R.id.tvUnsubGetVerifyCode, "field 'tvUnsubGetVerifyCode'", TextView.class);
        tvUnsubGetVerifyCodeView = view;
        // Clicks reach the fragment's onClick only through DebouncingOnClickListener's doClick;
        // the fragment then applies its own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUnsubCancel, "field 'llUnsubCancel' and method 'onClick'");
        target.llUnsubCancel = Utils.castView(view, R.id.llUnsubCancel, "field 'llUnsubCancel'", LinearLayout.class);
        llUnsubCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUnsubConfirm, "field 'llUnsubConfirm' and method 'onClick'");
        target.llUnsubConfirm = Utils.castView(view, R.id.llUnsubConfirm, "field 'llUnsubConfirm'", LinearLayout.class);
        llUnsubConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // These two layouts get fields only, with no click listener.
        target.llOrderCodeLayout = Utils.findRequiredViewAsType(source, R.id.llOrderCodeLayout, "field 'llOrderCodeLayout'", LinearLayout.class);
        target.rlOrderCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlOrderCodeLayout, "field 'rlOrderCodeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Local copy so the null check and the clearing below act on one reference.
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etUnsubPhone = null;
        target.etUnsubVerifyCode = null;
        target.tvUnsubGetVerifyCode = null;
        target.llUnsubCancel = null;
        target.llUnsubConfirm = null;
        target.llOrderCodeLayout = null;
        target.rlOrderCodeLayout = null;

        // Listeners are removed before the references are dropped, so a layout that outlives the
        // binding no longer calls into the fragment.
        tvUnsubGetVerifyCodeView.setOnClickListener(null);
        tvUnsubGetVerifyCodeView = null;
        llUnsubCancelView.setOnClickListener(null);
        llUnsubCancelView = null;
        llUnsubConfirmView.setOnClickListener(null);
        llUnsubConfirmView = null;

        this.target = null;
    }
}
