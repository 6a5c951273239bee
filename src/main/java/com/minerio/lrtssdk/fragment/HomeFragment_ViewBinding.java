/*
 * Binds HomeFragment's ten view fields and routes clicks from nine views to its onClick. Three of
 * those clickable views (llCRBT, llDIY, llRing) are also stored on the fragment. The six 'more'
 * entries are kept only in this binding, so the fragment sees them just through the view passed to
 * onClick. unbind clears the fields, detaches all nine listeners and drops the target; calling it
 * twice throws IllegalStateException.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.NoScrollGridView;
import com.minerio.lrtssdk.view.NoScrollListView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these nine fields holds a clicked view so unbind can remove its listener, which
   * captures the target.
   */
  private View llCRBTView;

  private View llDIYView;

  private View llRingView;

  private View llMoreNewSingleView;

  private View llMoreNewSongListView;

  private View llMoreHottestSingleView;

  private View llMoreHotSongListView;

  private View llMoreGuessYouLikeSingleView;

  private View llMoreGuessYouLikeSongListView;

  /**
   * Must run on the UI thread against an inflated layout. Any of the sixteen ids missing from
   * source makes a lookup throw, so the layout must contain all of them.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lists and grids are the NoScroll classes from this SDK's view package; a plain ListView
    // or GridView with this id would fail the class check.
    target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gvVideo, "field 'gvVideo'", NoScrollGridView.class);
    target.lvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.lvGuessYouLike, "field 'lvGuessYouLike'", NoScrollListView.class);
    target.lvHottestRing = Utils.findRequiredViewAsType(source, R.id.lvHottestRing, "field 'lvHottestRing'", NoScrollListView.class);
    target.lvNewSingle = Utils.findRequiredViewAsType(source, R.id.lvNewSingle, "field 'lvNewSingle'", NoScrollListView.class);
    // For views that are both a field and a click target, one lookup is reused for the cast and
    // the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.llCRBT, "field 'llCRBT' and method 'onClick'");
    target.llCRBT = Utils.castView(view, R.id.llCRBT, "field 'llCRBT'", LinearLayout.class);
    llCRBTView = view;
    // Debouncing drops any further click until the main thread has handled the current one, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDIY, "field 'llDIY' and method 'onClick'");
    target.llDIY = Utils.castView(view, R.id.llDIY, "field 'llDIY'", LinearLayout.class);
    llDIYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRing, "field 'llRing' and method 'onClick'");
    target.llRing = Utils.castView(view, R.id.llRing, "field 'llRing'", LinearLayout.class);
    llRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvGuessYouLikeSongList = Utils.findRequiredViewAsType(source, R.id.gvGuessYouLikeSongList, "field 'gvGuessYouLikeSongList'", NoScrollGridView.class);
    target.gvHottestSongList = Utils.findRequiredViewAsType(source, R.id.gvHottestSongList, "field 'gvHottestSongList'", NoScrollGridView.class);
    target.gvNewSongList = Utils.findRequiredViewAsType(source, R.id.gvNewSongList, "field 'gvNewSongList'", NoScrollGridView.class);
    // These 'more' views have no field on the fragment. The message names only the method, and the
    // view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.llMoreNewSingle, "method 'onClick'");
    llMoreNewSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreNewSongList, "method 'onClick'");
    llMoreNewSongListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreHottestSingle, "method 'onClick'");
    llMoreHottestSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreHotSongList, "method 'onClick'");
    llMoreHotSongListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreGuessYouLikeSingle, "method 'onClick'");
    llMoreGuessYouLikeSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoreGuessYouLikeSongList, "method 'onClick'");
    llMoreGuessYouLikeSongListView = view;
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
    // unbind is single-use: this check turns a second call into an IllegalStateException instead
    // of a NullPointerException on the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvVideo = null;
    target.lvGuessYouLike = null;
    target.lvHottestRing = null;
    target.lvNewSingle = null;
    target.llCRBT = null;
    target.llDIY = null;
    target.llRing = null;
    target.gvGuessYouLikeSongList = null;
    target.gvHottestSongList = null;
    target.gvNewSongList = null;

    // Listeners are detached after the fragment fields are cleared. The view references used here
    // belong to the binding, so clearing the target first does not lose them.
    llCRBTView.setOnClickListener(null);
    llCRBTView = null;
    llDIYView.setOnClickListener(null);
    llDIYView = null;
    llRingView.setOnClickListener(null);
    llRingView = null;
    llMoreNewSingleView.setOnClickListener(null);
    llMoreNewSingleView = null;
    llMoreNewSongListView.setOnClickListener(null);
    llMoreNewSongListView = null;
    llMoreHottestSingleView.setOnClickListener(null);
    llMoreHottestSingleView = null;
    llMoreHotSongListView.setOnClickListener(null);
    llMoreHotSongListView = null;
    llMoreGuessYouLikeSingleView.setOnClickListener(null);
    llMoreGuessYouLikeSingleView = null;
    llMoreGuessYouLikeSongListView.setOnClickListener(null);
    llMoreGuessYouLikeSongListView = null;

    // Nulled last so the binding no longer references the fragment and any later unbind is
    // rejected.
    this.target = null;
  }
}
