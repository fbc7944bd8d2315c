package com.selbemex.library.rx.pagination;

import android.content.Context;

import com.selbemex.library.base.core.ProgressView;

public interface PaginationHost<E> extends ProgressView, com.trello.rxlifecycle.b<E> {
    Context getContext();
}
