/*
 * Connects OrderSureTicketActivity's views to the inflated layout and fills its titleBackground
 * colour field. Each lookup fails with a message naming the field if the view is missing or of the
 * wrong type. No click listeners are set here. unbind clears the view fields once, and a second
 * call throws IllegalStateException.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class OrderSureTicketActivity_ViewBinding<T extends OrderSureTicketActivity> implements Unbinder {
  protected T target;

  public OrderSureTicketActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTicketsStadiumName = Utils.findRequiredViewAsType(source, R.id.tv_tickets_stadium_name, "field 'tvTicketsStadiumName'", TextView.class);
    target.tvTicketsStadiumLocation = Utils.findRequiredViewAsType(source, R.id.tv_tickets_stadium_location, "field 'tvTicketsStadiumLocation'", TextView.class);
    target.llTicketsOrder = Utils.findRequiredViewAsType(source, R.id.ll_tickets_order, "field 'llTicketsOrder'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    Context context = source.getContext();
    // The colour is resolved once from the source view's context, so it matches that context's
    // resources and theme.
    target.titleBackground = ContextCompat.getColor(context, R.color.title_background);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // titleBackground is a plain int, so unbind does not reset it.
    target.tvTicketsStadiumName = null;
    target.tvTicketsStadiumLocation = null;
    target.llTicketsOrder = null;
    target.tvPrice = null;
    target.tvCommit = null;
    target.llPayment = null;

    this.target = null;
  }
}
