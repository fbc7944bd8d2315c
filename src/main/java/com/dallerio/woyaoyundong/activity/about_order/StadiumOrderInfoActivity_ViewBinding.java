/*
 * Connects a StadiumOrderInfoActivity's layout views to its fields, sends clicks from six of them
 * to its onClick method, and resolves one color resource into an int field. The constructor finds
 * each view by id in the given root view and checks its type. For the back button and the five
 * action buttons it also saves the view and installs a listener that forwards to target.onClick.
 * unbind() may run once: it detaches those listeners through the saved views and nulls the view
 * fields; the color int holds no view and is left as is.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * The type parameter lets this binder fill the fields of StadiumOrderInfoActivity or of any
 * subclass of it.
 */
public class StadiumOrderInfoActivity_ViewBinding<T extends StadiumOrderInfoActivity> implements Unbinder {
  /**
   * Being null after unbind() is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept separately so their listeners can still be removed after the
   * target's view fields are nulled.
   */
  private View viewBack;

  private View viewTvNext;

  private View viewTvPay;

  private View viewTvFp;

  private View viewTvCheckFp;

  private View viewTvCancel;

  public StadiumOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing from the layout,
    // making a mismatched layout fail at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Debouncing filters out rapid repeated taps before onClick runs; for the cancel and pay
    // buttons this stops a double tap from opening two dialogs or two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, which tells the buttons apart by v.getId().
        target.onClick(v);
      }
    });
    target.venueName = Utils.findRequiredViewAsType(source, R.id.venue_name, "field 'venueName'", TextView.class);
    target.venueAdr = Utils.findRequiredViewAsType(source, R.id.venue_adr, "field 'venueAdr'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    // These two views are bound but have no listener here; any code that changes them must do so
    // through the fields.
    target.hongbao = Utils.findRequiredViewAsType(source, R.id.hongbao, "field 'hongbao'", ImageView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fp, "field 'tvFp' and method 'onClick'");
    target.tvFp = Utils.castView(view, R.id.tv_fp, "field 'tvFp'", TextView.class);
    viewTvFp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkfp, "field 'tvCheckFp' and method 'onClick'");
    target.tvCheckFp = Utils.castView(view, R.id.tv_checkfp, "field 'tvCheckFp'", TextView.class);
    viewTvCheckFp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container that showOrderDetail clears and refills with one row per order field.
    target.llOrderField = Utils.findRequiredViewAsType(source, R.id.ll_order_field, "field 'llOrderField'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The color is resolved for this view's context and stored as a plain int, which
    // showOrderDetail uses to tint the value part of its texts.
    target.titleBackground = ContextCompat.getColor(context, R.color.title_background);
  }

  @Override
  public void unbind() {
    // The local copy allows the fields to be cleared after this.target is set to null.
    T target = this.target;
    // A second unbind() throws instead of failing on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    target.back = null;
    target.venueName = null;
    target.venueAdr = null;
    target.orderNo = null;
    target.orderTime = null;
    target.orderStatus = null;
    target.orderAmount = null;
    target.username = null;
    target.userphone = null;
    target.hongbao = null;
    target.jifen = null;
    target.tvNext = null;
    target.tvPay = null;
    target.tvFp = null;
    target.tvCheckFp = null;
    target.tvCancel = null;
    target.llOrderField = null;

    // The remaining listeners are removed through the saved views, since the matching target
    // fields were nulled above.
    viewTvNext.setOnClickListener(null);
    viewTvPay.setOnClickListener(null);
    viewTvFp.setOnClickListener(null);
    viewTvCheckFp.setOnClickListener(null);
    viewTvCancel.setOnClickListener(null);
  }
}
