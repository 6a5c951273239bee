/*
 * Binds a RingListActivity's title bar, search entries, CustomViewPager and TabPageIndicator to
 * its fields. Three of them (llTitleLeft, llSearch, llInSearch) forward taps to the activity's
 * onClick. The constructor requires every listed id to exist with the named type, and unbind
 * reverses everything once, throwing on a second call.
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
import com.minerio.lrtssdk.view.CustomViewPager;
import com.minerio.lrtssdk.viewpagerindicator.TabPageIndicator;

public class RingListActivity_ViewBinding<T extends RingListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the llTitleLeft view so its listener can be detached in unbind.
   */
  private View view2131493034;

  private View llSearchView;

  private View llInSearchView;

  @UiThread
  public RingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    // Each clickable view gets its own debouncing listener, and all of them call the same onClick,
    // so the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views only get field references and no listener, so unbind nulls them without
    // touching any click handling.
    target.vpRingList = Utils.findRequiredViewAsType(source, R.id.vpRingList, "field 'vpRingList'", CustomViewPager.class);
    target.ringListIndicator = Utils.findRequiredViewAsType(source, R.id.ringListIndicator, "field 'ringListIndicator'", TabPageIndicator.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.llTitleRight, "field 'llTitleRight'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llInSearch, "field 'llInSearch' and method 'onClick'");
    target.llInSearch = Utils.castView(view, R.id.llInSearch, "field 'llInSearch'", LinearLayout.class);
    llInSearchView = view;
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
    // A second unbind finds target null and throws, instead of failing on the already cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTitleLeft = null;
    target.llSearch = null;
    target.vpRingList = null;
    target.ringListIndicator = null;
    target.llTitleRight = null;
    target.llTitle = null;
    target.llInSearch = null;

    // Removing the listeners drops the anonymous classes' reference to target, which they capture
    // in the constructor.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llInSearchView.setOnClickListener(null);
    llInSearchView = null;

    this.target = null;
  }
}
