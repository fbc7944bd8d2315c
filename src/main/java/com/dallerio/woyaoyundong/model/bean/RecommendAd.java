/*
 * Describes one promotion with its link, name, picture and source, each behind a plain getter and
 * setter that store values unchanged; it extends AbstractEntity, so it also carries that class's
 * members.
 */
package com.dallerio.woyaoyundong.model.bean;

import com.dallerio.woyaoyundong.model.entity.AbstractEntity;

/**
 * 推荐栏内限时优惠信息实体类
 */
public class RecommendAd extends AbstractEntity {
    private static final long serialVersionUID = -5632471194220563301L;

    /**
     * isDelete is an int code, not a boolean, so any value may be stored.
     */
    private int isDelete;
    private String linkUrl;// 链接
    private String name;// 名称
    private String pictureUrl;// 活动图
    private String source;

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
