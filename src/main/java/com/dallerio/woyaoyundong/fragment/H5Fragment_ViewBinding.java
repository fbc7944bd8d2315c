/*
 * Assigns H5Fragment's WebView and ProgressBar fields from the inflated layout by id, and nulls
 * both in unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class H5Fragment_ViewBinding<T extends H5Fragment> implements Unbinder {
    protected T target;

    public H5Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups fail at bind time if an id is missing or the view has the wrong type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.webView = null;
        target.pb = null;

        this.target = null;
    }
}
