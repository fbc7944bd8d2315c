/*
 * Fills ExchangeRecordActivity's view fields from an inflated layout and sends back-button clicks
 * to its onclick method; unbind undoes both. The constructor looks up each view by id and casts it
 * to the field's type. The back view is kept in backView so that unbind can later detach its
 * listener. The constructor must run before unbind, and unbind may be called only once.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

import lit.android.view.refresh.XListView;

/**
 * One binding belongs to one activity instance. The target field doubles as the "still bound" flag
 * that unbind checks.
 */
public class ExchangeRecordActivity_ViewBinding<T extends ExchangeRecordActivity> implements Unbinder {
    protected T target;

    private View backView;

    public ExchangeRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // The back view is fetched untyped first because it serves two purposes: it is cast into
        // the back field and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive in quick
        // succession, so a double tap calls onclick only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'list'", XListView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call fails here instead of
        // dereferencing cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.back = null;
        target.list = null;
        target.contentText = null;
        target.ifnone = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener that refers to target.
        backView.setOnClickListener(null);
        backView = null;

        // Clearing target last arms the guard above for any later call.
        this.target = null;
    }
}
