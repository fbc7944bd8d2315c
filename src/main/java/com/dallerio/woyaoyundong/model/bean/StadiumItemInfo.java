/*
 * Combines a stadium, its item, the item's images, a favourite flag and a list of bookable-day
 * entries. Each part has a plain getter and setter, with no checks. The nested AllowBookingNoBean
 * gives each day's count, date text and day-of-week number; ChooseDay reuses lists of it.
 */
package com.dallerio.woyaoyundong.model.bean;

import com.dallerio.woyaoyundong.model.entity.StadiumEntity;
import com.dallerio.woyaoyundong.model.entity.StadiumImageEntity;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;

import java.util.List;

/**
 * 具体的比赛项目
 */

public class StadiumItemInfo {

    private StadiumEntity stadium;
    /**
     * The getter returns this list itself, so callers such as ChooseDay share and can modify it;
     * it is null until set.
     */
    private List<AllowBookingNoBean> allowBookingNo;
    private List<StadiumImageEntity> images;
    private StadiumItemEntity stadiumItem;
    /**
     * Exposed as isCollect()/setCollect(), so JavaBeans-style introspection names the property
     * collect.
     */
    private boolean isCollect;


    public List<AllowBookingNoBean> getAllowBookingNo() {
        return allowBookingNo;
    }

    public void setAllowBookingNo(List<AllowBookingNoBean> allowBookingNo) {
        this.allowBookingNo = allowBookingNo;
    }

    public List<StadiumImageEntity> getImages() {
        return images;
    }

    public void setImages(List<StadiumImageEntity> images) {
        this.images = images;
    }

    public StadiumItemEntity getStadiumItem() {
        return stadiumItem;
    }

    public void setStadiumItem(StadiumItemEntity stadiumItem) {
        this.stadiumItem = stadiumItem;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public StadiumEntity getStadium() {
        return stadium;
    }

    public void setStadium(StadiumEntity stadium) {
        this.stadium = stadium;
    }

    /**
     * One entry per bookable day: count is an int, date stays as unparsed text, and dayOfWeek is
     * an int whose numbering is not fixed here.
     */
    public static class AllowBookingNoBean {

        private int count;
        private String date;
        private int dayOfWeek;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }
    }

}
