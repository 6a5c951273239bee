/*
 * ButterKnife binding that looks up lvNoClassify after the base binding sets its own fields, and
 * nulls it again after the base unbind.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseSongAlbumListFragment_ViewBinding;

public class ClassifyTwoFragment_ViewBinding<T extends ClassifyTwoFragment> extends BaseSongAlbumListFragment_ViewBinding<T> {
    @UiThread
    public ClassifyTwoFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
        // another type.
        target.lvNoClassify = Utils.findRequiredViewAsType(source, R.id.lvNoClassify, "field 'lvNoClassify'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.lvNoClassify = null;
    }
}
