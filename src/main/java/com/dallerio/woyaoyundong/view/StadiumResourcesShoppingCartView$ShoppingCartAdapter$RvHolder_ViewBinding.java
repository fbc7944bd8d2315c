/*
 * Assigns the cart holder's two text fields from views found by id in a row's layout, and clears
 * them again on unbind.
 */
package com.dallerio.woyaoyundong.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class StadiumResourcesShoppingCartView$ShoppingCartAdapter$RvHolder_ViewBinding<T extends StadiumResourcesShoppingCartView.ShoppingCartAdapter.RvHolder>
        implements Unbinder {

    protected T target;

    public StadiumResourcesShoppingCartView$ShoppingCartAdapter$RvHolder_ViewBinding(
            T target, View source
    ) {

        this.target = target;

        // The lookup fails with an exception naming the quoted field if the id is missing or the
        // view is of another type.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFieldName =
                Utils.findRequiredViewAsType(source, R.id.tv_field_name, "field 'tvFieldName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once: it nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.tvFieldName = null;

        this.target = null;
    }
}
