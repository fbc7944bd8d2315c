/*
 * Connects OrderListActivity's view fields and its back-button click to the inflated layout. The
 * constructor looks up each view by id and fails with a message naming the field if the view is
 * missing or of the wrong type. Back clicks go through a debouncing listener to onClick. unbind
 * undoes all of this once, and a second call throws IllegalStateException.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  private View backView;

  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.orderSelecter = Utils.findRequiredViewAsType(source, R.id.orderSelecter, "field 'orderSelecter'", RadioGroup.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RadioButton.class);
    target.already = Utils.findRequiredViewAsType(source, R.id.already, "field 'already'", RadioButton.class);
    target.not = Utils.findRequiredViewAsType(source, R.id.not, "field 'not'", RadioButton.class);
    // The back view has no field on the activity, so it is held here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.orderSelecter = null;
    target.all = null;
    target.already = null;
    target.not = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
