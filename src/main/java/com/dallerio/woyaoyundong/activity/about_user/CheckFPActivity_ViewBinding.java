/*
 * Binds CheckFPActivity's annotated view fields and routes clicks on back and imageQR to
 * target.onclick, which switches on the clicked view's id. The constructor looks up each view
 * under source, and a missing id throws an exception that names the field. unbind nulls each
 * field, detaches both listeners and clears target, so a second unbind throws
 * IllegalStateException.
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

public class CheckFPActivity_ViewBinding<T extends CheckFPActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * Like backView, this is kept apart from the target fields so unbind can still reach the view
   * whose listener it removes.
   */
  private View imageQrView;

  public CheckFPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking, then forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tvFpNumber = Utils.findRequiredViewAsType(source, R.id.tv_fp_number, "field 'tvFpNumber'", TextView.class);
    target.tvFpType = Utils.findRequiredViewAsType(source, R.id.tv_fp_type, "field 'tvFpType'", TextView.class);
    target.tvFpTitle = Utils.findRequiredViewAsType(source, R.id.tv_fp_title, "field 'tvFpTitle'", TextView.class);
    target.tvFpCode = Utils.findRequiredViewAsType(source, R.id.tv_fp_code, "field 'tvFpCode'", TextView.class);
    target.tvGetPerson = Utils.findRequiredViewAsType(source, R.id.tv_get_person, "field 'tvGetPerson'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvGetMail = Utils.findRequiredViewAsType(source, R.id.tv_get_mail, "field 'tvGetMail'", TextView.class);
    target.tvGetRemarks = Utils.findRequiredViewAsType(source, R.id.tv_get_remarks, "field 'tvGetRemarks'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Found as a plain View first, so the same reference is cast into the field and kept in
    // imageQrView.
    view = Utils.findRequiredView(source, R.id.imageQR, "field 'imageQR' and method 'onclick'");
    target.imageQR = Utils.castView(view, R.id.imageQR, "field 'imageQR'", ImageView.class);
    imageQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.llFpCode = Utils.findRequiredViewAsType(source, R.id.ll_fp_code, "field 'llFpCode'", LinearLayout.class);
    target.llQrimg = Utils.findRequiredViewAsType(source, R.id.ll_qrimg, "field 'llQrimg'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.tvFpNumber = null;
    target.tvFpType = null;
    target.tvFpTitle = null;
    target.tvFpCode = null;
    target.tvGetPerson = null;
    target.tvPhoneNumber = null;
    target.tvGetMail = null;
    target.tvGetRemarks = null;
    target.tvTip = null;
    target.imageQR = null;
    target.llFpCode = null;
    target.llQrimg = null;

    // Listeners are removed through the saved views because the matching target fields were nulled
    // above.
    backView.setOnClickListener(null);
    backView = null;
    imageQrView.setOnClickListener(null);
    imageQrView = null;

    this.target = null;
  }
}
