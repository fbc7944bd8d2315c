/*
 * Binds TrackActivity's view fields and its back-button click handler to views found under the
 * given root, and clears them again on unbind. The constructor assigns each field from a required
 * lookup by id and keeps the back view so its listener can be removed later. unbind nulls the
 * fields, detaches that listener and drops the target, so a second unbind throws.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class TrackActivity_ViewBinding<T extends TrackActivity> implements Unbinder {
    /**
     * Null after unbind; serves as the already-unbound check.
     */
    protected T target;

    private View backView;

    public TrackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.toolbar2IvHead = Utils.findRequiredViewAsType(source, R.id.toolbar2_iv_user_head, "field 'toolbar2IvHead'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to
        // TrackActivity.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerview = null;
        target.swipeLayout = null;
        target.ivHead = null;
        target.toolbar2IvHead = null;
        target.tvUsername = null;
        target.mAppBarLayout = null;

        // Detaching the listener removes its reference to the activity from the view.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
