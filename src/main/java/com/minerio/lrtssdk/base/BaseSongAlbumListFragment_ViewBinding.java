/*
 * Binds the five view fields of BaseSongAlbumListFragment from an inflated layout and clears them
 * again. The constructor looks up each view by id and expected type through ButterKnife's Utils,
 * which throws when a required view is missing; unbind nulls the same fields and then drops the
 * target.
 */
package com.minerio.lrtssdk.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.NoScrollGridView;
import com.minerio.lrtssdk.view.NoScrollListView;

public class BaseSongAlbumListFragment_ViewBinding<T extends BaseSongAlbumListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseSongAlbumListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gvClassify = Utils.findRequiredViewAsType(source, R.id.gvClassify, "field 'gvClassify'", NoScrollGridView.class);
    target.llClassifyNewSongList = Utils.findRequiredViewAsType(source, R.id.llClassifyNewSongList, "field 'llClassifyNewSongList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.classifyScrollView, "field 'scrollView'", ScrollView.class);
    target.tvBackTop = Utils.findRequiredViewAsType(source, R.id.tvBackTop, "field 'tvBackTop'", TextView.class);
    target.lvNoClassify = Utils.findRequiredViewAsType(source, R.id.lvNoClassify, "field 'lvNoClassify'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvClassify = null;
    target.llClassifyNewSongList = null;
    target.scrollView = null;
    target.tvBackTop = null;
    target.lvNoClassify = null;

    // Clearing target is what lets the null check above reject a second unbind with
    // IllegalStateException.
    this.target = null;
  }
}
