/*
 * Binds QuitToolDialogFragment's close image, close layout, buy-tool layout and tip text, and
 * sends clicks from the first three to the fragment's onClick. unbind reverses this and throws if
 * called a second time.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class QuitToolDialogFragment_ViewBinding<T extends QuitToolDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove listeners that reference the target.
   */
  private View imgCloseView;

  private View lyCloseView;

  private View lyBuyToolView;

  @UiThread
  public QuitToolDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The ids use underscores while the fragment fields are camel case. The quoted names appear
    // only in the error if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // Debounced listener: after a click, more clicks are ignored until the main thread runs again,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_close, "field 'lyClose' and method 'onClick'");
    target.lyClose = Utils.castView(view, R.id.ly_close, "field 'lyClose'", LinearLayout.class);
    lyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_buy_tool, "field 'lyBuyTool' and method 'onClick'");
    target.lyBuyTool = Utils.castView(view, R.id.ly_buy_tool, "field 'lyBuyTool'", LinearLayout.class);
    lyBuyToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view with no listener, so unbind just clears the field.
    target.tvShowTipS = Utils.findRequiredViewAsType(source, R.id.tvShowTipS, "field 'tvShowTipS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgClose = null;
    target.lyClose = null;
    target.lyBuyTool = null;
    target.tvShowTipS = null;

    // Detaching the listeners breaks the path from each view back to the dialog fragment.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    lyCloseView.setOnClickListener(null);
    lyCloseView = null;
    lyBuyToolView.setOnClickListener(null);
    lyBuyToolView = null;

    this.target = null;
  }
}
