/*
 * Binds ShowVipCodeDialogFragment's tip text and ly_quiVip layout as fields, and sends clicks from
 * ly_quiVip, img_close and ly_confirm to its onClick. img_close and ly_confirm have no fragment
 * field, so they are held only here. unbind clears both fields and all three listeners.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class ShowVipCodeDialogFragment_ViewBinding<T extends ShowVipCodeDialogFragment> implements Unbinder {
  protected T target;

  /**
   * References kept so unbind can detach each listener, including those on views the fragment
   * never stores.
   */
  private View ly_quiVipView;

  private View img_closeView;

  private View ly_confirmView;

  @UiThread
  public ShowVipCodeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvShowTipS = Utils.findRequiredViewAsType(source, R.id.tvShowTipS, "field 'tvShowTipS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_quiVip, "field 'ly_quiVip' and method 'onClick'");
    target.ly_quiVip = Utils.castView(view, R.id.ly_quiVip, "field 'ly_quiVip'", LinearLayout.class);
    ly_quiVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the view is located but not cast, since no field receives it.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    img_closeView = view;
    // Debounced: further clicks are dropped until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_confirm, "method 'onClick'");
    ly_confirmView = view;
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
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShowTipS = null;
    target.ly_quiVip = null;

    ly_quiVipView.setOnClickListener(null);
    ly_quiVipView = null;
    img_closeView.setOnClickListener(null);
    img_closeView = null;
    ly_confirmView.setOnClickListener(null);
    ly_confirmView = null;

    this.target = null;
  }
}
