package com.dallerio.woyaoyundong.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b;

import com.selbemex.library.ui.ObservableHorizontalScrollView;
import com.dallerio.woyaoyundong.R;

public class StadiumResourcesView_ViewBinding<T extends StadiumResourcesView> implements Unbinder {
  protected T target;

  public StadiumResourcesView_ViewBinding(T target, View source) {

    this.target = target;

    target.llTime = b.a(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llFieldName =
        b.a(source, R.id.ll_field_name, "field 'llFieldName'", LinearLayout.class);
    target.llFieldResources =
        b.a(source, R.id.ll_field_resources, "field 'llFieldResources'", LinearLayout.class);
    target.hslFieldResources = b.a(source, R.id.hsl_field_resources, "field 'hslFieldResources'",
        ObservableHorizontalScrollView.class);
    target.hslTime = b.a(source, R.id.hsl_time, "field 'hslTime'",
        ObservableHorizontalScrollView.class);
  }
}
