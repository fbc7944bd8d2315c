/*
 * Connects NewsActivity's @BindView fields and back-button handler to views in a layout. The
 * constructor looks up each required view by ID and fails with a message naming the field if one
 * is missing. Back clicks go through a debouncing listener to target.onclick. unbind clears the
 * fields and the listener, and throws if it is called a second time.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.SlideRecyclerView;

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
  protected T target;

  private View backView;

  public NewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycler_view_list'", SlideRecyclerView.class);
    target.swipeRl = Utils.findRequiredViewAsType(source, R.id.swipeRl, "field 'swipeRl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.recycler_view_list = null;
    target.swipeRl = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
