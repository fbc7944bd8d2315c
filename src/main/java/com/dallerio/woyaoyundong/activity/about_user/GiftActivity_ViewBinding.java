/*
 * Fills GiftActivity's view fields from the inflated layout and connects the back button and the
 * choose bar to its onClick method. onClick tells the two apart by view id. Both clickable views
 * are kept so that unbind can detach their listeners. The constructor must run first, and unbind
 * may run only once.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

import lit.android.view.refresh.XListView;

public class GiftActivity_ViewBinding<T extends GiftActivity> implements Unbinder {
    protected T target;

    /**
     * backView and isShowChooseView are kept only so that unbind can clear their listeners.
     */
    private View backView;

    private View isShowChooseView;

    public GiftActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XListView.class);
        View view;
        // The local view variable is reused for the second clickable view, so each listener is
        // attached right after its own lookup.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed through so that onClick can switch on its id.
                target.onClick(v);
            }
        });
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.isShowChoose, "field 'isShowChoose' and method 'onClick'");
        target.isShowChoose = Utils.castView(view, R.id.isShowChoose, "field 'isShowChoose'", TextView.class);
        isShowChooseView = view;
        // A separate debounced listener means rapid taps on the choose bar post only one event
        // before the screen closes.
        isShowChooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.back = null;
        target.contentText = null;
        target.isShowChoose = null;
        target.ifnone = null;

        // Both listeners refer to target, so each is removed before its view reference is dropped.
        backView.setOnClickListener(null);
        backView = null;
        isShowChooseView.setOnClickListener(null);
        isShowChooseView = null;

        this.target = null;
    }
}
