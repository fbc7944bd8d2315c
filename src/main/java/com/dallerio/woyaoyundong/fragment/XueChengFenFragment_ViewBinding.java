/*
 * Assigns the result fragment's five view fields from the inflated layout and nulls them on
 * unbind, with no click handlers. Every id is required, so a missing view or a wrong type makes
 * the constructor throw.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.buttonView.ButtonViewViewNumber;
import com.dallerio.woyaoyundong.view.buttonView.ProgressView;

public class XueChengFenFragment_ViewBinding<T extends XueChengFenFragment> implements Unbinder {
    protected T target;

    /**
     * target is not final here because no listener captures it.
     */
    public XueChengFenFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.dayTime = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'dayTime'", TextView.class);
        target.proViewnew = Utils.findRequiredViewAsType(source, R.id.proViewnew, "field 'proViewnew'", ProgressView.class);
        target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", ButtonViewViewNumber.class);
        target.descrip = Utils.findRequiredViewAsType(source, R.id.descrip, "field 'descrip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.day = null;
        target.dayTime = null;
        target.proViewnew = null;
        target.btnView = null;
        target.descrip = null;

        this.target = null;
    }
}
