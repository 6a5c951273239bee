/*
 * Binds HomeFragment3's view fields to the views in its layout and sends clicks on eight of them
 * to the fragment's onClick, the pattern ButterKnife uses. The constructor looks up each view by
 * id and casts it into the matching field of target. For clickable views it also keeps its own
 * reference, so unbind can detach the listener later. unbind is meant to be called once, after the
 * fragment's views are no longer needed; it clears the fragment's fields, removes the listeners
 * and drops target, and a second call throws.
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
import com.minerio.lrtssdk.view.NoScrollGridView;
import com.minerio.lrtssdk.view.NoScrollListView;

public class HomeFragment3_ViewBinding<T extends HomeFragment3> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can set their listeners back to null.
   * Views without listeners are not stored here.
   */
  private View llCRBTView;
  private View llRingView;
  private View llDIYView;
  private View tvMoreHottestRingView;
  private View tvMoreDayChoiceView;
  private View tvMoreGuessYouLikeView;
  private View tvMoreVideoView;
  private View tvBerryMusicView;

  /**
   * Must run on the UI thread. source is the root view that holds every id looked up below.
   */
  @UiThread
  public HomeFragment3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.llCRBT, "field 'llCRBT' and method 'onClick'");
    target.llCRBT = Utils.castView(view, R.id.llCRBT, "field 'llCRBT'", LinearLayout.class);
    llCRBTView = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables, so a
    // quick double tap calls target.onClick once. onClick tells the views apart by the View passed
    // in.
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
    view = Utils.findRequiredView(source, R.id.llDIY, "field 'llDIY' and method 'onClick'");
    target.llDIY = Utils.castView(view, R.id.llDIY, "field 'llDIY'", LinearLayout.class);
    llDIYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click handler is bound to this view, so it is only assigned to the field and not kept for
    // unbind.
    target.grayDivider = Utils.findRequiredView(source, R.id.grayDivider, "field 'grayDivider'");
    view = Utils.findRequiredView(source, R.id.tvMoreHottestRing, "field 'tvMoreHottestRing' and method 'onClick'");
    target.tvMoreHottestRing = Utils.castView(view, R.id.tvMoreHottestRing, "field 'tvMoreHottestRing'", TextView.class);
    tvMoreHottestRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call and is used for views that need no
    // listener.
    target.lvHottestRing = Utils.findRequiredViewAsType(source, R.id.lvHottestRing, "field 'lvHottestRing'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreDayChoice, "field 'tvMoreDayChoice' and method 'onClick'");
    target.tvMoreDayChoice = Utils.castView(view, R.id.tvMoreDayChoice, "field 'tvMoreDayChoice'", TextView.class);
    tvMoreDayChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvDayChoice = Utils.findRequiredViewAsType(source, R.id.gvDayChoice, "field 'gvDayChoice'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreGuessYouLike, "field 'tvMoreGuessYouLike' and method 'onClick'");
    target.tvMoreGuessYouLike = Utils.castView(view, R.id.tvMoreGuessYouLike, "field 'tvMoreGuessYouLike'", TextView.class);
    tvMoreGuessYouLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.lvGuessYouLike, "field 'lvGuessYouLike'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreVideo, "field 'tvMoreVideo' and method 'onClick'");
    target.tvMoreVideo = Utils.castView(view, R.id.tvMoreVideo, "field 'tvMoreVideo'", TextView.class);
    tvMoreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gvVideo, "field 'gvVideo'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.tvBerryMusic, "field 'tvBerryMusic' and method 'onClick'");
    target.tvBerryMusic = Utils.castView(view, R.id.tvBerryMusic, "field 'tvBerryMusic'", TextView.class);
    tvBerryMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvBerry = Utils.findRequiredViewAsType(source, R.id.lvBerry, "field 'lvBerry'", NoScrollListView.class);
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lvVideo, "field 'lvVideo'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. target is set to null only at the end, so after one full run
    // every later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment holds no views after unbind.
    target.llCRBT = null;
    target.llRing = null;
    target.llDIY = null;
    target.grayDivider = null;
    target.tvMoreHottestRing = null;
    target.lvHottestRing = null;
    target.tvMoreDayChoice = null;
    target.gvDayChoice = null;
    target.tvMoreGuessYouLike = null;
    target.lvGuessYouLike = null;
    target.tvMoreVideo = null;
    target.gvVideo = null;
    target.tvBerryMusic = null;
    target.lvBerry = null;
    target.lvVideo = null;

    // Listeners are removed so the views no longer reach target through the anonymous listener
    // classes.
    llCRBTView.setOnClickListener(null);
    llCRBTView = null;
    llRingView.setOnClickListener(null);
    llRingView = null;
    llDIYView.setOnClickListener(null);
    llDIYView = null;
    tvMoreHottestRingView.setOnClickListener(null);
    tvMoreHottestRingView = null;
    tvMoreDayChoiceView.setOnClickListener(null);
    tvMoreDayChoiceView = null;
    tvMoreGuessYouLikeView.setOnClickListener(null);
    tvMoreGuessYouLikeView = null;
    tvMoreVideoView.setOnClickListener(null);
    tvMoreVideoView = null;
    tvBerryMusicView.setOnClickListener(null);
    tvBerryMusicView = null;

    // Done last, so the null check above marks a completed unbind.
    this.target = null;
  }
}
