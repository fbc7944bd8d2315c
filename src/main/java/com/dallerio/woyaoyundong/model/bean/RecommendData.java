/*
 * Describes a recommended stadium item: booking mode, images, current and old prices, a self-shop
 * flag, sport type and code, and stadium and item ids. Each field has a plain getter and setter
 * that store values as given, with no checks or conversion.
 */
package com.dallerio.woyaoyundong.model.bean;

import com.dallerio.woyaoyundong.model.entity.StadiumImageEntity;

import java.util.List;

public class RecommendData {
    /**
     * bookMode is a raw int code; nothing here limits its values.
     */
    private int bookMode;
    /**
     * The setter stores the list reference directly, so later changes to that list are visible
     * through the getter.
     */
    private List<StadiumImageEntity> imageUrlList;
    /**
     * nowPrice and oldPrice are independent ints; nothing requires nowPrice to be at most
     * oldPrice.
     */
    private int nowPrice;
    private int oldPrice;
    private boolean selfShop;
    /**
     * sportType and sportTypeCode are separate strings that nothing here keeps in step.
     */
    private String sportType;
    private String sportTypeCode;
    private String stadiumId;
    private String stadiumItemId;
    private String stadiumItemName;

    public int getBookMode() {
        return bookMode;
    }

    public void setBookMode(int bookMode) {
        this.bookMode = bookMode;
    }

    public List<StadiumImageEntity> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<StadiumImageEntity> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public int getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(int nowPrice) {
        this.nowPrice = nowPrice;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * isSelfShop and setSelfShop form a JavaBeans boolean pair, so introspection names the
     * property selfShop.
     */
    public boolean isSelfShop() {
        return selfShop;
    }

    public void setSelfShop(boolean selfShop) {
        this.selfShop = selfShop;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getSportTypeCode() {
        return sportTypeCode;
    }

    public void setSportTypeCode(String sportTypeCode) {
        this.sportTypeCode = sportTypeCode;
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
}
