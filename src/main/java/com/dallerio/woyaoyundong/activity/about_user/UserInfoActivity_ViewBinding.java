/*
 * Binds UserInfoActivity's view fields and sends clicks on the five profile rows and the back
 * button to its onClick, then undoes all of it on unbind. For each clickable row the constructor
 * looks up the view once, casts it into the field, keeps the raw view and attaches a debouncing
 * listener. The back button gets only a stored view and a listener, with no field. unbind nulls
 * every field, removes each stored listener and clears target, so calling it twice throws.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Null after unbind; serves as the already-unbound check.
   */
  protected T target;

  /**
   * Raw views are kept only so unbind can remove their click listeners.
   */
  private View passwordRlView;

  private View headRlView;

  private View nikeRlView;

  private View sexRlView;

  private View phoneRlView;

  private View backView;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    // One lookup serves both the field and the click binding; the text names both for the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.head_rl, "field 'headRl' and method 'onClick'");
    target.headRl = Utils.castView(view, R.id.head_rl, "field 'headRl'", android.widget.RelativeLayout.class);
    headRlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to
    // UserInfoActivity.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nikeName, "field 'nikeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nike_rl, "field 'nikeRl' and method 'onClick'");
    target.nikeRl = Utils.castView(view, R.id.nike_rl, "field 'nikeRl'", android.widget.RelativeLayout.class);
    nikeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_rl, "field 'sexRl' and method 'onClick'");
    target.sexRl = Utils.castView(view, R.id.sex_rl, "field 'sexRl'", android.widget.RelativeLayout.class);
    sexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // phone_rl clicks are forwarded like the others, and onClick's switch has no case for this id.
    view = Utils.findRequiredView(source, R.id.phone_rl, "field 'phoneRl' and method 'onClick'");
    target.phoneRl = Utils.castView(view, R.id.phone_rl, "field 'phoneRl'", android.widget.RelativeLayout.class);
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_rl, "field 'passwordRl' and method 'onClick'");
    target.passwordRl = Utils.castView(view, R.id.password_rl, "field 'passwordRl'", android.widget.RelativeLayout.class);
    passwordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field, only a stored view so its listener can be removed on unbind.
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
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the fields and listeners removes the references between the activity and its views.
    target.head = null;
    target.headRl = null;
    target.nikeName = null;
    target.nikeRl = null;
    target.sex = null;
    target.sexRl = null;
    target.phone = null;
    target.phoneRl = null;
    target.passwordRl = null;

    headRlView.setOnClickListener(null);
    headRlView = null;
    nikeRlView.setOnClickListener(null);
    nikeRlView = null;
    sexRlView.setOnClickListener(null);
    sexRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;
    passwordRlView.setOnClickListener(null);
    passwordRlView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
