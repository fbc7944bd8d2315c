/*
 * Fills FPRecordActivity's view fields from the inflated layout and releases them in unbind. The
 * back view is both cast into a field and given a debouncing click listener. The listener calls
 * onClick without passing the view, because that method takes no arguments. unbind throws if it is
 * called a second time.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.dallerio.woyaoyundong.R;

/**
 * Binds the back button, the list, the two total labels and the refresh layout. Back clicks go to
 * onClick.
 */
public class FPRecordActivity_ViewBinding<T extends FPRecordActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it to detect a repeat call.
     */
    protected T target;

    private View backView;

    public FPRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method so that a missing back view is reported
        // for both uses.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // Rapid repeat taps are filtered, so finish is reached once per burst.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The remaining views are only cast into fields. Only the back view gets a listener.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvFpMaxNumber = Utils.findRequiredViewAsType(source, R.id.tv_fp_maxNumber, "field 'tvFpMaxNumber'", TextView.class);
        target.tvFpFpNum = Utils.findRequiredViewAsType(source, R.id.tv_fp_fpNum, "field 'tvFpFpNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", PaginationSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind after the bindings are already cleared is treated as an error rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.recyclerview = null;
        target.tvFpMaxNumber = null;
        target.tvFpFpNum = null;
        target.refreshLayout = null;

        // Detaching the listener before dropping the view leaves no path from the view back to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
