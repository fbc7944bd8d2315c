/*
 * Binds QiandaoActivity's annotated fields to views in a source view and wires their click
 * handlers. Back calls the no-argument onClick, which finishes. The month buttons, sign-in image
 * and link call onClick(View), which dispatches by id. Each lookup is required, and the
 * description strings name the field in the failure message. unbind reverses every assignment and
 * listener so the views no longer reference the activity.
 */
package com.dallerio.woyaoyundong.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class QiandaoActivity_ViewBinding<T extends QiandaoActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View backView;
  private View preMonthView;
  private View nextMonthView;
  private View imgPassView;
  private View btnLinkView;

  public QiandaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;

    // The view is looked up once and then cast, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Back is the only view wired to the no-argument onClick. The other clickable views pass
        // themselves so the activity can branch on the id.
        target.onClick();
      }
    });

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btnPreMonth, "field 'btnPreMonth' and method 'onClick'");
    target.btnPreMonth = Utils.castView(view, R.id.btnPreMonth, "field 'btnPreMonth'", ImageButton.class);
    preMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnNextMonth, "field 'btnNextMonth' and method 'onClick'");
    target.btnNextMonth = Utils.castView(view, R.id.btnNextMonth, "field 'btnNextMonth'", ImageButton.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.tvCurrentMonth =
        Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'mViewPager'", ViewPager.class);

    view = Utils.findRequiredView(source, R.id.img_pass, "field 'imgPass' and method 'onClick'");
    target.imgPass = Utils.castView(view, R.id.img_pass, "field 'imgPass'", ImageView.class);
    imgPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.SignIntegral =
        Utils.findRequiredViewAsType(source, R.id.Sign_integral, "field 'SignIntegral'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_link, "field 'btnLink' and method 'onClick'");
    target.btnLink = Utils.castView(view, R.id.btn_link, "field 'btnLink'", TextView.class);
    btnLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.head = null;
    target.username = null;
    target.btnPreMonth = null;
    target.btnNextMonth = null;
    target.tvCurrentMonth = null;
    target.mViewPager = null;
    target.imgPass = null;
    target.SignIntegral = null;
    target.btnLink = null;

    // Removing listeners drops the anonymous classes that hold the target, so the views no longer
    // keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    imgPassView.setOnClickListener(null);
    imgPassView = null;
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;

    // Cleared last, so the guard at the top catches any later unbind call.
    this.target = null;
  }
}
