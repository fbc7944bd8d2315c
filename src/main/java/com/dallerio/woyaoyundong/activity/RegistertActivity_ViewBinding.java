/*
 * Connects RegistertActivity's fields and click handling to the inflated layout. The constructor
 * looks up each required view by id and assigns the six fields. sendCode, register and back each
 * get a debounced listener that passes the clicked view to onClick(View), which switches on its
 * id. The back view has no field, only a listener, so it is held just in viewBack. unbind nulls
 * every field, detaches the three listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class RegistertActivity_ViewBinding<T extends RegistertActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views, kept so unbind can remove their listeners after the fields
   * are nulled.
   */
  private View viewSendCode;

  private View viewRegister;

  private View viewBack;


  public RegistertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", Button.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordAgin = Utils.findRequiredViewAsType(source, R.id.passwordAgin, "field 'passwordAgin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is bound for clicks only, so its description names a method and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNum = null;
    target.code = null;
    target.sendCode = null;
    target.password = null;
    target.passwordAgin = null;
    target.register = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
