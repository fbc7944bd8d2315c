/*
 * Builds a two-section list of body measurements for a ListView: warning items first, then healthy
 * ones, each section led by a header row when its list is non-empty. The constructor takes the
 * entry whose id is "weight" out of each input list, sorts each list by ascending score, and
 * flattens headers and entries into items. Header rows are empty beans whose isTitle is "bad" or
 * "ok"; getItemViewType and getView both branch on that field. The held weight entry is later
 * shown beside the "tall" row.
 */
package com.dallerio.woyaoyundong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.TizhiBean;

import java.util.ArrayList;
import java.util.List;

public class BodyCompositionAdapter extends BaseAdapter {
	private List<TizhiBean> items;
	List<TizhiBean> okList;

	List<TizhiBean> badList;
	private Context context;
	private final int viewTypeCount = 2;
	public String healthyLabel = "健康";
	public String warningLabel = "警告";
	/**
	 * Set by prepareList when it meets the entry with id "weight"; prepareList runs on badList and
	 * then okList, so this holds the last one found, and getView reads it to render the "tall"
	 * row.
	 */
	private TizhiBean weightBean;
	// 构造方法
	public BodyCompositionAdapter(List<TizhiBean> okList,
								  List<TizhiBean> badList, Context context) {
		super();
		this.context = context;
		this.okList = okList;
		this.badList = badList;
		items = new ArrayList<TizhiBean>();
		if (badList.size() != 0) {
			TizhiBean bean = new TizhiBean();
			bean.isTitle = "bad";
			items.add(bean);
		}
		// prepareList changes badList in place, so both items and the badList field, which getView
		// uses for its counts, see the list sorted and without the weight entry.
		prepareList(badList);

		items.addAll(badList);
		if (okList.size() != 0) {
			TizhiBean bean = new TizhiBean();
			bean.isTitle = "ok";
			items.add(bean);
		}
		prepareList(okList);
		items.addAll(okList);
	}

	/**
	 * Moves the weight entry into weightBean, then bubble-sorts the rest by ascending getScore().
	 * Swaps happen only on a strictly greater score, so equal scores keep their order; e.g. scores
	 * [3,1,2] become [1,3,2] at j=0 and [1,2,3] at j=1 of the first pass.
	 */
	public void prepareList(List<TizhiBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals("weight")) {
                weightBean = list.get(i);
                list.remove(i);
            }

        }

			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.size() - 1; j++) {
					if (list.get(j).getScore() > list.get(j + 1).getScore()) {
						TizhiBean temp = list.get(j);
						TizhiBean temp1 = list.get(j + 1);
						// Swap by remove and insert: after the first pair of calls index j holds
						// temp1 and j+1 still holds the old temp1, which the second pair replaces
						// with temp.
						list.remove(j);
						list.add(j, temp1);
						list.remove(j + 1);
						list.add(j + 1, temp);
					}
				}
			}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	// 重写的方法
	@Override
	public int getItemViewType(int position) {
		// Header rows (non-empty isTitle) are type 0 and measurement rows type 1, matching the two
		// types of viewTypeCount, so the ListView recycles a row only into a row of the same
		// layout.
		if (TextUtils.isEmpty(items.get(position).isTitle))
			return 1;
		else
			return 0;
	}
	// viewTypeCount返回整个列表的展示风格的种类，这里有两种，一种有标题，一种没有标题
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TizhiViewHolder holder;
		// Because recycling follows getItemViewType, a reused convertView carries a holder whose
		// filled fields match the branch used below.
		if (convertView == null) {
			holder = new TizhiViewHolder();
			if (!TextUtils.isEmpty(items.get(position).isTitle)) {// 不为空就是带有标题的item的展示风格
				// 展示此item的风格是带有标题的
				view = View.inflate(context, R.layout.item_tizhi_title, null);
				holder.descripText = (TextView) view
						.findViewById(R.id.tv_descrip);

				holder.titleLayout = (LinearLayout) view
						.findViewById(R.id.ll_title);

			} else {// 展示此item的风格是不带有标题的
				view = View.inflate(context, R.layout.item_tizhi_nomal, null);
				holder.feiText = view.findViewById(R.id.tv_fei);

				holder.feiNumberText = view.findViewById(R.id.tv_fei_number);
				holder.stateIcon = view.findViewById(R.id.iv_state);

			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TizhiViewHolder) view.getTag();
		}

		TizhiBean bean = items.get(position);
		// 根据position位置的数据对view进行填充
		if ("bad".equals(bean.isTitle)) {
			// E.g. 3 warning and 5 healthy entries give "共检测8项，其中3项健康警告指标".
			holder.descripText.setText("共检测"
					+ (okList .size() + badList.size())
					+ "项，其中" + badList.size() +"项健康警告指标");

			holder.titleLayout.setVisibility(badList.size() == 0 ? View.GONE
					: View.VISIBLE);

		} else if ("ok".equals(bean.isTitle)) {
			// The total-count prefix appears only when there are no warning entries, since
			// otherwise the bad header already shows it; e.g. 0 bad and 4 ok give
			// "共检测4项，其中4项放心指标", while 2 bad and 4 ok give "4项放心指标".
			holder.descripText
					.setText((badList.size() == 0 ? "共检测"
							+ (okList.size() + badList.size()) + "项，其中" : "")
                            + okList.size() + "项放心指标" );

			holder.titleLayout.setVisibility(okList.size() == 0 ? View.GONE
					: View.VISIBLE);
		} else {// 进入此分支说明使用的是，不带标题的item展示风格
			if (bean != null) {
				// The height row also shows the weight entry from weightBean: the two names
				// joined, and the two value-plus-unit strings joined by "/".
				if(bean.getId().equals("tall")){
					holder.feiText.setText(bean.getName()+weightBean.getName());
					holder.feiNumberText.setText(bean.getValue()
							+ bean.getUnits()+"/"+weightBean.getValue()+weightBean.getUnits());
				}else{
					holder.feiText.setText(bean.getName()
							);
					holder.feiNumberText.setText(bean.getValue()
							+ bean.getUnits());
				}

			}
			// Scores 1 to 5 pick the matching bad1 to bad5 icon; any other score falls back to
			// number0.
			switch (bean.getScore()) {
				case 1:
					holder.stateIcon.setBackgroundResource(R.drawable.bad1);
					break;
				case 2:
					holder.stateIcon.setBackgroundResource(R.drawable.bad2);
					break;
				case 3:
					holder.stateIcon.setBackgroundResource(R.drawable.bad3);
					break;
				case 4:
					holder.stateIcon.setBackgroundResource(R.drawable.bad4);
					break;
				case 5:
					holder.stateIcon.setBackgroundResource(R.drawable.bad5);
					break;
				default:
					holder.stateIcon
							.setBackgroundResource(R.drawable.number0);
			}

		}

		return view;
	}
	static class TizhiViewHolder{
		TextView descripText;
		TextView feiText;
		TextView feiNumberText;
		LinearLayout titleLayout;
		ImageView stateIcon;
	}
}
