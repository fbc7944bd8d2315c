/*
 * A cart panel that lists selected ResourcesBlockView slots in a four-column grid and shows their
 * total price. addGoods and removeGoods set the block's state, change the adapter's list and then
 * recompute the summary. The summary shows the tips view when the cart is empty, and otherwise the
 * order view with the summed price. Tapping a cart cell removes that slot through the same path,
 * via the adapter's remove listener. getGoods returns the adapter's own list, so callers see its
 * live contents.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.util.LayoutTransitionUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.bean.FieldResource;
import com.dallerio.woyaoyundong.util.MoneyFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class StadiumResourcesShoppingCartView extends LinearLayout {

    @BindView(R.id.rv_cart)
    RecyclerView rvCart;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_payment)
    LinearLayout llPayment;

    @BindView(R.id.rl_tips)
    LinearLayout rlTips;
    private Context context;
    @BindView(R.id.ll_order_view)
    LinearLayout llOrderView;
    private ShoppingCartAdapter adapter;

    public StadiumResourcesShoppingCartView(Context context) {
        this(context, null);
    }

    public StadiumResourcesShoppingCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StadiumResourcesShoppingCartView(
            Context context, AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation has to come before binding, because bind looks up the bound fields in the
        // layout just added to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_shopping_cart, this);
        LayoutTransitionUtil.setupLayoutTransition(context, this);
        ButterKnife.bind(this);
        // This needs rvCart, which the bind call above sets.
        initRecyclerView();
    }

    /**
     * Maps the tapped cell's adapter position back to its block and goes through removeGoods, so
     * the block's state is reset as well as the list.
     */
    private void handleItemRemove(View view, int pos) {
        removeGoods(getGoods().get(pos));
    }

    private void initRecyclerView() {
        final int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(
                context,
                spanCount,
                GridLayoutManager.VERTICAL,
                false
        );

        rvCart.setLayoutManager(layoutManager);
        TextView defaultBlockView = new TextView(context);
        defaultBlockView.setGravity(Gravity.CENTER);
        adapter = new ShoppingCartAdapter();
        // This must be set before setAdapter creates holders, because createHolder only attaches
        // click handling when a listener is already present.
        adapter.setRemoveListener(this::handleItemRemove);
        rvCart.setAdapter(adapter);
    }

    /**
     * Recomputes the panel from the adapter's list; it runs after every add, remove and clear so
     * the total never lags the list.
     */
    private void updateSummary() {
        List<ResourcesBlockView> goods = getGoods();
        if (goods == null || goods.size() <= 0) {
            llOrderView.setVisibility(GONE);
            rlTips.setVisibility(VISIBLE);
        } else {
            rlTips.setVisibility(GONE);
            llOrderView.setVisibility(VISIBLE);
            long prices = 0;
            for (ResourcesBlockView view : goods) {
                // This sums the long price of every slot's bean and passes the total to
                // formatYuan. For example, slots priced 5000 and 3000 give 8000.
                prices += view.getBean().price;
            }
            tvPrice.setText(MoneyFormat.formatYuan(prices));
            llPayment.setEnabled(adapter.getItemCount() > 0);
        }
    }

    public void clearCart() {
        adapter.clearGoods();
        updateSummary();
    }

    public void addGoods(ResourcesBlockView resourcesBlockView) {
        // Marks the block with state 4 before it joins the cart.
        resourcesBlockView.setState(4);
        adapter.addGoods(resourcesBlockView);
        updateSummary();
    }

    public void removeGoods(ResourcesBlockView resourcesBlockView) {
        // Sets the block back to state 3, the same state StadiumResourcesView gives a slot whose
        // status is "free".
        resourcesBlockView.setState(3);
        adapter.removeGoods(resourcesBlockView);
        updateSummary();
    }

    public List<ResourcesBlockView> getGoods() {
        return adapter.getGoods();
    }

    /**
     * With throttleFirst, a tap that is delivered drops any further taps on the commit button for
     * the next second.
     */
    public void setOrderCommitAction(Action1<Void> onClickListener) {
        com.jakewharton.rxbinding.view.RxView.clicks(tvCommit)
              .throttleFirst(1L, TimeUnit.SECONDS)
              .subscribe(onClickListener);
    }

    static class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.RvHolder> {

        private ShoppingCartAdapter.RemoveListener removeListener;

        public interface RemoveListener {
            void onRemove(View v, int pos);
        }

        private List<ResourcesBlockView> goods = new ArrayList<>();


        @Override public int getItemCount() {
            return goods.size();
        }

        @Override public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(RvHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * The first item triggers a full refresh and later items animate in at the end of the
         * list.
         */
        public void addGoods(ResourcesBlockView rb) {
            goods.add(rb);
            if (goods.size() != 1) {
                notifyItemInserted(goods.size() - 1);
            } else {
                notifyDataSetChanged();
            }
        }

        /**
         * Shows the slot's start and end periods joined by a dash, along with the field name that
         * StadiumResourcesView copied onto the bean.
         */
        public void bindHolder(RvHolder rvHolder, int pos) {
            ResourcesBlockView cartItem = goods.get(pos);
            FieldResource bean = cartItem.getBean();
            rvHolder.tvTime.setText(bean.start_period + "-" + bean.end_period);
            rvHolder.tvFieldName.setText(bean.fieldName);
        }

        public void setRemoveListener(ShoppingCartAdapter.RemoveListener removeListener) {
            this.removeListener = removeListener;
        }

        /**
         * The block must already be in the cart, because its index is looked up by equality.
         * Removing the last item triggers a full refresh, while other removals animate.
         */
        public void removeGoods(ResourcesBlockView resourcesBlockView) {
            int pos = goods.indexOf(resourcesBlockView);
            goods.remove(pos);
            if (goods.size() == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(pos);
            }
        }

        public RvHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_shopping_cart, null);

            RvHolder holder = new RvHolder(view);
            // The listener is captured when the holder is created, so holders made before
            // setRemoveListener never get a click handler.
            if (removeListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The position is read at click time, so it reflects removals made since
                        // the cell was bound.
                        removeListener.onRemove(v, holder.getAdapterPosition());
                    }
                });
            }
            return holder;
        }

        public List<ResourcesBlockView> getGoods() {
            return goods;
        }

        public void clearGoods() {
            goods.clear();
            notifyDataSetChanged();
        }

        static class RvHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_time)
            TextView tvTime;

            @BindView(R.id.tv_field_name)
            TextView tvFieldName;

            public RvHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
