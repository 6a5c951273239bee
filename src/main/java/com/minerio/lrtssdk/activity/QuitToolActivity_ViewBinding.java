/*
 * Binds three LinearLayouts of a QuitToolActivity's layout (llFifVip, llTenVip, llTitleLeft) to
 * its fields and forwards a tap on each to the activity's onClick with the tapped view. unbind
 * clears the fields and listeners. It may run only once and throws if the bindings were already
 * cleared.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class QuitToolActivity_ViewBinding<T extends QuitToolActivity> implements Unbinder {
  protected T target;

  private View llFifVipView;

  private View llTenVipView;

  /**
   * Holds the llTitleLeft view for unbind; its name differs from the other two fields but its role
   * is the same.
   */
  private View view2131493034;

  @UiThread
  public QuitToolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a LinearLayout, so construction
    // fails at once on a mismatched layout.
    view = Utils.findRequiredView(source, R.id.llFifVip, "field 'llFifVip' and method 'onClick'");
    target.llFifVip = Utils.castView(view, R.id.llFifVip, "field 'llFifVip'", LinearLayout.class);
    llFifVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTenVip, "field 'llTenVip' and method 'onClick'");
    target.llTenVip = Utils.castView(view, R.id.llTenVip, "field 'llTenVip'", LinearLayout.class);
    llTenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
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

    target.llFifVip = null;
    target.llTenVip = null;
    target.llTitleLeft = null;

    llFifVipView.setOnClickListener(null);
    llFifVipView = null;
    llTenVipView.setOnClickListener(null);
    llTenVipView = null;
    // Detaching here drops the listener's reference to target before the field itself is cleared.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
