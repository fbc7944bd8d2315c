/*
 * Holds one card record of a tenant as a mutable bean: text identifiers and names, whole-number
 * counts such as balance, times and otherFee, two flags, and a validity window kept as strings.
 * Every member is a plain accessor except getQrCode, which derives a code from the card number or
 * the ID card. Nothing is validated or parsed, so callers see values exactly as they were set.
 */
package com.dallerio.woyaoyundong.model.entity;

import android.text.TextUtils;

public class TenantCardEntity extends AbstractEntity {

    /**
     * Read only by Java serialization, which rejects a stream written with a different value, so
     * changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1873592630950858972L;
    /**
     * Holds whole numbers only, and no unit or range is enforced here, so negative values are
     * stored as given.
     */
    private int balance;
    private String cardCategoryId;
    private String cardNo;
    private String cardTypeName;
    private String categoryName;
    private String idCard;
    /**
     * Exposed through isIsMaster and setIsMaster, so JavaBeans-style introspection sees a property
     * named isMaster.
     */
    private boolean isMaster;
    private String memberId;
    private int otherFee;
    private String parentCardId;
    private boolean pending;
    private String phone;
    private String poolId;
    private String tenantId;
    private String tenantName;
    private int times;
    private int type;
    private String userId;
    private String userName;
    /**
     * Kept as raw text together with valEndTime; this class does no date parsing and does not
     * check the order of the two.
     */
    private String valBeginTime;

    public String getValBeginTime() {
        return valBeginTime;
    }

    public void setValBeginTime(String valBeginTime) {
        this.valBeginTime = valBeginTime;
    }

    public String getValEndTime() {
        return valEndTime;
    }

    public void setValEndTime(String valEndTime) {
        this.valEndTime = valEndTime;
    }

    /**
     * Declared after its accessors; field order in Java source does not affect them.
     */
    private String valEndTime;

    public int getBalance() {
        return balance;
    }

    public String getCardCategoryId() {
        return cardCategoryId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public String getParentCardId() {
        return parentCardId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoolId() {
        return poolId;
    }

    /**
     * Falls back to idCard when cardNo is null or zero-length, since TextUtils.isEmpty treats both
     * alike. For example, cardNo null with idCard A1 returns A1, and cardNo C9 returns C9 whatever
     * idCard holds. Returns null if cardNo is empty and idCard is null.
     */
    public String getQrCode() {
        return TextUtils.isEmpty(getCardNo()) ? getIdCard() : getCardNo();
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIsMaster() {
        return isMaster;
    }

    public boolean isPending() {
        return pending;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCardCategoryId(String cardCategoryId) {
        this.cardCategoryId = cardCategoryId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOtherFee(int otherFee) {
        this.otherFee = otherFee;
    }

    public void setParentCardId(String parentCardId) {
        this.parentCardId = parentCardId;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
