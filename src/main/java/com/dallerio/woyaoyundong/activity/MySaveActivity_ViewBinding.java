/*
 * Binds MySaveActivity's back button, list and refresh layout by id into its fields and forwards
 * back clicks to onClick(); unbind() clears the fields and the listener, and throws if called a
 * second time.
 */
package com.dallerio.woyaoyundong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbemex.library.ui.widget.refreshlayout.RefreshLayout;
import com.dallerio.woyaoyundong.R;

public class MySaveActivity_ViewBinding<T extends MySaveActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public MySaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Clicks go through a debouncing listener, so a rapid second tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.recyclerview = null;
    target.swipeLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
