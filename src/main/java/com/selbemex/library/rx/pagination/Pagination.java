/*
 * Generic holder for one page of results: page position, page size, page count, total item count
 * and that page's items, each with a getter and setter.
 */
package com.selbemex.library.rx.pagination;

import java.util.List;

/**
 * One page of a paged reply; pageNo is 1-based.
 */
public class Pagination<T> {
    private int pageNo;
    private int pageSize;
    /**
     * The setters never cross-check one another, so pageCount, totalCount and the dataList size
     * agree only if the source does. For example, 45 items at size 20 should give 3 pages, with 5
     * items on the last.
     */
    private int pageCount;
    private int totalCount;
    private List<T> dataList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
