/*
 * Holds one pager page: a title, a view of a PageView subtype whose View is shown, and an optional
 * data value of type E, each set through its own setter.
 */
package com.selbemex.library.ui.pager;

/**
 * ViewPager每个页面的item实体类
 */

public class PageItem<PV extends PageView, E> {
    /**
     * 每一页的title
     */
    private String title;
    /**
     * 继承了PageView的布局
     */
    private PV view;
    /**
     * 可以有 数据
     */

    private E data;

    public PV getView() {
        return view;
    }

    public void setView(PV view) {
        this.view = view;
    }

    public void setData(E data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
