/*
 * Connects ActivityCheckBody's layout views to its fields and sends clicks on six of them to its
 * onclick method, and unbind reverses this. The constructor looks up each required view by id and
 * fails with the field name if the view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which ignores rapid repeated clicks. Each clickable view is also kept
 * in a field of this class so unbind can detach its listener later. The expected order is to
 * construct once and then unbind once.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbemex.library.ui.NoScrollViewPager;
import com.dallerio.woyaoyundong.R;

public class ActivityCheckBody_ViewBinding<T extends ActivityCheckBody> implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener; the same pattern holds for the five view fields
     * below.
     */
    private View backView;

    private View shareView;

    private View tizhiView;

    private View xueyaView;

    private View chengfenView;

    private View chufangView;

    public ActivityCheckBody_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // A view that is both a field and a click source is fetched untyped first, so one lookup
        // serves both, and is then cast for the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // All six listeners call the same onclick, which tells the views apart by id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onclick'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        shareView = view;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tizhi, "field 'tvTizhi' and method 'onclick'");
        target.tvTizhi = Utils.castView(view, R.id.tv_tizhi, "field 'tvTizhi'", TextView.class);
        tizhiView = view;
        tizhiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xueya, "field 'tvXueya' and method 'onclick'");
        target.tvXueya = Utils.castView(view, R.id.tv_xueya, "field 'tvXueya'", TextView.class);
        xueyaView = view;
        xueyaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chengfen, "field 'tvChengfen' and method 'onclick'");
        target.tvChengfen = Utils.castView(view, R.id.tv_chengfen, "field 'tvChengfen'", TextView.class);
        chengfenView = view;
        chengfenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_chufang, "field 'tvChufang' and method 'onclick'");
        target.tvChufang = Utils.castView(view, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
        chufangView = view;
        chufangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views.
        target.title = null;
        target.back = null;
        target.tvShare = null;
        target.tvTizhi = null;
        target.tvXueya = null;
        target.tvChengfen = null;
        target.indicator = null;
        target.mViewpager = null;
        target.tvChufang = null;

        // Each listener is removed before its reference is dropped, so a click arriving after
        // unbind no longer reaches the target.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        tizhiView.setOnClickListener(null);
        tizhiView = null;
        xueyaView.setOnClickListener(null);
        xueyaView = null;
        chengfenView.setOnClickListener(null);
        chengfenView = null;
        chufangView.setOnClickListener(null);
        chufangView = null;

        this.target = null;
    }
}
