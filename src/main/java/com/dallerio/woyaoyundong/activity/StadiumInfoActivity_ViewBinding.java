/*
 * Connects StadiumInfoActivity to its layout. The constructor finds each view by id in source,
 * casts it, and stores it in the activity's matching field. For the seven clickable ids it
 * installs a DebouncingOnClickListener that forwards to the activity's single onClick. It keeps
 * its own reference to each clickable view so that unbind can detach those listeners, clear every
 * field, and refuse a second call.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.MarqueeText;

public class StadiumInfoActivity_ViewBinding<T extends StadiumInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * These seven view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View backView;

  private View toWayView;

  private View allView;

  private View reserveView;

  private View mapView;

  private View imgsaveView;

  private View phoneView;

  public StadiumInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A reusable local for views that need both a field cast and a click listener.
    View view;
    // findRequiredView throws when the id is missing from source. The message names the field and
    // method, so the failure points at the binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which passes
    // the view to target.onClick.
    backView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Views that have a field but no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MarqueeText.class);
    view = Utils.findRequiredView(source, R.id.map, "field 'map' and method 'onClick'");
    target.map = Utils.castView(view, R.id.map, "field 'map'", ImageView.class);
    mapView = view;
    mapView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.topimage = Utils.findRequiredViewAsType(source, R.id.topimage, "field 'topimage'", ImageView.class);
    target.adr = Utils.findRequiredViewAsType(source, R.id.adr, "field 'adr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toWay, "field 'toWay' and method 'onClick'");
    target.toWay = Utils.castView(view, R.id.toWay, "field 'toWay'", LinearLayout.class);
    toWayView = view;
    toWayView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.venueItem = Utils.findRequiredViewAsType(source, R.id.venue_item, "field 'venueItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onClick'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    allView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.venueNum = Utils.findRequiredViewAsType(source, R.id.venue_num, "field 'venueNum'", TextView.class);
    target.venueQuality = Utils.findRequiredViewAsType(source, R.id.venue_quality, "field 'venueQuality'", TextView.class);
    target.venueLight = Utils.findRequiredViewAsType(source, R.id.venue_light, "field 'venueLight'", TextView.class);
    target.venueHeight = Utils.findRequiredViewAsType(source, R.id.venue_height, "field 'venueHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgsave, "field 'imgsave' and method 'onClick'");
    target.imgsave = Utils.castView(view, R.id.imgsave, "field 'imgsave'", ImageView.class);
    imgsaveView = view;
    imgsaveView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.reserve, "field 'reserve' and method 'onClick'");
    target.reserve = Utils.castView(view, R.id.reserve, "field 'reserve'", TextView.class);
    reserveView = view;
    reserveView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.tocar = Utils.findRequiredViewAsType(source, R.id.tocar, "field 'tocar'", TextView.class);
    // The phone view has a click handler but no field, so phoneView is its only reference here.
    view = Utils.findRequiredView(source, R.id.phone, "method 'onClick'");
    phoneView = view;
    phoneView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.map = null;
    target.topimage = null;
    target.adr = null;
    target.toWay = null;
    target.tvNotify = null;
    target.venueItem = null;
    target.all = null;
    target.scrollView = null;
    target.venueNum = null;
    target.venueQuality = null;
    target.venueLight = null;
    target.venueHeight = null;
    target.imgsave = null;
    target.reserve = null;
    target.tocar = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    toWayView.setOnClickListener(null);
    toWayView = null;
    allView.setOnClickListener(null);
    allView = null;
    imgsaveView.setOnClickListener(null);
    imgsaveView = null;
    reserveView.setOnClickListener(null);
    reserveView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
