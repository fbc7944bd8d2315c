/*
 * Binds MapActivity's views by id into its fields and routes clicks on back, gyminfo and toSelf to
 * the activity's onClick(View); unbind() undoes this. The layout must already be set when the
 * constructor runs, since findRequiredView throws for a missing id.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.RoatateScrollerView;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewGyminfo;

  private View viewToSelf;

  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a repeat click until the first one has been handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.venueName = Utils.findRequiredViewAsType(source, R.id.venue_name, "field 'venueName'", TextView.class);
    target.venueGrade = Utils.findRequiredViewAsType(source, R.id.venue_grade, "field 'venueGrade'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.venueAdr = Utils.findRequiredViewAsType(source, R.id.venue_adr, "field 'venueAdr'", TextView.class);
    target.venueInfo = Utils.findRequiredViewAsType(source, R.id.venue_info, "field 'venueInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gyminfo, "field 'gyminfo' and method 'onClick'");
    target.gyminfo = Utils.castView(view, R.id.gyminfo, "field 'gyminfo'", LinearLayout.class);
    viewGyminfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RoatateScrollerView.class);
    view = Utils.findRequiredView(source, R.id.toSelf, "field 'toSelf' and method 'onClick'");
    target.toSelf = Utils.castView(view, R.id.toSelf, "field 'toSelf'", ImageView.class);
    viewToSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.km = Utils.findRequiredViewAsType(source, R.id.km, "field 'km'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.mapView = null;
    target.venueName = null;
    target.venueGrade = null;
    target.title = null;
    target.venueAdr = null;
    target.venueInfo = null;
    target.gyminfo = null;
    target.scrollView = null;
    target.toSelf = null;
    target.km = null;

    // Removing the listeners stops the views from holding the activity through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGyminfo.setOnClickListener(null);
    viewGyminfo = null;
    viewToSelf.setOnClickListener(null);
    viewToSelf = null;

    this.target = null;
  }
}
