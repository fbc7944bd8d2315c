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

/**
 * Binds the views of an ExchangeRecordActivity and wires the back button to its onclick handler.
 * The target is held so its fields can be released later.
 */
public class ExchangeRecordActivity_ViewBinding<T extends ExchangeRecordActivity> implements Unbinder {
    protected T target;

    private View backView;

    public ExchangeRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.a(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // The back view is looked up once and used both as the field and as the click source, so a
        // missing R.id.back fails here for both.
        view = Utils.a(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.b(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // Debouncing drops rapid repeat taps, so a double tap calls onclick only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.list = Utils.a(source, R.id.listView, "field 'list'", XListView.class);
        target.contentText = Utils.a(source, R.id.content_text, "field 'contentText'", TextView.class);
        target.ifnone = Utils.a(source, R.id.ifnone, "field 'ifnone'", LinearLayout.class);
    }
}
