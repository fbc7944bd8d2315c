/*
 * Groups a user's sport records under a record date and a user id, each record being a
 * RecordListBean. Outer and inner fields have plain getters and setters that store values
 * unchanged, so the list and its elements are shared with the caller. RecordListBean also has one
 * public display flag, isAddBg, which sits outside the accessor pattern and is set directly.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.util.List;

/**
 * 用户运动轨迹实体bean
 */
public class SportTrack {

    /**
     * recordDate is text and never parsed here; each record also carries its own userId, which
     * nothing checks against this one.
     */
    private String recordDate;
    private String userId;
    private List<RecordListBean> recordList;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set.
     */
    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Describes one visit: amount, stadium and item names and ids, the user's details and address
     * parts, plus entrance and creation times.
     */
    public static class RecordListBean {

        /**
         * It is a public field with no accessors and is false until set, so code that reuses beans
         * must clear it on the old last item.
         */
        public boolean isAddBg;// 用于标记当前item为最后一个有数据的item,需要添加一个背景
        /**
         * amount, birthday and entranceTime are longs kept as given; nothing here converts or
         * formats them.
         */
        private long amount;
        private long birthday;
        private String cardNo;
        /**
         * The address is split across province, city, district and street strings, and nothing
         * here joins them.
         */
        private String city;
        /**
         * creatorTimeText is stored as display text, unlike the numeric entranceTime.
         */
        private String creatorTimeText;
        private String district;
        private long entranceTime;
        /**
         * gender is free text with no fixed set of values enforced.
         */
        private String gender;
        /**
         * orderId, stadiumId, stadiumItemId and tenantId are plain strings that are not validated
         * against other records.
         */
        private String orderId;
        private String phone;
        private String province;
        private String sportType;
        private String stadiumId;
        private String stadiumItemId;
        private String stadiumItemName;
        private String stadiumName;
        private String street;
        private String tenantId;
        private String userId;
        private String userName;

        /**
         * Each accessor from here down only reads or writes its field, so a null or zero stays as
         * it was set.
         */
        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCreatorTimeText() {
            return creatorTimeText;
        }

        public void setCreatorTimeText(String creatorTimeText) {
            this.creatorTimeText = creatorTimeText;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public long getEntranceTime() {
            return entranceTime;
        }

        public void setEntranceTime(long entranceTime) {
            this.entranceTime = entranceTime;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getSportType() {
            return sportType;
        }

        public void setSportType(String sportType) {
            this.sportType = sportType;
        }

        public String getStadiumId() {
            return stadiumId;
        }

        public void setStadiumId(String stadiumId) {
            this.stadiumId = stadiumId;
        }

        public String getStadiumItemId() {
            return stadiumItemId;
        }

        public void setStadiumItemId(String stadiumItemId) {
            this.stadiumItemId = stadiumItemId;
        }

        public String getStadiumItemName() {
            return stadiumItemName;
        }

        public void setStadiumItemName(String stadiumItemName) {
            this.stadiumItemName = stadiumItemName;
        }

        public String getStadiumName() {
            return stadiumName;
        }

        public void setStadiumName(String stadiumName) {
            this.stadiumName = stadiumName;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
