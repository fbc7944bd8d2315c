/*
 * Adapts a list of PageItems to a ViewPager PagerAdapter. When a position is instantiated, its
 * item's PageView supplies a View, which is added to the container. When the position is
 * destroyed, that View is removed. The View itself is returned as the page key, so
 * isViewFromObject matches by identity. The list can be replaced through setPages, and getCount
 * treats a null list as empty.
 */
package com.selbemex.library.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心类 - PageViewAdapter
 */

public class PageViewAdapter<PV extends PageView, E, P extends PageItem<PV, E>> extends PagerAdapter {
    private List<P> pages;

    public PageViewAdapter() {
        pages = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public PageViewAdapter(List<P> pages) {
        this.pages = pages;
    }

    public PV getPageView(int position) {
        return pages.get(position).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same PageView, and so the same View, is used every time this position is
        // instantiated, so it must have been removed from any earlier parent before addView.
        PV pv = getPageView(position);
        View v = pv.getView();
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PV pv = getPageView(position);
        View v = pv.getView();
        container.removeView(v);
    }

    public void setPages(List<P> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }


    public List<P> getPages() {
        return pages;
    }
}
