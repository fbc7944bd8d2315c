/*
 * Displays integral-shop products by giving BaseAdapter the row layout, a ButterKnife-bound
 * ViewHolder and a fillItem step. fillItem takes the product at the position, makes its image
 * square at about half the screen width, and writes the name, price and point price into the row's
 * text views.
 */
package com.dallerio.woyaoyundong.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.util.ScreenUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.base.BaseAdapter;
import com.dallerio.woyaoyundong.adapter.base.BaseViewHolder;
import com.dallerio.woyaoyundong.bean.integral.IntegralProducts;
import lit.android.base.BaseActivity;

import java.util.List;

public class InterMailAdapter extends BaseAdapter<IntegralProducts.ContentEntity> {
    public InterMailAdapter(List<IntegralProducts.ContentEntity> list, BaseActivity context) {
        super(list, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitv_interalmail_item;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void fillItem(BaseViewHolder holder, int position, List<IntegralProducts.ContentEntity> list) {
        ViewHolder viewHolder = (ViewHolder) holder;

        IntegralProducts.ContentEntity data = list.get(position);

        // The image becomes a square of half the screen width minus 30 px; e.g. on a 1080 px wide
        // screen both width and height become 510.
        ViewGroup.LayoutParams params = viewHolder.background.getLayoutParams();

        params.width = (ScreenUtil.getScreenWidth(context) / 2) - 30;
        params.height = params.width;

        viewHolder.name.setText(data.getProduct_name());
        viewHolder.money.setText(data.getProduct_price());
        viewHolder.interal.setText(data.getPoint_price());

    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.rl)
        LinearLayout rl;
        @BindView(R.id.background)
        ImageView background;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.interal)
        TextView interal;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
