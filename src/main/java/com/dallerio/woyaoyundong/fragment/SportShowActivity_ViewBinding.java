/*
 * Binds SportShowActivity's views to its layout and forwards clicks on the back image to the
 * activity's onclick. The constructor looks up each view by id, and a view missing from the layout
 * makes ButterKnife's Utils throw rather than leave the field null.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class SportShowActivity_ViewBinding<T extends SportShowActivity> implements Unbinder {
    protected T target;
    private View backView;

    public SportShowActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
        View back = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(back, R.id.back, "field 'back'", ImageView.class);
        // Keeps the back view that carries the click listener, separately from the field written
        // on the target.
        backView = back;
        // DebouncingOnClickListener drops extra clicks that arrive while a previous click is still
        // being handled, so a fast double tap calls onclick once.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only ivShow is cleared here; the target reference itself is kept.
        target.ivShow = null;
    }
}
