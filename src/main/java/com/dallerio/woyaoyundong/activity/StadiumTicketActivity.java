/*
 * Lets the user pick a quantity of one ticket type for a stadium item and then go on to order
 * confirmation. initArgs reads the item from the intent, and initView fetches its tickets.
 * showTickets builds one row per ticket with add and reduce buttons. Each tap goes through
 * changeTicketCount, which updates ticketCounts and calls refreshTotal to rebuild selectedTickets
 * and the price. The commit button hands selectedTickets to the next screen as a sticky EventBus
 * event.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.ThrottledClickListener;
import com.selbemex.library.util.ScreenUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureTicketActivity;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.model.entity.StadiumTicketEntity;
import com.dallerio.woyaoyundong.model.vo.StadiumInfoVO;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 场地票务
 */

public class StadiumTicketActivity extends BaseActivity {

    /**
     * Bottom margin for each ticket row, 10 dp converted to pixels in initArgs.
     */
    private int ticketMargin;
    private StadiumInfoVO stadiumInfo;
    /**
     * Quantity per ticket. showTickets seeds every loaded ticket with 0, which changeTicketCount
     * relies on because it unboxes the stored count.
     */
    private Map<StadiumTicketEntity, Integer> ticketCounts = new HashMap<>();
    /**
     * Only the tickets whose count is above zero, rebuilt from ticketCounts by refreshTotal; the
     * commit button sends this map on.
     */
    private Map<StadiumTicketEntity, Integer> selectedTickets = new HashMap<>();

    @BindView(R.id.ll_payment)
     LinearLayout llPayment;
    @BindView(R.id.ll_tickets)
     LinearLayout llTickets;
    @BindView(R.id.title)
     TextView title;
    @BindView(R.id.tv_commit)
      TextView tvCommit;
    @BindView(R.id.tv_price)
     TextView tvPrice;
    /**
     * Sum of price times count, in the same hundredths as the ticket prices.
     */
    int totalPrice;

    private void increaseTicket(StadiumTicketEntity ticket, TextView ticketCountView, final View ticketItemLayout, View view) {
        changeTicketCount(true, ticket, ticketCountView, ticketItemLayout);
    }

    private void decreaseTicket(StadiumTicketEntity ticket, TextView ticketCountView, final View ticketItemLayout, View view) {
        changeTicketCount(false, ticket, ticketCountView, ticketItemLayout);
    }

    /**
     * Applies one step to a ticket's count, then decides whether the rows' enabled states change.
     * Adding is refused with a toast while a different ticket is selected. On adding, canChange is
     * read before refreshTotal, so it is true only for the first selection, and that disables
     * every other row. On removing, canChange is taken after refreshTotal, so it is true only when
     * this count reached 0 and the ticket left selectedTickets; that re-enables all rows. Removing
     * from a count already at 0 changes nothing.
     */
    private void changeTicketCount(boolean increase, StadiumTicketEntity ticket, TextView ticketCountView, final View ticketItemLayout) {
        boolean canChange;
        //增加一个票
        if (increase) {
            //只有选中一种类型的票才可以多选，选中其他类型的票将忽略
            if (selectedTickets.size() != 0 && !selectedTickets.containsKey(ticket)) {
                canChange = false;
                showToast("一个订单只能选择一种票券哦");
            } else {
                //只有第一次才可以改变
                canChange = selectedTickets.size() == 0;
                Integer count = ticketCounts.get(ticket);
                ticketCounts.put(ticket, count+1);
                ticketCountView.setText("" + ticketCounts.get(ticket));
                refreshTotal();
            }
            //减少一个票
        } else {
            Integer count = ticketCounts.get(ticket);
            // A count at 0 is left as is, so counts never go negative.
            canChange = count > 0;
            if (canChange) {
                ticketCounts.put(ticket, count-1);
                ticketCountView.setText("" + ticketCounts.get(ticket));
                refreshTotal();
                //如果是选中的票，减少为0后，还可以选择其他票，否则必须逐个取消票
                canChange = !selectedTickets.containsKey(ticket);
            }
        }

        if (!canChange) {
            return;
        }

        for (int i = 0; i < llTickets.getChildCount(); i++) {
            View child = llTickets.getChildAt(i);
            //一旦选择，禁用其他类型的票
            if (increase) {
                child.setEnabled(child == ticketItemLayout);
            } else {
                child.setEnabled(true);
            }
        }

    }

    /**
     * Rebuilds the list from scratch and resets each given ticket's count to 0.
     */
    private void showTickets(List<StadiumTicketEntity> tickets) {
        llTickets.removeAllViews();
        for (final StadiumTicketEntity ticket : tickets) {
            ticketCounts.put(ticket, 0);

            // The row is inflated without a parent, so it has no layout params until addView gives
            // it the container's defaults; the margin cast below must therefore come after
            // addView.
            View ticketItem = getLayoutInflater().inflate(R.layout.layout_item_ticket, null);
            TextView ticketName = ticketItem.findViewById(R.id.tv_ticket_name);
            TextView ticketPrice = ticketItem.findViewById(R.id.tv_ticket_price);
            TextView ticketTime = ticketItem.findViewById(R.id.tv_ticket_time);
            final TextView ticketCountView = ticketItem.findViewById(R.id.tv_ticket_book_count);

            ticketName.setText(ticket.ticketName);
            // Prices are in hundredths: 2550 shows as ￥25.5.
            ticketPrice.setText("￥" + (ticket.price / 100.0));
            // Shows all day only when both times are empty; otherwise they are joined, e.g. 09:00
            // and 18:00 give 限09:00-18:00.
            ticketTime.setText(TextUtils.isEmpty(ticket.entranceBeginTime) && TextUtils.isEmpty(ticket.entranceEndTime) ? "全天" : "限" + ticket.entranceBeginTime + "-" + ticket.entranceEndTime);
            ticketCountView.setText("0");

            llTickets.addView(ticketItem);

            View btnReduce = ticketItem.findViewById(R.id.reduce);
            View btnAdd = ticketItem.findViewById(R.id.add);

            btnReduce.setOnClickListener(new ThrottledClickListener(v -> decreaseTicket(ticket, ticketCountView, ticketItem, v), 350));

            btnAdd.setOnClickListener(new ThrottledClickListener(v -> increaseTicket(ticket, ticketCountView, ticketItem, v), 350));

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ticketItem.getLayoutParams();
            layoutParams.bottomMargin = ticketMargin;

        }

        // Margins were set after the rows were added, so a new layout pass is requested to apply
        // them.
        llTickets.requestLayout();

    }


    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activitv_ticket_v3);
        ButterKnife.bind(this);
        ticketMargin = ScreenUtil.dpToPx(this, 10.0f);
        llPayment.setEnabled(false);
        StadiumInfoVO stadiumInfoVO = getIntent().getParcelableExtra("stadium_item_info_vo");

        // Without an item id there is nothing to load, so the screen closes.
        if (stadiumInfoVO == null || TextUtils.isEmpty(stadiumInfoVO.getStadiumItemId())) {
            finish();
        } else {
            this.stadiumInfo = stadiumInfoVO;
            title.setText(stadiumInfoVO.getStadiumItemName());
        }
    }

    public void finish(View view) {
        finish();
    }


    @Override
    protected void initView() {

        showDefaultLoading();

        // Loads the tickets by both stadium id and item id, retrying on timeout within this
        // activity's lifecycle; onFinally dismisses the loading view shown above.
        ServiceFactory.getCachedService(StadiumService.class)
                .getStadiumTickets(stadiumInfo.getStadiumId(), stadiumInfo.getStadiumItemId())
                .map(new ResultFunc<Pagination<StadiumTicketEntity>>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<Pagination<StadiumTicketEntity>>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Pagination<StadiumTicketEntity> stadiumTicketPagination) {
                        showTickets(stadiumTicketPagination.getDataList());
                    }
                });

    }

    @Override
    protected void initListener() {

        // throttleFirst keeps the first tap and drops taps for the next 1111 ms, so a quick double
        // tap opens one order screen.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCommit).throttleFirst(1111, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A selection is checked before login, and a user who is not logged in is
                        // sent to LoginActivity with the selection kept.
                        if (selectedTickets.isEmpty()) {
                            showToast("请选择票券！");
                            return;
                        }

                        if (!AppInfoInvoker.instance.isLoggedIn()) {
                            openActivity(LoginActivity.class);
                            return;
                        }

                        // Posted sticky before the next activity starts, so the selection is still
                        // delivered when that screen registers afterwards.
                        EventBus.getDefault().postSticky(selectedTickets);

                        Intent intent = new Intent(StadiumTicketActivity.this, OrderSureTicketActivity.class);
                        intent.putExtra("stadium_item_info_vo", stadiumInfo);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Recomputes selectedTickets and totalPrice from ticketCounts, skipping zero counts. For
     * example, 2 of a ticket priced 2550 give 5100, shown as ￥51.0. Payment is enabled only when
     * something is selected.
     */
    private void refreshTotal() {
        selectedTickets.clear();
        totalPrice = 0;
        for (Map.Entry<StadiumTicketEntity, Integer> entry : ticketCounts.entrySet()) {
            StadiumTicketEntity ticket = entry.getKey();
            Integer count = entry.getValue();

            if (count <= 0) {
                continue;
            }
            totalPrice += ticket.price * count;
            selectedTickets.put(ticket, count);
        }

        tvPrice.setText("￥" + (totalPrice / 100.0));
        llPayment.setEnabled(selectedTickets.size() > 0);
    }

}
