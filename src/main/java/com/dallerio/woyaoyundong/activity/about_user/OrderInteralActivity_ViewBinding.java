/*
 * Assigns OrderInteralActivity's six bound fields from a layout by ID, and routes back-button
 * clicks, debounced, to target.onclick. Each lookup is required, so a missing ID fails at bind
 * time with a message naming the field. unbind reverses this: it nulls the fields, removes the
 * click listener, and throws IllegalStateException if the bindings were already cleared.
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

public class OrderInteralActivity_ViewBinding<T extends OrderInteralActivity> implements Unbinder {
  protected T target;

  private View backView;

  public OrderInteralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The castView and AsType lookups also check the view's class, so a view of another type fails
    // at bind time too.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can detach the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'list'", XListView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.list = null;
    target.contentText = null;
    target.ifnone = null;
    target.tvTotal = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
