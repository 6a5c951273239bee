/*
 * Binds and releases the six views of a video row holder: the player, the image, the name, the
 * play count, the comment count and the share button. The constructor finds each view by id in the
 * inflated row. unbind nulls every field, and a second unbind throws IllegalStateException because
 * the target is already cleared.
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoListViewAdapter2$ViewHolder_ViewBinding<T extends VideoListViewAdapter2.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public VideoListViewAdapter2$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The player is looked up as JCVideoPlayerStandard, so the layout must declare that type
        // under this id or binding throws.
        target.vvItemVideo = Utils.findRequiredViewAsType(source, R.id.vvItemVideo, "field 'vvItemVideo'", JCVideoPlayerStandard.class);
        target.ivItemUserImg = Utils.findRequiredViewAsType(source, R.id.ivItemUserImg, "field 'ivItemUserImg'", ImageView.class);
        target.tvItemUserName = Utils.findRequiredViewAsType(source, R.id.tvItemUserName, "field 'tvItemUserName'", TextView.class);
        target.tvItemVideoCount = Utils.findRequiredViewAsType(source, R.id.tvItemVideoCount, "field 'tvItemVideoCount'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All six references are cleared before the target is dropped, so the holder keeps none of
        // the row's views after unbinding.
        target.vvItemVideo = null;
        target.ivItemUserImg = null;
        target.tvItemUserName = null;
        target.tvItemVideoCount = null;
        target.tvCommentCount = null;
        target.tvShare = null;

        this.target = null;
    }
}
