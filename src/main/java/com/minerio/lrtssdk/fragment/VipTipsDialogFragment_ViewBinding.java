/*
 * Binds the VipTipsDialogFragment layout fields and wires four views to the fragment's onClick:
 * the unsubscribe and about layouts, the close image and the outer relative layout. The
 * constructor looks up each view in source, stores it on the target, and keeps each tappable one
 * in a private field. unbind clears those fields, removes the listeners and forgets the target,
 * and it throws if run a second time.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipTipsDialogFragment_ViewBinding<T extends VipTipsDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field keeps one clickable view so that unbind can still reach it after the
   * target's fields are nulled.
   */
  private View view2131493154;

  private View view2131493155;

  private View view2131493086;

  private View view2131493078;

  @UiThread
  public VipTipsDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These four listener ids are the same ones listed in the fragment's @OnClick, so each tap
    // reaches the switch there along with the tapped view.
    view = Utils.findRequiredView(source, R.id.llVipTipsUnsub, "field 'llVipTipsUnsub' and method 'onClick'");
    target.llVipTipsUnsub = Utils.castView(view, R.id.llVipTipsUnsub, "field 'llVipTipsUnsub'", LinearLayout.class);
    view2131493154 = view;
    // The library's DebouncingOnClickListener sits in front of onClick, on top of the ClickUtil
    // check that the fragment applies to the unsubscribe button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVipTipsAbout, "field 'llVipTipsAbout' and method 'onClick'");
    target.llVipTipsAbout = Utils.castView(view, R.id.llVipTipsAbout, "field 'llVipTipsAbout'", LinearLayout.class);
    view2131493155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llVipTipsLayout, tvVipTipsTitle and tvVipTipsUnsub are only looked up and stored. They get
    // no listener and so need no private field.
    target.llVipTipsLayout = Utils.findRequiredViewAsType(source, R.id.llVipTipsLayout, "field 'llVipTipsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivVipTipsClose, "field 'ivVipTipsClose' and method 'onClick'");
    target.ivVipTipsClose = Utils.castView(view, R.id.ivVipTipsClose, "field 'ivVipTipsClose'", ImageView.class);
    view2131493086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVipTipsLayout, "field 'rlVipTipsLayout' and method 'onClick'");
    target.rlVipTipsLayout = Utils.castView(view, R.id.rlVipTipsLayout, "field 'rlVipTipsLayout'", RelativeLayout.class);
    view2131493078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVipTipsTitle = Utils.findRequiredViewAsType(source, R.id.tvVipTipsTitle, "field 'tvVipTipsTitle'", TextView.class);
    target.tvVipTipsUnsub = Utils.findRequiredViewAsType(source, R.id.tvVipTipsUnsub, "field 'tvVipTipsUnsub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llVipTipsUnsub = null;
    target.llVipTipsAbout = null;
    target.llVipTipsLayout = null;
    target.ivVipTipsClose = null;
    target.rlVipTipsLayout = null;
    target.tvVipTipsTitle = null;
    target.tvVipTipsUnsub = null;

    // Only the four saved views need their listeners cleared. The views without listeners are
    // released by nulling the target fields above.
    view2131493154.setOnClickListener(null);
    view2131493154 = null;
    view2131493155.setOnClickListener(null);
    view2131493155 = null;
    view2131493086.setOnClickListener(null);
    view2131493086 = null;
    view2131493078.setOnClickListener(null);
    view2131493078 = null;

    this.target = null;
  }
}
