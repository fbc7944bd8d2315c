/*
 * Connects MyIntegralActivity's nineteen view fields to views found by id in the source view and
 * puts a click listener on eight of them. Every listener calls the same target.onclick, which
 * decides what to do from the clicked view's id, so the views given listeners here and the id
 * cases there must match. unbind reverses the constructor: it sets the fields to null, removes the
 * listeners and then drops the target.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
   * released.
   */
  protected T target;

  /**
   * These eight fields hold the clickable views so that unbind can detach their listeners, since
   * the matching fields on the target are set to null first.
   */
  private View backView;

  private View tvIntegralSayView;

  private View ivQuestionView;

  private View rlOrderInteralView;

  private View exchangeView;

  private View rlPlayInteralView;

  private View exchangeRecordView;

  private View rlSingnInteralView;

  public MyIntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Reused for each clickable view: the view is found once, cast into the target's field, saved
    // in its own holder and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debouncing collapses rapid repeat taps, so a quick double tap on back calls onclick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.currentIntegral = Utils.findRequiredViewAsType(source, R.id.current_integral, "field 'currentIntegral'", TextView.class);
    target.numberIntegral = Utils.findRequiredViewAsType(source, R.id.number_integral, "field 'numberIntegral'", TextView.class);
    // The explanation text and the question icon below both get listeners, and onclick sends both
    // to the same screen.
    view = Utils.findRequiredView(source, R.id.tv_integral_say, "field 'tvIntegralSay' and method 'onclick'");
    target.tvIntegralSay = Utils.castView(view, R.id.tv_integral_say, "field 'tvIntegralSay'", TextView.class);
    tvIntegralSayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onclick'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    ivQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Arrows and text views without listeners are only looked up and cast; the lookup still fails
    // if the layout lacks the id.
    target.ivToright = Utils.findRequiredViewAsType(source, R.id.iv_toright, "field 'ivToright'", ImageView.class);
    target.tvIntegralUmber = Utils.findRequiredViewAsType(source, R.id.tv_integral_umber, "field 'tvIntegralUmber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_order_interal, "field 'rlOrderInteral' and method 'onclick'");
    target.rlOrderInteral = Utils.castView(view, R.id.rl_order_interal, "field 'rlOrderInteral'", RelativeLayout.class);
    rlOrderInteralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivToright_ = Utils.findRequiredViewAsType(source, R.id.iv_toright_, "field 'ivToright_'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onclick'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_interal, "field 'rlPlayInteral' and method 'onclick'");
    target.rlPlayInteral = Utils.castView(view, R.id.rl_play_interal, "field 'rlPlayInteral'", RelativeLayout.class);
    rlPlayInteralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeRecord, "field 'exchangeRecord' and method 'onclick'");
    target.exchangeRecord = Utils.castView(view, R.id.exchangeRecord, "field 'exchangeRecord'", RelativeLayout.class);
    exchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvPlayIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_play_integral_number, "field 'tvPlayIntegralNumber'", TextView.class);
    target.ivTotalused = Utils.findRequiredViewAsType(source, R.id.iv_totalused, "field 'ivTotalused'", ImageView.class);
    target.tvTotalused = Utils.findRequiredViewAsType(source, R.id.tv_totalused, "field 'tvTotalused'", TextView.class);
    target.ivToRight = Utils.findRequiredViewAsType(source, R.id.iv_to_right, "field 'ivToRight'", ImageView.class);
    target.tvIntegralUmbers = Utils.findRequiredViewAsType(source, R.id.tv_integral_umber_, "field 'tvIntegralUmbers'", TextView.class);
    // A click on the sign-in row is the only path where onclick also posts the loaded integral
    // data before opening the next screen.
    view = Utils.findRequiredView(source, R.id.rl_singn_interal, "field 'rlSingnInteral' and method 'onclick'");
    target.rlSingnInteral = Utils.castView(view, R.id.rl_singn_interal, "field 'rlSingnInteral'", RelativeLayout.class);
    rlSingnInteralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a repeated unbind throws without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once the fields are cleared, activity code that runs after unbind finds null views rather
    // than views from a layout that is gone.
    target.title = null;
    target.back = null;
    target.currentIntegral = null;
    target.numberIntegral = null;
    target.tvIntegralSay = null;
    target.ivQuestion = null;
    target.ivToright = null;
    target.tvIntegralUmber = null;
    target.rlOrderInteral = null;
    target.ivToright_ = null;
    target.exchange = null;
    target.rlPlayInteral = null;
    target.exchangeRecord = null;
    target.tvPlayIntegralNumber = null;
    target.ivTotalused = null;
    target.tvTotalused = null;
    target.ivToRight = null;
    target.tvIntegralUmbers = null;
    target.rlSingnInteral = null;

    // Each listener is removed from the saved view, because the target's fields are already null
    // at this point.
    backView.setOnClickListener(null);
    backView = null;
    tvIntegralSayView.setOnClickListener(null);
    tvIntegralSayView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    rlOrderInteralView.setOnClickListener(null);
    rlOrderInteralView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    rlPlayInteralView.setOnClickListener(null);
    rlPlayInteralView = null;
    exchangeRecordView.setOnClickListener(null);
    exchangeRecordView = null;
    rlSingnInteralView.setOnClickListener(null);
    rlSingnInteralView = null;

    // Done last; once target is null, any further unbind call throws.
    this.target = null;
  }
}
