package com.dallerio.woyaoyundong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView Adapter base class
 * 支持点击事件
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<T> items;
    private int layoutResId;

    /**
     * item的点击事件
     */
    public OnItemClickListener clickListener;

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int i);
    }

    /**
     * 构造函数
     *
     * @param context   context
     * @param items     data source
     * @param layoutResId item layout resId
     */
    BaseRecyclerAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    /**
     * 获取item个数
     *
     * @return item count
     */
    @Override
    public int getItemCount() {
        // Reads the list the caller passed in, so changes made to that list show up here after a
        // notify call.
        return items.size();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateHolder, so this cast always holds unless a subclass
        // overrides the creation step.
        bindHolder((SparseViewHolder) holder, position);
    }

    /**
     * 设置item点击事件
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 绑定ViewHolder
     *
     * @param viewHolder ViewHolder
     * @param position   position
     */
    public void bindHolder(SparseViewHolder viewHolder, int position) {
        // The position is stored as the item view's tag so that onClick can report which row was
        // tapped without keeping a reference to the holder.
        viewHolder.itemView.setTag(position);
        convert(viewHolder, items.get(position), position);
    }

    /**
     * 将数据绑定到view
     *
     * @param holder   holder
     * @param item     items
     * @param position position
     */
    protected abstract void convert(SparseViewHolder holder, T item, int position);

    /**
     * 构造viewHolder
     *
     * @param parent   viewGroup
     * @param viewType viewType
     * @return holder
     */
    public SparseViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the view itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        // One adapter instance is the click listener for every row; rows are told apart by their
        // tag alone.
        itemView.setOnClickListener(this);

        return new SparseViewHolder(itemView);
    }

 /*
 * 实现view的点击事件
 * @param view the clicked view
 */

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The tag holds the position from the last bind, so it stays correct only while the
            // rows are re-bound after inserts or removals.
            clickListener.onItemClick(this, view, (Integer) view.getTag());
        }
    }
}
