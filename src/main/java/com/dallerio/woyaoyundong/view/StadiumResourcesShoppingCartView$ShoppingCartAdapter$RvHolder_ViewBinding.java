package com.dallerio.woyaoyundong.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.dallerio.woyaoyundong.R;

/**
 * Assigns tvTime and tvFieldName from the holder's item view by the ids tv_time and tv_field_name.
 * The view found for each id must be a TextView.
 */
public class StadiumResourcesShoppingCartView$ShoppingCartAdapter$RvHolder_ViewBinding<T extends StadiumResourcesShoppingCartView.ShoppingCartAdapter.RvHolder>
        implements Unbinder {

    protected T target;

    public StadiumResourcesShoppingCartView$ShoppingCartAdapter$RvHolder_ViewBinding(
            T target, View source
    ) {

        this.target = target;

        target.tvTime = b.a(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFieldName =
                b.a(source, R.id.tv_field_name, "field 'tvFieldName'", TextView.class);
    }
}
