/*
 * Binds the GIF header, the title text and the grid of one classify list row onto a
 * ClassifyListViewAdapter.ViewHolder, and clears those fields again on unbind. The holder's
 * constructor starts this binding through ButterKnife.bind.
 */
package com.minerio.lrtssdk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

public class ClassifyListViewAdapter$ViewHolder_ViewBinding<T extends ClassifyListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type.
    target.gifItemSubClassify = Utils.findRequiredViewAsType(source, R.id.gifItemSubClassify, "field 'gifItemSubClassify'", GifImageView.class);
    target.tvItemSubClassify = Utils.findRequiredViewAsType(source, R.id.tvItemSubClassify, "field 'tvItemSubClassify'", TextView.class);
    target.gvItemSubClassify = Utils.findRequiredViewAsType(source, R.id.gvItemSubClassify, "field 'gvItemSubClassify'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.gifItemSubClassify = null;
    target.tvItemSubClassify = null;
    target.gvItemSubClassify = null;

    this.target = null;
  }
}
