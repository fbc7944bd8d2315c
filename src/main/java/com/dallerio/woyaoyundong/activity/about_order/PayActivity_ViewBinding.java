/*
 * Connects a PayActivity's layout views to its fields and sends clicks from seven of them to its
 * onClick method. The constructor looks up each view by id in the given root view and checks its
 * type. It stores the view on the target, and for the back button, the four payment-method rows,
 * the pay button and the rule text it also saves the view and attaches a listener. unbind() undoes
 * this once: it detaches the listeners through the saved views and nulls every bound field, and a
 * second call throws.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * The type parameter lets this binder fill the fields of PayActivity or of any subclass of it.
 */
public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); being null afterwards is the only signal unbind() uses to
   * detect a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as on the target, so unbind() can still reach them
   * to remove listeners after the target's fields have been set to null.
   */
  private View viewBack;

  private View viewLlPaySport;

  private View viewLlPayCard;

  private View viewLlPayWx;

  private View viewLlPayAlipay;

  private View viewPay;

  private View viewTvRule;

  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout,
    // so a layout without this view fails here at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener filters out rapid repeated taps before they reach onClick, which
    // matters for the pay button where a double tap could start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same target.onClick, so that method must tell the sources
        // apart by v.getId().
        target.onClick(v);
      }
    });
    target.sumprice = Utils.findRequiredViewAsType(source, R.id.sumprice, "field 'sumprice'", TextView.class);
    target.useGift = Utils.findRequiredViewAsType(source, R.id.use_gift, "field 'useGift'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // The payment CheckBoxes get no click listener of their own; taps are expected through their
    // enclosing rows bound just below.
    target.paySport = Utils.findRequiredViewAsType(source, R.id.pay_sport, "field 'paySport'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_sport, "field 'llPaySport' and method 'onClick'");
    target.llPaySport = Utils.castView(view, R.id.ll_pay_sport, "field 'llPaySport'", LinearLayout.class);
    viewLlPaySport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.payCard = Utils.findRequiredViewAsType(source, R.id.pay_card, "field 'payCard'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_card, "field 'llPayCard' and method 'onClick'");
    target.llPayCard = Utils.castView(view, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
    viewLlPayCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.payWx = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_wx, "field 'llPayWx' and method 'onClick'");
    target.llPayWx = Utils.castView(view, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
    viewLlPayWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.payAlipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay, "field 'payAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_alipay, "field 'llPayAlipay' and method 'onClick'");
    target.llPayAlipay = Utils.castView(view, R.id.ll_pay_alipay, "field 'llPayAlipay'", LinearLayout.class);
    viewLlPayAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.preferential = Utils.findRequiredViewAsType(source, R.id.preferential, "field 'preferential'", TextView.class);
    target.payprice = Utils.findRequiredViewAsType(source, R.id.payprice, "field 'payprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkRule = Utils.findRequiredViewAsType(source, R.id.check_rule, "field 'checkRule'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been nulled, so a
    // call that fails part-way still leaves the binder marked as cleared.
    T target = this.target;
    // Unbinding twice is treated as a lifecycle error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    target.back = null;
    target.sumprice = null;
    target.useGift = null;
    target.llCoupon = null;
    target.paySport = null;
    target.llPaySport = null;
    target.payCard = null;
    target.llPayCard = null;
    target.payWx = null;
    target.llPayWx = null;
    target.payAlipay = null;
    target.llPayAlipay = null;
    target.preferential = null;
    target.payprice = null;
    target.pay = null;
    target.tvCardNo = null;
    target.tvRule = null;
    target.checkRule = null;

    // The remaining listeners are removed through the saved views, which stay valid even though
    // the matching target fields are now null.
    viewLlPaySport.setOnClickListener(null);
    viewLlPayCard.setOnClickListener(null);
    viewLlPayWx.setOnClickListener(null);
    viewLlPayAlipay.setOnClickListener(null);
    viewPay.setOnClickListener(null);
    viewTvRule.setOnClickListener(null);
  }
}
