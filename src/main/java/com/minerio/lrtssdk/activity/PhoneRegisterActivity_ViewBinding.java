/*
 * Connects PhoneRegisterActivity's annotated fields to views found by id in the source view. It
 * gives the three clickable views debouncing listeners that forward to the activity's onClick.
 * unbind undoes all of this in reverse: it nulls every field, removes the listeners and drops the
 * target, so it may be called only once.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class PhoneRegisterActivity_ViewBinding<T extends PhoneRegisterActivity> implements Unbinder {
  /**
   * Cleared in unbind, which is why a second unbind call fails.
   */
  protected T target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131492999;

  /**
   * Holds the send-code view for the same reason.
   */
  private View view2131493004;

  /**
   * Holds the register view for the same reason.
   */
  private View view2131493005;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvPhoneRegisterCancel, "field 'tvPhoneRegisterCancel' and method 'onClick'");
    target.tvPhoneRegisterCancel = Utils.castView(view, R.id.tvPhoneRegisterCancel, "field 'tvPhoneRegisterCancel'", TextView.class);
    view2131492999 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tvPhoneRegisterTitle, "field 'tvPhoneRegisterTitle'", TextView.class);
    target.etPhoneRegisterName = Utils.findRequiredViewAsType(source, R.id.etPhoneRegisterName, "field 'etPhoneRegisterName'", EditText.class);
    target.etPhoneRegisterPwd = Utils.findRequiredViewAsType(source, R.id.etPhoneRegisterPwd, "field 'etPhoneRegisterPwd'", EditText.class);
    target.etPhoneRegisterCode = Utils.findRequiredViewAsType(source, R.id.etPhoneRegisterCode, "field 'etPhoneRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneRegisterSend, "field 'tvPhoneRegisterSend' and method 'onClick'");
    target.tvPhoneRegisterSend = Utils.castView(view, R.id.tvPhoneRegisterSend, "field 'tvPhoneRegisterSend'", TextView.class);
    view2131493004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneRegister, "field 'tvPhoneRegister' and method 'onClick'");
    target.tvPhoneRegister = Utils.castView(view, R.id.tvPhoneRegister, "field 'tvPhoneRegister'", TextView.class);
    view2131493005 = view;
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
    // Fails fast on a second unbind instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneRegisterCancel = null;
    target.tvPhoneRegisterTitle = null;
    target.etPhoneRegisterName = null;
    target.etPhoneRegisterPwd = null;
    target.etPhoneRegisterCode = null;
    target.tvPhoneRegisterSend = null;
    target.tvPhoneRegister = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131492999.setOnClickListener(null);
    view2131492999 = null;
    view2131493004.setOnClickListener(null);
    view2131493004 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;

    this.target = null;
  }
}
