/*
 * Wires the venue fragment's views to its fields when its layout is inflated, and undoes that
 * wiring on unbind. The constructor finds each view by resource id in the source view and casts it
 * to the field's type. Five of the views also get a debounced click listener that forwards to the
 * fragment's single onClick(View). Those five views are kept in private fields so unbind can
 * detach their listeners. unbind must run after the constructor and at most once.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbemex.library.rx.pagination.refreshlayout.PaginationRefreshLayout;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.GridViewPager;
import com.dallerio.woyaoyundong.view.autoscrollviewpager.WithPointViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class VenueFragment_ViewBinding<T extends VenueFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind; once it is null, the bindings count as cleared, and unbind
     * checks for that.
     */
    protected T target;
    /**
     * Each of these keeps the raw View whose click listener was set, so unbind can still reach it
     * after the target's fields are nulled.
     */
    private View viewChooseCity;
    private View viewSearch;
    private View viewMap;
    private View viewImgSave;
    private View viewImgJifen;

    /**
     * Every lookup is required: if the source lacks one of the twelve ids, or a view has another
     * type, the call throws and names the field. target is final because the anonymous listeners
     * capture it.
     */
    public VenueFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.changeCity = Utils.findRequiredViewAsType(source, R.id.change_city, "field 'changeCity'", TextView.class);
        // The view is fetched as a plain View first, so one reference serves the cast field, the
        // listener field and setOnClickListener. The description string names both the field and
        // the method for error messages.
        View view = Utils.findRequiredView(source, R.id.chooseCity, "field 'chooseCity' and method 'onClick'");
        target.chooseCity = Utils.castView(view, R.id.chooseCity, "field 'chooseCity'", LinearLayout.class);
        this.viewChooseCity = view;
        // All five listeners call the same target.onClick, so the fragment has to tell them apart
        // by v.getId(). The debouncing listener drops repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
        this.viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.map, "field 'map' and method 'onClick'");
        target.map = Utils.castView(view, R.id.map, "field 'map'", ImageView.class);
        this.viewMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.withViewPager = Utils.findRequiredViewAsType(source, R.id.withViewPager, "field 'withViewPager'", WithPointViewPager.class);
        target.vpCategory = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'vpCategory'", GridViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PaginationRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_save, "field 'imgSave' and method 'onClick'");
        target.imgSave = Utils.castView(view, R.id.img_save, "field 'imgSave'", ImageView.class);
        this.viewImgSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_jifen, "field 'imgJifen' and method 'onClick'");
        target.imgJifen = Utils.castView(view, R.id.img_jifen, "field 'imgJifen'", ImageView.class);
        this.viewImgJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The color is resolved once, at bind time, from the source view's context.
        // ContextCompat.getColor gives the same result across API levels. It is a plain color int,
        // not a view.
        Context context = source.getContext();
        target.textColor = ContextCompat.getColor(context, R.color.title_background);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and checked, so a second unbind throws
        // IllegalStateException instead of acting again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields drops the fragment's references to this view hierarchy.
        // textColor is an int and is left as it is.
        target.changeCity = null;
        target.chooseCity = null;
        target.search = null;
        target.map = null;
        target.withViewPager = null;
        target.vpCategory = null;
        target.indicator = null;
        target.recyclerview = null;
        target.appBarLayout = null;
        target.refreshLayout = null;
        target.imgSave = null;
        target.imgJifen = null;

        // Listeners are removed so the views no longer hold anonymous listeners that capture the
        // target.
        viewChooseCity.setOnClickListener(null);
        viewChooseCity = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewMap.setOnClickListener(null);
        viewMap = null;
        viewImgSave.setOnClickListener(null);
        viewImgSave = null;
        viewImgJifen.setOnClickListener(null);
        viewImgJifen = null;

        // This is cleared last, and it is what makes any later unbind call throw.
        this.target = null;
    }
}
