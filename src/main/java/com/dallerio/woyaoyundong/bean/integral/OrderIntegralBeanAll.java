/*
 * Page of appointment point records: paging counters, a total_integral aggregate and this page's
 * OrderIntegralBean list, each with a getter and setter. The sample above shows the JSON shape
 * these field names match.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.util.List;

/*
* 预约赠送积分循环的布局*/
public class OrderIntegralBeanAll {

    /**
     * total_integral : 1000
     * total_pages : 1
     * total_elements : 6
     * page : 0
     * content : [{"category_name":"口腔检测001","id":7,"integral":100,"signinrecord_id":null,"creation_time":null,"name":""},{"category_name":"口腔检测002","id":8,"integral":233,"signinrecord_id":null,"creation_time":null,"name":""},{"category_name":"口腔检测003","id":9,"integral":233,"signinrecord_id":null,"creation_time":null,"name":""},{"category_name":"口腔检测004","id":10,"integral":147,"signinrecord_id":null,"creation_time":null,"name":""},{"category_name":"口腔检测005","id":11,"integral":20,"signinrecord_id":null,"creation_time":null,"name":""},{"category_name":"口腔检测006","id":12,"integral":220,"signinrecord_id":null,"creation_time":null,"name":""}]
     */

    private int total_integral = 0;
    /**
     * The paging counters have no initializer and read 0 until set.
     */
    private int total_pages;
    private int total_elements;
    private int page;
    /**
     * Null until setContent runs or a deserializer fills it, so callers must check before
     * iterating.
     */
    private List<OrderIntegralBean> content;

    public List<OrderIntegralBean> getContent() {
        return content;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_elements() {
        return total_elements;
    }

    /**
     * Returns 0 when no total was supplied, matching the field initializer.
     */
    public int getTotal_integral() {
        return total_integral;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setContent(List<OrderIntegralBean> content) {
        this.content = content;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_elements(int total_elements) {
        this.total_elements = total_elements;
    }

    public void setTotal_integral(int total_integral) {
        this.total_integral = total_integral;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

}
