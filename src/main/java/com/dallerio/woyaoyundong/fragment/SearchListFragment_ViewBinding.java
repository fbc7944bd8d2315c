/*
 * ButterKnife view binder for SearchListFragment: the constructor looks up recyclerview and
 * refreshLayout in the inflated view and assigns them to the fragment, and unbind clears both
 * fields and the held target.
 */
package com.dallerio.woyaoyundong.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.dallerio.woyaoyundong.R;

public class SearchListFragment_ViewBinding<T extends SearchListFragment> implements Unbinder {
  protected T target;

  public SearchListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is absent or has another view type, the lookup throws and the message names the
    // field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", PaginationSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
