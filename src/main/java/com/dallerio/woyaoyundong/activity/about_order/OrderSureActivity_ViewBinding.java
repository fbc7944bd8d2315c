/*
 * Connects OrderSureActivity's text views and its pay and back clicks to the inflated layout. Each
 * lookup fails with a message naming the field if the view is missing or of the wrong type. Both
 * clickable views send the clicked view to the same onClick(View), which tells them apart by id.
 * unbind clears the fields and listeners once, and a second call throws IllegalStateException.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class OrderSureActivity_ViewBinding<T extends OrderSureActivity> implements Unbinder {
  protected T target;

  private View payView;

  private View backView;

  public OrderSureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderProduct = Utils.findRequiredViewAsType(source, R.id.order_product, "field 'orderProduct'", TextView.class);
    target.orderVenue = Utils.findRequiredViewAsType(source, R.id.order_venue, "field 'orderVenue'", TextView.class);
    target.orderAdr = Utils.findRequiredViewAsType(source, R.id.order_adr, "field 'orderAdr'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", TextView.class);
    // The pay view is both a bound field and a click target, so it is looked up once and then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    // The debouncing listener drops repeat taps that come close together, which keeps a double tap
    // from sending createStadiumOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back has no field of its own, so backView is held only so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderProduct = null;
    target.orderVenue = null;
    target.orderAdr = null;
    target.orderTime = null;
    target.orderInfo = null;
    target.pay = null;

    // The click listeners are removed before the references are dropped, so they no longer hold
    // the activity.
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
