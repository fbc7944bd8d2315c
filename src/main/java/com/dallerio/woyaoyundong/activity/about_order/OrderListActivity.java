/*
 * Shows the user's orders in three swipeable tabs, each a paged list from OrderService with its
 * own status filter. initView builds one OrderPage per entry of an ordered title-to-status map and
 * gives the pages to a ViewPager. initListener keeps the RadioGroup and the pager in step, each
 * selecting the other by index. Row buttons and taps open PayActivity or StadiumOrderInfoActivity,
 * and a ToOrderInfoWay event reruns setParams on every page. The listener code reads the pager's
 * adapter, so initView must run before initListener.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.selbemex.library.ui.pager.PageViewAdapter;
import com.selbemex.library.ui.pager.PageItem;
import com.selbemex.library.ui.pager.PageView;
import com.selbemex.library.util.image.ImageLoader;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.enums.OrderStatus;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;
import com.dallerio.woyaoyundong.util.MoneyFormat;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * 说明: 订单列表
 */
public class OrderListActivity extends BaseActivity
{
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	@BindView(R.id.orderSelecter)
	RadioGroup orderSelecter;
	@BindView(R.id.all)
	RadioButton all;
	@BindView(R.id.already)
	RadioButton already;
	@BindView(R.id.not)
	RadioButton not;

	/**
	 * One entry per tab, in the same order as the pager pages; the ToOrderInfoWay subscriber walks
	 * it to reach every page's pagination.
	 */
	private ArrayList<PageItem<OrderPage, String>> pages;

	/**
	 * Read from the "order_unpay" extra; when true, initListener opens the pager on its last tab.
	 */
	private boolean showUnpaidOnly;

	/**
	 * Pairs one refresh layout with the paged order list inside it, for a single status value
	 * captured at construction.
	 */
	private static class OrderPage implements PageView
	{

		private final PaginationAdapter<ActivityEvent, OrderInfo, String, BaseViewHolder> pagination;
		private PaginationSwipeRefreshLayout refreshLayout;

		public OrderPage(OrderListActivity activity, PaginationSwipeRefreshLayout refreshLayout, String status)
		{
			this.refreshLayout = refreshLayout;
			RecyclerView rv = refreshLayout.findViewById(R.id.recyclerview);
			pagination = new PaginationAdapter<ActivityEvent, OrderInfo, String, BaseViewHolder>(R.layout.item_order_list, activity, refreshLayout)
			{
				@Override
				protected void convert(BaseViewHolder helper, OrderInfo item)
				{
					helper.setText(R.id.order_name, item.stadiumName)
							.setText(R.id.order_num, item.orderNo)
							.setText(R.id.order_status, item.orderStatusMsg)
							.setText(R.id.order_money, MoneyFormat.formatYuan(item.orderAmount))
							.setText(R.id.order_product, item.sportType)
							.setText(R.id.order_time, item.orderTime)
							.addOnClickListener(R.id.pay_or_comment)
							.setVisible(R.id.pay_or_comment, true);


					ImageLoader.load(activity, item.stadiumImage, helper.getView(R.id.order_pic));

					// The button is made visible above on every bind, so a recycled row whose
					// button an earlier item hid shows it again. Only PAYABLE orders keep it,
					// labelled "去付款".
					if (item.orderStatus == OrderStatus.PAYABLE.getStatus())
					{
						helper.setText(R.id.pay_or_comment, "去付款");
					} else {
						helper.setVisible(R.id.pay_or_comment, false);
					}
				}

				@Override
				public Observable<Pagination<OrderInfo>> fetchPage(int page, int pageSize, String params)
				{
					// The params argument is not used; the request sends the status given to the
					// constructor, so the first tab sends null.
					return ServiceFactory.getCachedService(OrderService.class).getUserOrders(page, pageSize, status)
							.map(new ResultFunc());
				}
			}.bindRecyclerView(rv, new LinearLayoutManager(activity));

			// The next page starts loading once the list is scrolled to within three items of its
			// end.
			pagination.setPreLoadNumber(3);
			rv.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener()
			{
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
				{
					OrderInfo item = pagination.getItem(position);
					// Matching the label set in convert limits this to payable rows. The order is
					// posted as a sticky event so it is still held on the bus once PayActivity has
					// started.
					if (((TextView)view).getText().toString().trim().equals("去付款")){
						EventBus.getDefault().postSticky(item);
						Intent intent = new Intent(activity,PayActivity.class);
						intent.putExtra("toOrderInfoWay",ToOrderInfoWay.orderList());
						activity.startActivity(intent);
					}
				}

				@Override
				public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
				{
					OrderInfo item = pagination.getItem(position);
					// Only order types 1 and 2 open the detail screen; a tap on any other row does
					// nothing.
					if (item.orderType == 1 || item.orderType == 2){
						Intent intent = new Intent(activity, StadiumOrderInfoActivity.class);
						intent.putExtra("orderId", item.orderId);
                        intent.putExtra("toOrderInfoWay",ToOrderInfoWay.orderList());
						activity.startActivity(intent);
					}
				}
			});
		}

		@Override
		public View getView()
		{
			// The pager shows the refresh layout, which wraps the RecyclerView.
			return refreshLayout;
		}

		public PaginationAdapter<ActivityEvent, OrderInfo, String, BaseViewHolder> getPagination()
		{
			return pagination;
		}
	}

	@Override
	protected void initArgs(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_order_list);
		ButterKnife.bind(this);
		// Registration is needed for the ToOrderInfoWay subscriber below.
		EventBus.getDefault().register(this);
		pageName = "订单";
		showUnpaidOnly = getIntent().getBooleanExtra("order_unpay", false);
	}

	@Override
	protected void initView()
	{
		// LinkedHashMap keeps insertion order, so page indexes 0, 1 and 2 follow these titles.
		// Each value is the status the page sends, and null means no filter.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("全部", null);
		map.put("已付款", "3");
		map.put("未付款", "2");

		pages = new ArrayList<>();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			// Inflated with no parent; the pager adapter adds it to the hierarchy.
			PaginationSwipeRefreshLayout refreshLayout = (PaginationSwipeRefreshLayout)
					getLayoutInflater()
							.inflate(R.layout.layout_refresh_recyclerview, null);

			PageItem<OrderPage, String> page = new PageItem<>();
			page.setTitle(entry.getKey());
			page.setData(entry.getValue());
			OrderPage order = new OrderPage(this, refreshLayout, entry.getValue());
			page.setView(order);
			pages.add(page);

			// 设置请求参数
			order.getPagination().setParams(null);
		}

		PageViewAdapter adapter = new PageViewAdapter<>(pages);

		// The limit equals the page count, three, so every page stays alive and keeps its loaded
		// list while the user switches tabs.
		viewpager.setOffscreenPageLimit(adapter.getCount());
		viewpager.setAdapter(adapter);

	}


	@OnClick(R.id.back)
	void onClick()
	{
		finish();
	}



	@Override
	protected void initListener()
	{
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			// Checking the button fires onCheckedChanged below, which sets the pager to the same
			// index. This assumes the group's child order matches the page order.
			@Override
			public void onPageSelected(int position)
			{
				((RadioButton) orderSelecter.getChildAt(position)).setChecked(true);
			}
		});
		orderSelecter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// All buttons are reset to black before the checked one turns white, so only one
				// is highlighted.
				int num = group.getChildCount();
				for (int i = 0; i < num; i++)
				{

					RadioButton button = (RadioButton) group.getChildAt(i);

					button.setTextColor(Color.BLACK);
				}
				RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
				button.setTextColor(Color.WHITE);
				// Each radio button's tag must be its page index as a numeric string, or parseInt
				// throws.
				String index = (String) button.getTag();
				viewpager.setCurrentItem(Integer.parseInt(index));

			}
		});

		// With three pages this selects index 2, the last map entry, whose status is "2". The page
		// listener is already registered, so the radio button follows.
		if (showUnpaidOnly){
			viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
		}
	}

	/**
	 * Any ToOrderInfoWay event, whatever its value, makes every page's pagination repeat the
	 * setParams(null) call initView made after building it.
	 */
	@Subscribe
	public void toOrderInfoWay(ToOrderInfoWay toOrderInfoWay){
		for (PageItem<OrderPage, String> page : pages){
			page.getView().getPagination().setParams(null);
		}
	}
}
