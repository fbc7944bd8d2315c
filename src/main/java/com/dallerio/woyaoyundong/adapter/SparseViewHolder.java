/*
 * Caches child views of an item view by id in a SparseArray, so repeated getView calls for one id
 * run findViewById only once.
 */
package com.dallerio.woyaoyundong.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 继承自ViewHolder，用于返回view
 */
class SparseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    SparseViewHolder(View itemView) {

        super(itemView);

        this.views = new SparseArray<>();
    }

    View getView(int viewId) {

        View view = views.get(viewId);

        // An id not found in the row stores null, so its lookup is repeated on each later call.
        if (view == null) {

            view = this.itemView.findViewById(viewId);

            views.put(viewId, view);
        }

        return view;
    }
}
