/*
 * Shows the member cards in a paged, pull-to-refresh list. An anonymous PaginationAdapter asks
 * StadiumService.getTenantCards for each page number and size. It fills one item_member_card row
 * per card with the tenant, category, card number and formatted balance. The adapter is attached
 * to the RecyclerView with a vertical LinearLayoutManager and then given its params.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.entity.TenantCardEntity;
import com.dallerio.woyaoyundong.util.MoneyFormat;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.trello.rxlifecycle.android.ActivityEvent;

import lit.android.base.BaseActivity;

import rx.Observable;

/**
 * Lists the user's member cards page by page.
 */
public class CardActivity extends BaseActivity {

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card);
        pageName = "我的会员卡";
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        PaginationSwipeRefreshLayout refreshLayout = findViewById(R.id.refreshlayout);
        // The type arguments are this activity's lifecycle events, the row item, Void params and
        // the row holder type; Void has no value but null, so setParams(null) at the end is the
        // only way to supply params.
        new PaginationAdapter<ActivityEvent, TenantCardEntity, Void, BaseViewHolder>(R.layout.item_member_card, this, refreshLayout) {
            @Override
            public Observable<Pagination<TenantCardEntity>> fetchPage(int pageNo, int pageSize, Void aVoid) {
                // pageNo and pageSize come from the adapter and pass unchanged to the request; the
                // Void argument is not used.
                return ServiceFactory.getCachedService(StadiumService.class).getTenantCards(pageNo, pageSize).map(new ResultFunc<Pagination<TenantCardEntity>>());
            }

            @Override
            protected void convert(BaseViewHolder helper, TenantCardEntity card) {
                helper.setText(R.id.card_tenant, card.getTenantName())
                        .setText(R.id.card_name, card.getCategoryName())
                        .setText(R.id.card_no, "卡号：" + card.getCardNo())
                        .setText(R.id.card_balance, "余额：" + MoneyFormat.formatYuan(card.getBalance()));
            }
        }.bindRecyclerView(recyclerView, new LinearLayoutManager(this)).setParams(null);
    }
}
