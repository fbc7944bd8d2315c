/*
 * Connects AboutWeActivity to its layout. It looks up the version label and the back and service
 * images into the activity's fields. Clicks on back, service, gongan, icp and dallerio all go to
 * the one target.onClick, which receives the clicked view so it can tell them apart. Each
 * clickable view is also kept in a field of its own, so unbind can detach those same listeners
 * later. A view missing from the layout makes the lookup throw, and unbind may run only once.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class AboutWeActivity_ViewBinding<T extends AboutWeActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View serviceView;

  private View gonganView;

  private View icpView;

  private View dallerioView;

  public AboutWeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // version is bound as a field only: it gets no click listener and so has no saved view.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onClick'");
    target.service = Utils.castView(view, R.id.service, "field 'service'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // gongan, icp and dallerio are looked up for their clicks alone and are never written into the
    // activity.
    view = Utils.findRequiredView(source, R.id.gongan, "method 'onClick'");
    gonganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp, "method 'onClick'");
    icpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dallerio, "method 'onClick'");
    dallerioView = view;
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
    // A second call finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.back = null;
    target.service = null;

    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    gonganView.setOnClickListener(null);
    gonganView = null;
    icpView.setOnClickListener(null);
    icpView = null;
    dallerioView.setOnClickListener(null);
    dallerioView = null;

    this.target = null;
  }
}
