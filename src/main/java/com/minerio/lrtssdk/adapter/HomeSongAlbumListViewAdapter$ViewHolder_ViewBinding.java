/*
 * Binds the four views of a song album list row to the matching fields of the adapter's
 * ViewHolder, and clears them again on unbind. The constructor looks up each view by resource id
 * inside the row view and fails if one is missing or of the wrong type. unbind nulls those fields
 * and the stored target, so a second call throws.
 */
package com.minerio.lrtssdk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class HomeSongAlbumListViewAdapter$ViewHolder_ViewBinding<T extends HomeSongAlbumListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSongAlbumListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSongAlbumImage = Utils.findRequiredViewAsType(source, R.id.ivSongAlbumImage, "field 'ivSongAlbumImage'", ImageView.class);
    target.tvSongAlbunCount = Utils.findRequiredViewAsType(source, R.id.tvSongAlbunCount, "field 'tvSongAlbunCount'", TextView.class);
    target.tvSongAlbunTitle = Utils.findRequiredViewAsType(source, R.id.tvSongAlbunTitle, "field 'tvSongAlbunTitle'", TextView.class);
    target.tvSongAlbunDesc = Utils.findRequiredViewAsType(source, R.id.tvSongAlbunDesc, "field 'tvSongAlbunDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the binding has already been undone once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSongAlbumImage = null;
    target.tvSongAlbunCount = null;
    target.tvSongAlbunTitle = null;
    target.tvSongAlbunDesc = null;

    this.target = null;
  }
}
