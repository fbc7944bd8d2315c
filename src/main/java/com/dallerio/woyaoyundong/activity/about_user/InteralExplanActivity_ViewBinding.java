/*
 * Fills InteralExplanActivity's title, back, progress bar and WebView fields from the inflated
 * layout. Back-button clicks go to its onclick method through a debouncing listener. unbind nulls
 * those fields and detaches the listener. It throws if it is called again after the bindings were
 * cleared.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class InteralExplanActivity_ViewBinding<T extends InteralExplanActivity> implements Unbinder {
    /**
     * Set once in the constructor and cleared in unbind. A null value marks the binding as
     * released.
     */
    protected T target;

    private View backView;

    public InteralExplanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // The back view is fetched untyped so that it can both fill the back field and receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so onclick
        // is not called repeatedly.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The progress bar and WebView are only cast into fields. Neither gets a listener here.
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.back = null;
        target.myProgressBar = null;
        target.myWebView = null;

        // The listener is cleared first so that the back view stops referring to the activity
        // after unbind.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
