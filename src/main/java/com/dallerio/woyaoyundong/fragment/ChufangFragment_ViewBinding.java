/*
 * Connects ChufangFragment's two view fields to views in an inflated layout, and disconnects them
 * later. The constructor looks up each view by id and assigns it. unbind nulls the fields and may
 * run only once.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class ChufangFragment_ViewBinding<T extends ChufangFragment> implements Unbinder {
    protected T target;

    public ChufangFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookup: the field name string is used in the error when the id is missing or
        // has another type.
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivShow = null;
        target.rel = null;

        this.target = null;
    }
}
