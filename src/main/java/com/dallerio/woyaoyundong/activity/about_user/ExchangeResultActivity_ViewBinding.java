/*
 * Connects ExchangeResultActivity's status image, info text and look link to their views, and
 * sends back-button clicks to its onclick method. unbind clears those fields and detaches the
 * listener, and it may run only once.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class ExchangeResultActivity_ViewBinding<T extends ExchangeResultActivity> implements Unbinder {
    protected T target;

    private View backView;

    public ExchangeResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
        View view;
        // The back view has no field in the activity, so it is only fetched to attach the listener
        // and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
        backView = view;
        // The debouncing listener drops rapid repeat taps, so finish is not called twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.status = null;
        target.info = null;
        target.look = null;

        // The back listener holds target, so it is removed before the reference is released.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
