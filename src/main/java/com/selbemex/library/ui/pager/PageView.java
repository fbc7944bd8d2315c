package com.selbemex.library.ui.pager;

import android.view.View;

/**
 * A page view should extends {@link PageView}
 */

public interface PageView {
    /**
     * Should return the same instance on every call, because the adapter adds and removes the view
     * by reference.
     */
    public View getView();
}
