/*
 * Serializable page of records that each award points, read through public fields, with paging
 * counters and a separate total_integral aggregate beside this page's entries.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.io.Serializable;
import java.util.List;

/*
* 体测获得积分实体类
* */
public class CardIntegralBean implements Serializable {

    public int total_pages;
    public int total_elements;
    public int total_integral;
    public int page;
    /**
     * Null until filled, so callers must check it before iterating.
     */
    public List<ContentEntity> content;

    public static class ContentEntity implements Serializable {
        public int id;
        public int category_id;//项目id
        public int stadium_id;
        public Object stadium_img;//球场图
        public String category_name;
        public String name;
        public String stadium_address;
        public String activity_time;
        public String stadium_name;
        public int signinrecord_id;
        public String creation_time;
        public int integral;//赠送积分
    }
}
