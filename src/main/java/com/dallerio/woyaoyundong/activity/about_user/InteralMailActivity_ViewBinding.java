/*
 * Connects InteralMailActivity's title, back and xlist fields to views looked up by id in the
 * given source view, and sends back-button clicks to the activity's onclick; unbind undoes all of
 * it.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class InteralMailActivity_ViewBinding<T extends InteralMailActivity> implements Unbinder {
  protected T target;

  private View backView;

  public InteralMailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so that unbind can detach the listener after the target's back field has been cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.xlist = Utils.findRequiredViewAsType(source, R.id.xlist, "field 'xlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.xlist = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
