/*
 * Assigns the timetable's three layout containers and two horizontal scroll views from views found
 * by id in the source view. Each lookup throws with the quoted field name if the id is missing or
 * the view has another type. unbind nulls all five fields and then the target, so a second unbind
 * throws at the null check.
 */
package com.dallerio.woyaoyundong.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbemex.library.ui.ObservableHorizontalScrollView;
import com.dallerio.woyaoyundong.R;

public class StadiumResourcesView_ViewBinding<T extends StadiumResourcesView> implements Unbinder {
  protected T target;

  public StadiumResourcesView_ViewBinding(T target, View source) {

    this.target = target;

    // Each of these lookups runs inside the constructor, so a layout that lacks one id fails at
    // bind time, before any field is used.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llFieldName =
        Utils.findRequiredViewAsType(source, R.id.ll_field_name, "field 'llFieldName'", LinearLayout.class);
    target.llFieldResources =
        Utils.findRequiredViewAsType(source, R.id.ll_field_resources, "field 'llFieldResources'", LinearLayout.class);
    target.hslFieldResources = Utils.findRequiredViewAsType(source, R.id.hsl_field_resources, "field 'hslFieldResources'",
        ObservableHorizontalScrollView.class);
    target.hslTime = Utils.findRequiredViewAsType(source, R.id.hsl_time, "field 'hslTime'",
        ObservableHorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTime = null;
    target.llFieldName = null;
    target.llFieldResources = null;
    target.hslFieldResources = null;
    target.hslTime = null;

    this.target = null;
  }
}
