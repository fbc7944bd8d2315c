package com.dallerio.woyaoyundong.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.dallerio.woyaoyundong.R;

public class StadiumResourcesShoppingCartView_ViewBinding<T extends StadiumResourcesShoppingCartView> implements Unbinder {
  protected T target;

  public StadiumResourcesShoppingCartView_ViewBinding(T target, View source) {

    this.target = target;

    target.rvCart = b.a(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.tvPrice = b.a(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommit = b.a(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llPayment = b.a(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    target.llOrderView = b.a(source, R.id.ll_order_view, "field 'llOrderView'", LinearLayout.class);
    target.rlTips = b.a(source, R.id.rl_tips, "field 'rlTips'", LinearLayout.class);
  }
}
