/*
 * Assigns the cart panel's six view fields from views found by id in the source view. Each lookup
 * throws with the quoted field name if the id is missing or the view is of a different type.
 * unbind nulls every field and then the target, so it works only once, and a second call throws.
 */
package com.dallerio.woyaoyundong.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class StadiumResourcesShoppingCartView_ViewBinding<T extends StadiumResourcesShoppingCartView> implements Unbinder {
  protected T target;

  public StadiumResourcesShoppingCartView_ViewBinding(T target, View source) {

    this.target = target;

    // Each of these lookups runs inside the constructor, so a layout that lacks one id fails at
    // bind time, before any field is used.
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    target.llOrderView = Utils.findRequiredViewAsType(source, R.id.ll_order_view, "field 'llOrderView'", LinearLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCart = null;
    target.tvPrice = null;
    target.tvCommit = null;
    target.llPayment = null;
    target.llOrderView = null;
    target.rlTips = null;

    // Clearing target here is what makes a repeated unbind throw at the null check above.
    this.target = null;
  }
}
