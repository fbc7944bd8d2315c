/*
 * Binds QianDaoInteralActivity's title, back, list, empty-state and total fields to views by ID,
 * with the tv_total view going to interalSum. Back clicks pass through a debouncing listener to
 * target.onclick. Each lookup is required and fails with a message naming the field if the layout
 * lacks it. unbind nulls every field, detaches the listener and throws on a second call.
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

public class QianDaoInteralActivity_ViewBinding<T extends QianDaoInteralActivity> implements Unbinder {
  protected T target;

  private View backView;

  public QianDaoInteralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // tv_total is the ID that OrderInteralActivity binds as tvTotal, since both screens inflate
    // the same layout.
    target.interalSum = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'interalSum'", TextView.class);
    target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.list = null;
    target.contentText = null;
    target.interalSum = null;
    target.ifnone = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
