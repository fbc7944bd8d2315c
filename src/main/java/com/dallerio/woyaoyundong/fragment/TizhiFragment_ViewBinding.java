/*
 * Binds TizhiFragment's six view fields to views found in the given source view and clears them
 * again on unbind. Each lookup goes through ButterKnife's Utils, which throws if an id is missing
 * from the layout or the view has the wrong type.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class TizhiFragment_ViewBinding<T extends TizhiFragment> implements Unbinder {
    protected T target;

    public TizhiFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.descripet = Utils.findRequiredViewAsType(source, R.id.descripet, "field 'descripet'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.recyleView, "field 'listView'", ListView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.dayTime = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'dayTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    }

    /**
     * Nulls all six view fields so the fragment no longer holds views after its view is gone. The
     * target reference itself stays set.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNumber = null;
        target.descripet = null;
        target.listView = null;
        target.day = null;
        target.dayTime = null;
        target.llTime = null;
    }
}
