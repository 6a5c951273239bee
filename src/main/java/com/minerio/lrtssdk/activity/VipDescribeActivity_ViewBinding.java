/*
 * Binds the title-bar views of VipDescribeActivity from a source view and routes taps on the back
 * area to the activity's onClick. Every field is looked up as required, so a layout that lacks any
 * of these ids fails when binding. unbind clears all the fields and the back listener, and it
 * throws if it runs a second time.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipDescribeActivity_ViewBinding<T extends VipDescribeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the back area's listener.
   */
  private View view2131493034;

  @UiThread
  public VipDescribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    // Debounced so that rapid repeated taps on the back area do not reach onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.etTitleSearch = Utils.findRequiredViewAsType(source, R.id.etTitleSearch, "field 'etTitleSearch'", EditText.class);
    target.tvTitleClear = Utils.findRequiredViewAsType(source, R.id.tvTitleClear, "field 'tvTitleClear'", TextView.class);
    target.tvTitleSearch = Utils.findRequiredViewAsType(source, R.id.tvTitleSearch, "field 'tvTitleSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.llInSearch = Utils.findRequiredViewAsType(source, R.id.llInSearch, "field 'llInSearch'", LinearLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.llTitleRight, "field 'llTitleRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleLeft = null;
    target.llTitleLeft = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.etTitleSearch = null;
    target.tvTitleClear = null;
    target.tvTitleSearch = null;
    target.llSearch = null;
    target.llInSearch = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;

    // Detaching the listener releases its hold on the activity through the captured target.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
