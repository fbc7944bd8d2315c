/*
 * Pager adapter that cycles a fixed array of views across an effectively endless page count, so
 * position modulo the array length picks the view. Each page's key is the view itself.
 */
package com.dallerio.woyaoyundong.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapter<V extends View> extends PagerAdapter {
	private V[] views;

	public ViewPagerAdapter(V[] views) {
		this.views = views;
	}

	//每次滑动的时候生成的组件
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager pViewPager = (ViewPager) container;
		// A View can have only one parent, so once every view is attached the one being reused is
		// detached before it is added again; with 3 views, position 4 reuses views[1].
		if (pViewPager.getChildCount() == views.length) {
			pViewPager.removeView(views[position % views.length]);
		}
		pViewPager.addView(views[position % views.length], 0);

		return views[position % views.length];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(container);
	}

	//这个函数用来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 相等的，可以模型为 return key
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public V[] getViews() {
		return views;
	}

}
