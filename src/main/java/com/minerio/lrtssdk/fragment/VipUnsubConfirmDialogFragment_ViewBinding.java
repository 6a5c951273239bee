/*
 * Looks up three views inside the source view, stores them in the target dialog's fields, and
 * sends a click on any of them to the target's single onClick method through a debouncing
 * listener. The constructor needs the inflated source layout. unbind may run at most once and
 * releases both the target fields and the listeners.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipUnsubConfirmDialogFragment_ViewBinding<T extends VipUnsubConfirmDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listener after those fields
   * are nulled.
   */
  private View rlUnsubTipsLayoutView;

  private View llUnsubTipsCancelView;

  private View llUnsubTipsConfirmView;

  @UiThread
  public VipUnsubConfirmDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rlUnsubTipsLayout, "field 'rlUnsubTipsLayout' and method 'onClick'");
    // castView throws if the view is not a RelativeLayout; the two later views must be
    // LinearLayouts.
    target.rlUnsubTipsLayout = Utils.castView(view, R.id.rlUnsubTipsLayout, "field 'rlUnsubTipsLayout'", RelativeLayout.class);
    rlUnsubTipsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onClick, so the target must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUnsubTipsCancel, "field 'llUnsubTipsCancel' and method 'onClick'");
    target.llUnsubTipsCancel = Utils.castView(view, R.id.llUnsubTipsCancel, "field 'llUnsubTipsCancel'", LinearLayout.class);
    llUnsubTipsCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUnsubTipsConfirm, "field 'llUnsubTipsConfirm' and method 'onClick'");
    target.llUnsubTipsConfirm = Utils.castView(view, R.id.llUnsubTipsConfirm, "field 'llUnsubTipsConfirm'", LinearLayout.class);
    llUnsubTipsConfirmView = view;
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
    // A second unbind call fails here, because target is nulled only as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlUnsubTipsLayout = null;
    target.llUnsubTipsCancel = null;
    target.llUnsubTipsConfirm = null;

    rlUnsubTipsLayoutView.setOnClickListener(null);
    rlUnsubTipsLayoutView = null;
    llUnsubTipsCancelView.setOnClickListener(null);
    llUnsubTipsCancelView = null;
    llUnsubTipsConfirmView.setOnClickListener(null);
    llUnsubTipsConfirmView = null;

    this.target = null;
  }
}
