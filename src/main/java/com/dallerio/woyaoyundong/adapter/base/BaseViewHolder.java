/*
 * Wraps a row view in a RecyclerView.ViewHolder and keeps its own reference to it, so BaseAdapter
 * can attach click listeners through getView.
 */
package com.dallerio.woyaoyundong.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private View view;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
