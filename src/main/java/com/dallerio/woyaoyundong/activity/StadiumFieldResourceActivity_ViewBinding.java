/*
 * Binds StadiumFieldResourceActivity's title, date tabs, resource view and cart view from the
 * source view, failing when any id is missing or of the wrong type. Taps on the back view go
 * through a debouncing listener to the activity's onClick. The back view is kept only so unbind
 * can detach its listener; unbind nulls the fields and throws if called twice.
 */
package com.dallerio.woyaoyundong.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.StadiumResourcesShoppingCartView;
import com.dallerio.woyaoyundong.view.StadiumResourcesView;

public class StadiumFieldResourceActivity_ViewBinding<T extends StadiumFieldResourceActivity> implements Unbinder {
  protected T target;

  private View backView;

  public StadiumFieldResourceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.resourcesView = Utils.findRequiredViewAsType(source, R.id.resources_view, "field 'resourcesView'", StadiumResourcesView.class);
    target.shoppingCartView = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCartView'", StadiumResourcesShoppingCartView.class);
    View view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tabLayout = null;
    target.resourcesView = null;
    target.shoppingCartView = null;

    // Detaching the listener stops the view from calling into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
