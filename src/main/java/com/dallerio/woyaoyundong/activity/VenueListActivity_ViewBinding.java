/*
 * Connects VenueListActivity's fields to its layout by looking up thirteen views and reading the
 * title_background color into textColor. It attaches one debounced listener that calls
 * target.onClick to back, the choose bar, choose, sort and district. Those five views are kept in
 * clickViews so unbind can remove exactly the listeners it added, then clear the fields and the
 * target. A lookup throws when an id is missing, and unbind runs only once.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefreshLayout;

/**
 * Binds the filter bar, the filter menu and the paged list of VenueListActivity; the bar's tabs,
 * the menu's shade and back go to onClick.
 */
public class VenueListActivity_ViewBinding<T extends VenueListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the views that got a click listener, so unbind clears the same set.
   */
  private View[] clickViews;

  public VenueListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.chooseView = Utils.findRequiredViewAsType(source, R.id.choose_view, "field 'chooseView'", LinearLayout.class);
    target.chooseLeft = Utils.findRequiredViewAsType(source, R.id.choose_left, "field 'chooseLeft'", LinearLayout.class);
    target.chooseRight = Utils.findRequiredViewAsType(source, R.id.choose_right, "field 'chooseRight'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", TextView.class);
    target.districtBg = Utils.findRequiredViewAsType(source, R.id.district_bg, "field 'districtBg'", ImageView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
    target.sortbg = Utils.findRequiredViewAsType(source, R.id.sort_bg, "field 'sortbg'", ImageView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", TextView.class);
    target.chooseBg = Utils.findRequiredViewAsType(source, R.id.choose_bg, "field 'chooseBg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PaginationRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Built from the target's fields, so it must come after every lookup above; building it
    // earlier would put nulls in the array.
    clickViews = new View[]{target.back, target.chooseView, target.choose, target.sort, target.district};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five views share target.onClick, which receives the clicked view; chooseLeft,
          // chooseRight and the other lookups get no listener.
          target.onClick(p0);
        }
      });
    }

    Context context = source.getContext();
    // textColor is a resolved color int, not a view, so unbind leaves it in place.
    target.textColor = ContextCompat.getColor(context, R.color.title_background);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.chooseView = null;
    target.chooseLeft = null;
    target.chooseRight = null;
    target.title = null;
    target.district = null;
    target.districtBg = null;
    target.sort = null;
    target.sortbg = null;
    target.choose = null;
    target.chooseBg = null;
    target.back = null;
    target.refreshLayout = null;
    target.recyclerview = null;

    this.target = null;
  }
}
