/*
 * Binds the reading fragment's eight view fields and routes taps on the description view to the
 * fragment's onclick. unbind nulls the fields, removes that one listener and can run only once.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.buttonView.ButtonViewViewNumber;

public class XueYaFreagment_ViewBinding<T extends XueYaFreagment> implements Unbinder {
    protected T target;
    private View viewDescrip;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public XueYaFreagment_ViewBinding(final T target, View source) {
        this.target = target;

        target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", ButtonViewViewNumber.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.dayTime = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'dayTime'", TextView.class);
        target.number1 = Utils.findRequiredViewAsType(source, R.id.number_1, "field 'number1'", TextView.class);
        target.number2 = Utils.findRequiredViewAsType(source, R.id.number_2, "field 'number2'", TextView.class);
        // The description view is fetched as a plain View so the same reference can be stored in
        // viewDescrip and used to clear its listener later.
        View view = Utils.findRequiredView(source, R.id.descrip, "field 'descrip' and method 'onclick'");
        target.descrip = Utils.castView(view, R.id.descrip, "field 'descrip'", TextView.class);
        this.viewDescrip = view;
        // The listener forwards to the package-private onclick, which works because both classes
        // share a package. The debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvNumberT1 = Utils.findRequiredViewAsType(source, R.id.tv_number_t1, "field 'tvNumberT1'", TextView.class);
        target.tvNumberT2 = Utils.findRequiredViewAsType(source, R.id.tv_number_t2, "field 'tvNumberT2'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnView = null;
        target.day = null;
        target.dayTime = null;
        target.number1 = null;
        target.number2 = null;
        target.descrip = null;
        target.tvNumberT1 = null;
        target.tvNumberT2 = null;

        // The listener is detached before the reference is dropped, so the view stops holding a
        // listener that captures the target.
        viewDescrip.setOnClickListener(null);
        viewDescrip = null;

        this.target = null;
    }
}
