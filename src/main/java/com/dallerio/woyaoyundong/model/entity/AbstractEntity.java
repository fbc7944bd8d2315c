/*
 * Serializable base for the entity classes, holding bookkeeping fields that every subclass
 * inherits: creator and updater names and ids, timestamps, disabled and locked flags, a version,
 * and ids for the record, business data and token. Each field is a boxed type with a plain getter
 * and setter and no checks or derived values, so any field that was never set reads back as null.
 */
package com.dallerio.woyaoyundong.model.entity;

import java.io.Serializable;

public abstract class AbstractEntity implements Serializable {
    private String createdBy;// 创建者
    /**
     * createdTime, lastAccess and logTime are bare Long values with no unit fixed by this class,
     * and each stays null until its setter runs.
     */
    private Long createdTime;// 创建时间

    private Boolean disabled;

    private String creatorId;
    private Boolean isNew;// 是否为新对象
    private Long lastAccess;// 上次访问时间
    private Boolean locked;

    private String dataId; // 业务数据ID
    private String tokenId;// 令牌ID
    private String id;// 主键，唯一标识
    private String updatedBy; // 更新者
    private String updaterId;
    /**
     * This value is only stored and returned; nothing in this class increments or compares it.
     */
    private Integer version;
    private Long logTime;// 日志时间

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Long getLastAccess() {
        return lastAccess;
    }

    public Long getLogTime() {
        return logTime;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Returns the Boolean as stored, so it is null until setDisabled runs, and using it directly
     * in a condition then throws NullPointerException on unboxing; isLocked behaves the same way.
     */
    public Boolean isDisabled() {
        return disabled;
    }

    public Boolean isLocked() {
        return locked;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Assigns the argument to creatorId despite the parameter name; setUpdaterId follows the same
     * pattern for updaterId.
     */
    public void setCreatorId(String operatorId) {
        this.creatorId = operatorId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setLastAccess(Long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdaterId(String operatorId) {
        this.updaterId = operatorId;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
