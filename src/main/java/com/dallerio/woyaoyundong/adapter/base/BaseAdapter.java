/*
 * Adapts a list of items to a RecyclerView and leaves the row layout, the holder type and the
 * filling of each row to subclasses. RecyclerView calls onCreateViewHolder, which inflates the
 * subclass's layout through inflateViewHolder and wraps it with createViewHolder. onBindViewHolder
 * then casts the holder and passes it to bindItem, which attaches a click listener and calls
 * fillItem. A click reaches the registered OnItemClickListener only if more than clickInterval
 * milliseconds have passed since the last accepted click. That click time is shared by every row.
 */
package com.dallerio.woyaoyundong.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<ItemDataType>
        extends RecyclerView.Adapter {
    public String     tag = "BaseAdapter";
    protected int layoutId;
    public lit.android.base.BaseActivity context;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The constructor replaces this empty list with the caller's list reference, so getItemCount
     * reports the size of the caller's list.
     */
    protected List<ItemDataType> dataList = new ArrayList<>();

    public BaseAdapter(List<ItemDataType> dataList, lit.android.base.BaseActivity context) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract int getLayoutId();

    public abstract BaseViewHolder createViewHolder(View view);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId is read again on every inflation and viewType is not used, so every row gets
        // the same layout.
        layoutId = getLayoutId();
        // Passing false for attachToRoot lets RecyclerView add the view itself, while parent still
        // supplies its layout params.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder, position);
    }

    /**
     * A new listener is attached on every bind, replacing the one from the view's previous
     * binding, so the position it reports always matches the current binding.
     */
    public void bindItem(final BaseViewHolder holder, final int position) {
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // ignore repeated clicks within clickInterval milliseconds
                    long cur = System.currentTimeMillis();
                    // With clickInterval 1000, an accepted click at 5000 ms sets lastClickTime. A
                    // click at 5800 is dropped because 800 is not above 1000, and a click at 6001
                    // passes.
                    if (cur - lastClickTime > clickInterval) {
                        lastClickTime = cur;
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });
        fillItem(holder, position, dataList);
    }

    public abstract void fillItem(BaseViewHolder holder, int position, List<ItemDataType> dataList);

    /**
     * While it is null, clicks are ignored and lastClickTime is not updated.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private long        lastClickTime = 0;
    /**
     * It is protected so that subclasses can change the debounce window. A value of 0 still drops
     * clicks landing in the same millisecond.
     */
    protected int       clickInterval = 1000;
}
