/*
 * Binds SearchHistoryFragment's eight view fields by id and wires the clear button to the
 * fragment's onClick. The clear button view is kept in its own field. unbind can then remove its
 * click listener, null every field, and drop the target. unbind may be called only once.
 */
package com.dallerio.woyaoyundong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.FlowLayout.FlowLayout;
import com.dallerio.woyaoyundong.R;

@SuppressWarnings("all")
public class SearchHistoryFragment_ViewBinding<T extends SearchHistoryFragment> implements Unbinder {
    protected T target;

    private View clearHistoryView;

    public SearchHistoryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
        // The view is looked up once and used for both the typed field and the click listener.
        clearHistoryView = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
        target.clearHistoryBtn = Utils.castView(clearHistoryView, R.id.clear_history_btn, "field 'clearHistoryBtn'", ImageView.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive right after a handled one,
        // so rapid taps do not open several confirm dialogs. Each click that is let through calls
        // target.onClick with the clicked view.
        clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layoutNotice'", LinearLayout.class);
        target.ifnone = Utils.findRequiredViewAsType(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
        target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", LinearLayout.class);
        target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hotLayout'", FlowLayout.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.contentTextView = null;
        target.flowlayout = null;
        target.clearHistoryBtn = null;
        target.layoutNotice = null;
        target.ifnone = null;
        target.layoutHot = null;
        target.hotLayout = null;
        target.contentText = null;

        // Removing the listener drops the anonymous class, which holds the final target reference.
        // The view then no longer keeps the fragment reachable.
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;

        this.target = null;
    }
}
