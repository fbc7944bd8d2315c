/*
 * Connects CardInteralActivity's @BindView fields and its back-button click to views found under a
 * source view, and undoes that in unbind. The constructor fills each field and installs a
 * debounced listener that forwards clicks to target.onclick. unbind nulls the same fields, removes
 * the listener and clears target, so a second unbind throws IllegalStateException.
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

public class CardInteralActivity_ViewBinding<T extends CardInteralActivity> implements Unbinder {
  protected T target;

  private View backView;

  public CardInteralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back view is found as a plain View and kept in backView, so unbind can still detach its
    // listener after target.back is nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'list'", XListView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.interalSum = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'interalSum'", TextView.class);
    target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.back = null;
    target.list = null;
    target.contentText = null;
    target.interalSum = null;
    target.ifnone = null;

    // The listener is removed through the saved backView because target.back was already nulled
    // above.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
