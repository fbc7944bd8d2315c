/*
 * Shows the user's credit-point total and a two-column grid of products that can be bought with
 * points. initArgs sets the layout and binds the views, and initView then builds the header and
 * grid, fills the total from the user info stored in AccountManager, and asks the server for the
 * product list. The list arrives asynchronously and is appended to the products list that the
 * adapter reads. Tapping a grid item posts that product as a sticky EventBus event and then opens
 * MailActivity, which receives it when it registers.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.InterMailAdapter;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.integral.IntegralProducts;
import com.dallerio.woyaoyundong.model.account.AccountManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.java.net.HttpRunnable2;

import org.greenrobot.eventbus.EventBus;

public class InteralMailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.xlist)
    RecyclerView xlist;
    TextView totalText;
    InterMailAdapter adapter;
    /**
     * Shared with the adapter by reference: the adapter is built over this same list, so appending
     * here and then calling notifyDataSetChanged is how loaded products appear.
     */
    List<IntegralProducts.ContentEntity> products = new ArrayList<>();
    View headView;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activitv_interalmail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The header goes above the grid.
        headView = LayoutInflater.from(this).inflate(R.layout.activitv_interalmail_head, null, false);
        ((ViewGroup) xlist.getParent()).addView(headView, 1);
        totalText = headView.findViewById(R.id.tv_total);
        // The adapter starts with an empty list; the products are added when they arrive.
        adapter = new InterMailAdapter(products, InteralMailActivity.this);
        adapter.setOnItemClickListener(new InterMailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sticky, so EventBus holds the product until MailActivity registers and its
                // sticky subscriber receives it; posting before openActivity keeps that order.
                EventBus.getDefault().postSticky(products.get(position));
                openActivity(MailActivity.class);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xlist.setLayoutManager(layoutManager);
        xlist.setAdapter(adapter);
        // String.valueOf turns the point count into text, so setText is not handed a bare number
        // that it could read as a resource id.
        totalText.setText(String.valueOf(AccountManager.getInstance().getUserInfo().getUser().getAccount().getCreditPoint()));
        AppInfoInvoker.instance.getProducts(this, new HttpRunnable2() {
            @Override
            public void onSuccess(Object result) throws ParseException {
                super.onSuccess(result);
                products.addAll(JsonUtil.fromJson(result.toString(), IntegralProducts.class).getContent());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
