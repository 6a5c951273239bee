/*
 * Binds the guide pager from the layout onto WelcomeGuideActivity's vpWelcome field and clears it
 * again on unbind.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.CustomViewPager;

public class WelcomeGuideActivity_ViewBinding<T extends WelcomeGuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a CustomViewPager.
    target.vpWelcome = Utils.findRequiredViewAsType(source, R.id.vpWelcome, "field 'vpWelcome'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpWelcome = null;

    this.target = null;
  }
}
