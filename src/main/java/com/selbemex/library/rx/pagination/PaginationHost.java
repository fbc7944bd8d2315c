/*
 * Supplies the loading indicator, lifecycle binding and Context a PaginationAdapter uses.
 */
package com.selbemex.library.rx.pagination;

import android.content.Context;

import com.selbemex.library.core.ui.LoadingView;

public interface PaginationHost<E> extends LoadingView, com.trello.rxlifecycle.LifecycleProvider<E> {
    Context getContext();
}
