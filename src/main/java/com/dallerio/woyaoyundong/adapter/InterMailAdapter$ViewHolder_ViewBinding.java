/*
 * Binds the five views of an InterMailAdapter.ViewHolder: the constructor looks each one up by id
 * in the item view and assigns it to the holder's field, and unbind sets those fields back to
 * null.
 */
package com.dallerio.woyaoyundong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class InterMailAdapter$ViewHolder_ViewBinding<T extends InterMailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public InterMailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws naming the field when the id is absent from the
    // row or the view has another type.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.interal = Utils.findRequiredViewAsType(source, R.id.interal, "field 'interal'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background = null;
    target.money = null;
    target.name = null;
    target.interal = null;
    target.rl = null;

    this.target = null;
  }
}
