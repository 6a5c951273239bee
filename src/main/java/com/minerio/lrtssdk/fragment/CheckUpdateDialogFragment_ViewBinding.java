/*
 * Binds five view fields of a CheckUpdateDialogFragment and routes clicks on rlTipsLayout,
 * tvTipsCancel and tvTipsConfirm to its single onClick. unbind clears the fields, detaches the
 * three listeners and drops the target, and a second unbind throws.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class CheckUpdateDialogFragment_ViewBinding<T extends CheckUpdateDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Views with a listener are kept here so unbind can detach it. Each listener holds the target,
   * so leaving it attached would keep the fragment reachable from the view.
   */
  private View rlTipsLayoutView;

  private View tvTipsCancelView;

  private View tvTipsConfirmView;

  @UiThread
  public CheckUpdateDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not the
    // stated class. The message string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.rlTipsLayout, "field 'rlTipsLayout' and method 'onClick'");
    target.rlTipsLayout = Utils.castView(view, R.id.rlTipsLayout, "field 'rlTipsLayout'", RelativeLayout.class);
    rlTipsLayoutView = view;
    // The debouncing listener drops further clicks until the main thread has processed the first
    // one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tvTipsTitle, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsDesc = Utils.findRequiredViewAsType(source, R.id.tvTipsDesc, "field 'tvTipsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTipsCancel, "field 'tvTipsCancel' and method 'onClick'");
    target.tvTipsCancel = Utils.castView(view, R.id.tvTipsCancel, "field 'tvTipsCancel'", TextView.class);
    tvTipsCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTipsConfirm, "field 'tvTipsConfirm' and method 'onClick'");
    target.tvTipsConfirm = Utils.castView(view, R.id.tvTipsConfirm, "field 'tvTipsConfirm'", TextView.class);
    tvTipsConfirmView = view;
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

    target.rlTipsLayout = null;
    target.tvTipsTitle = null;
    target.tvTipsDesc = null;
    target.tvTipsCancel = null;
    target.tvTipsConfirm = null;

    // Listeners can still be detached after the fields are nulled, because the views are held here
    // and not only in the target.
    rlTipsLayoutView.setOnClickListener(null);
    rlTipsLayoutView = null;
    tvTipsCancelView.setOnClickListener(null);
    tvTipsCancelView = null;
    tvTipsConfirmView.setOnClickListener(null);
    tvTipsConfirmView = null;

    this.target = null;
  }
}
