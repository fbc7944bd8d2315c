/*
 * Pages a flat list into screens of rows×columns grid cells inside a ViewPager. GridPagerAdapter
 * slices the data and builds one GridPage per slice. Each page wraps a FullHeightGridView whose
 * adapter and clicks call back into the adapter's abstract methods. setGridViewPageAdapter records
 * every page's grid before installing the adapter, and onMeasure sizes the pager to the tallest of
 * those pages, so all pages share one height.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.selbemex.library.ui.pager.PageItem;
import com.selbemex.library.ui.pager.PageView;
import com.selbemex.library.ui.pager.PageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个支持在一屏显示完整一页网格的分页器视图
 */
public class GridViewPager extends ViewPager {

    /**
     * Page views collected by setGridViewPageAdapter and used only for measuring; the list is
     * never cleared, so a second adapter adds its pages to the ones already here.
     */
    private List<View> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; pages != null && i < pages.size(); i++) {
            View v = pages.get(i);
            // Each page is measured with the pager's width and an unspecified height, so the grid
            // reports the full height of all its rows.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = v.getMeasuredHeight();
            if (h > maxHeight)
                maxHeight = h;
        }
        // Height becomes exact: the tallest page plus vertical padding. For example, pages of 300
        // and 450 px with 8 px padding top and bottom give 466 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight
                + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public <T> void setGridViewPageAdapter(GridPagerAdapter<T> adapter){
        List<PageItem<GridPage<T>, Integer>> data = adapter.getPages();
        for (PageItem<GridPage<T>, Integer> item:data) {
            // Filled before setAdapter, so the layout pass that follows already sees every page.
            pages.add(item.getView().getView());
        }
        setAdapter(adapter);
    }

    /**
     * 扩展一个永远显示该页所有内容的GridView
     */
    public static class FullHeightGridView extends GridView {

        public FullHeightGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 以极大的 AT_MOST 高度测量，使GridView展开显示全部内容
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * 每一页的接口定义
     */
    private abstract static class GridPage<T> implements PageView {

        private FullHeightGridView gridView;

        /**
         * The grid's adapter and its click listener both read the given page slice, and the
         * positions they pass on are indexes within that slice.
         */
        public GridPage(Context context, final List<T> items, int columns) {
            gridView = new FullHeightGridView(context);
            gridView.setGravity(Gravity.CENTER);
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setNumColumns(columns);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public Object getItem(int i) {
                    return items.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    return GridPage.this.getItemView(i, view, viewGroup);
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    GridPage.this.onItemClick(i, items.get(i));
                }
            });
        }

        public abstract View getItemView(int position, View convertView, ViewGroup parent);

        public abstract void onItemClick(int position, T object);

        @Override
        public View getView() {
            return gridView;
        }
    }

    public static abstract class GridPagerAdapter<T> extends PageViewAdapter<GridPage<T>, Integer, PageItem<GridPage<T>, Integer>> {

        public GridPagerAdapter(Context context, final List<T> data, final int rows, final int columns) {

            // With null or empty data, setPages is never called and no pages are built.
            if (data == null || data.isEmpty())
                return;

            final int num = rows * columns;
            // The page count rounds up: 10 items with 2 rows and 3 columns give 6 per page, and
            // ceil(10/6.0) = 2 pages.
            int max = (int) Math.ceil(data.size() / (float) num);
            List<PageItem<GridPage<T>, Integer>> items = new ArrayList<>();
            for (int i = 0; i < max; i++) {
                PageItem<GridPage<T>, Integer> item = new PageItem<>();
                item.setData(i);
                final int pageNumber = i;
                // The slice for page i is [i*num, min((i+1)*num, size)), so page 1 above holds
                // items 6 to 9. subList returns views backed by data, so later structural changes
                // to data leave these slices undefined.
                final List<T> pageItems = data.subList(i * num, Math.min((i + 1) * num, data.size()));
                item.setView(new GridPage<T>(context, pageItems, columns) {
                    @Override
                    public View getItemView(int position, View convertView, ViewGroup parent) {
                        // Item views receive the page number, the page-local position and the item
                        // itself, taken from the slice.
                        return GridPagerAdapter.this.getItemView(pageNumber, position, convertView, parent, pageItems.get(position));
                    }

                    @Override
                    public void onItemClick(int position, T object) {
                        // Only the page-local position is forwarded, so position 0 on page 1
                        // arrives here as 0, the same as position 0 on page 0.
                        GridPagerAdapter.this.onItemClick(position, object);
                    }
                });
                items.add(item);
            }
            setPages(items);
        }

        public abstract View getItemView(int pagePos, int position, View convertView, ViewGroup parent, T item);

        public abstract void onItemClick(int position, T item);
    }
}
