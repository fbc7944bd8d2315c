/*
 * Keeps the cart of selected field slots in step with the cart view and reports each change to one
 * listener. Taps arrive through offer and selectBlock, which add or remove a slot and then always
 * call onDelivered so the caller can redraw. The view is the only store of selected slots.
 * addListener must run before offer, selectBlock or reset, since they call the listener without a
 * null check.
 */
package com.dallerio.woyaoyundong.model.cart.presenter;

import com.dallerio.woyaoyundong.model.account.callback.Dispatcher;
import com.dallerio.woyaoyundong.model.account.callback.Listener;
import com.dallerio.woyaoyundong.model.account.callback.Payload;
import com.dallerio.woyaoyundong.model.bean.FieldResource;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.view.ResourcesBlockView;
import com.dallerio.woyaoyundong.view.StadiumResourcesShoppingCartView;

import java.util.ArrayList;
import java.util.List;

/** 购物车presenter**/
public class ShoppingCartPresenter implements Dispatcher {
    private StadiumResourcesShoppingCartView cartView;
    private Listener<ResourcesBlockView, CreateStadiumResourceOrder> callback;
    private int maxGoods;

    public ShoppingCartPresenter(StadiumResourcesShoppingCartView cartView, int maxGoods) {
        this.cartView = cartView;
        this.maxGoods = maxGoods;
    }

    /**
     * The built order is handed to the listener through onError; the commit action wired in
     * addListener calls this.
     */
    private void submitOrder(Listener listener, Void aVoid) {
        listener.onError(buildOrder());
    }

    @Override
    public void reset() {
        cartView.clearCart();
        callback.onStart();
    }

    @Override
    public void addListener(Listener callback) {
        this.callback = callback;
        cartView.setOrderCommitAction(aVoid -> submitOrder(callback, aVoid));
    }

    public void addItem(ResourcesBlockView view) {
        // With maxGoods 4 and four slots already in the cart, the slot is not added and
        // onCompleted fires instead; maxGoods 0 rejects every add.
        if (getSelectedBlocks().size() < maxGoods) {
            cartView.addGoods(view);
            if (null != callback) {
                callback.onNext(view);
            }
        } else {
            if (null != callback) {
                callback.onCompleted();
            }
        }

    }

    @Override
    public boolean offer(Payload bean) {
        return selectBlock((ResourcesBlockView) bean);
    }

    /**
     * 构建订单
     **/
    public CreateStadiumResourceOrder buildOrder() {
        List<CreateStadiumResourceOrder.OrderDetailFieldBean> beanList = new ArrayList<>();
        List<ResourcesBlockView> selectedBlocks = cartView.getGoods();
        FieldResource fieldBlock;
        for (ResourcesBlockView block : selectedBlocks) {
            fieldBlock = block.getBean();
            // Only the field id, name, date and start and end times are copied, not price or
            // status; an empty cart yields an order with an empty list.
            beanList.add(new CreateStadiumResourceOrder.OrderDetailFieldBean(fieldBlock.field_id,
                    fieldBlock.fieldName, fieldBlock.period_date, fieldBlock.start_period, fieldBlock.end_period));
        }
        return new CreateStadiumResourceOrder(beanList);
    }

    public void removeItem(ResourcesBlockView view) {
        cartView.removeGoods(view);
        if (null != callback) {
            callback.onSubscribe(view);
        }
    }

    public List<ResourcesBlockView> getSelectedBlocks() {
        return cartView.getGoods();
    }

    public boolean selectBlock(ResourcesBlockView view) {
        FieldResource fieldBlock = view.getBean();
        if (fieldBlock.isAvailable()) {
            // state 3 adds and state 4 removes; any other state, or a slot whose status is not
            // "free", leaves the cart unchanged.
            if (view.state == 3) {
                addItem(view);
            } else if (view.state == 4) {
                removeItem(view);
            }
        }
        // 为了更新UI
        callback.onDelivered(view);
        return true;
    }
}
