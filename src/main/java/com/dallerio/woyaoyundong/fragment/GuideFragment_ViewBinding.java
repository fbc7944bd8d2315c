/*
 * Assigns GuideFragment's single ImageView field from the inflated layout by id, and clears it in
 * unbind. unbind throws if it is called a second time.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
    protected T target;

    public GuideFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing or is not an ImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;

        this.target = null;
    }
}
