/*
 * Models one bookable sport item at a stadium, together with a flat copy of that stadium's
 * details, so that a single object can fill a list row or a detail page. It carries prices,
 * booking and cancellation windows, sales-channel flags, field facts, phone numbers, images, tag
 * labels and a distance. All of these live in a mutable bean whose setters store values unchecked
 * and whose getters return them as stored. Nothing in the class computes one field from another or
 * checks one against another.
 */
package com.dallerio.woyaoyundong.model.entity;

import java.util.List;

public class StadiumItemEntity extends AbstractEntity {
    
    private static final long serialVersionUID = 7805121407458676631L;
    
    /**
     * stadiumItemId identifies the item and stadiumId the stadium it belongs to; both are plain
     * strings, and nothing here resolves them to objects.
     */
    private String stadiumItemId;
    
    private String stadiumId;
    
    /**
     * sportType and sportTypeCode are set independently, so changing one leaves the other stale
     * unless both setters are called.
     */
    private String sportType;
    
    private String sportTypeCode;
    
    private String description;
    
    /**
     * Prices are ints, and nothing enforces minPrice <= maxPrice; for example, a max of 80 and a
     * min of 120 are stored exactly as given.
     */
    private int maxPrice;
    
    private int minPrice;
    
    private String stadiumItemName;
    
    private String tagLabel;
    
    /**
     * The booking horizon in days is kept separately for the platform and for the tenant, and the
     * class does not choose between the two.
     */
    private int allowBookingPlatformDays;
    
    private int allowBookingTenantDays;
    
    /**
     * Each channel flag defaults to false and is set on its own; online is not derived from them,
     * so platformOnline can be true while online is false.
     */
    private boolean ctripOnline;
    
    private boolean dianpingOnline;
    
    private boolean nuomiOnline;
    
    private boolean online;
    
    private boolean platformOnline;
    
    private boolean selfShop;
    
    private int fieldCount;
    
    /**
     * Floor height and material are free text here, not numbers or codes.
     */
    private String floorHeight;
    
    private String material;
    
    private String notice;
    
    private String noticePhone;
    
    /**
     * The four phone fields (noticePhone, stadiumPhone, bookPhone and telephone) are stored
     * independently, and no getter falls back from one to another when a value is null.
     */
    private String stadiumPhone;
    
    private String bookPhone;
    
    private String stadiumContactName;
    
    private String environment;
    
    /**
     * Cancellation limits in hours, again split into platform and tenant values, with no rule here
     * that relates them.
     */
    private int cancelBookingPlatformHours;
    
    private int cancelBookingTenantHours;
    
    /**
     * Kept as a raw int; the class defines no named values for it.
     */
    private int bookMode;
    
    /**
     * These stadium details repeat StadiumEntity's fields on the item, and setting them here
     * changes no StadiumEntity.
     */
    private String province;
    
    private String city;
    
    private String district;
    
    private String address;
    
    /**
     * The coordinates stay strings and are never parsed here, and the double distance below is not
     * computed from them by this class.
     */
    private String longitude;
    
    private String latitude;
    
    private String contactName;
    
    private String telephone;
    
    private String stadiumName;
    
    private String mainPictureUrl;
    
    private String introduction;
    
    /**
     * The setter keeps the caller's list reference rather than a copy, and the getter returns that
     * same list, so edits made through either are seen by both; it is null until set.
     */
    private List<StadiumImageEntity> imageList;
    
    /**
     * Defaults to 0.0 until a caller sets it.
     */
    private double distance;
    
    private String tenantId;
    
    /**
     * tagLabel and tagLabelList are held side by side, and neither is built from the other here,
     * so the two can disagree.
     */
    private List<String> tagLabelList;
    
    /**
     * Leaves every field at its Java default (null, 0, 0.0 or false) until the setters fill it.
     */
    public StadiumItemEntity() {
        super();
    }
    
    public String getAddress() {
        return this.address;
    }
    
    public int getAllowBookingPlatformDays() {
        return this.allowBookingPlatformDays;
    }
    
    public int getAllowBookingTenantDays() {
        return this.allowBookingTenantDays;
    }
    
    public int getBookMode() {
        return this.bookMode;
    }
    
    public String getBookPhone() {
        return this.bookPhone;
    }
    
    public int getCancelBookingPlatformHours() {
        return this.cancelBookingPlatformHours;
    }
    
    public int getCancelBookingTenantHours() {
        return this.cancelBookingTenantHours;
    }
    
    public String getCity() {
        return this.city;
    }
    
    public String getContactName() {
        return this.contactName;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public double getDistance() {
        return this.distance;
    }
    
    public String getDistrict() {
        return this.district;
    }
    
    public String getEnvironment() {
        return this.environment;
    }
    
    public int getFieldCount() {
        return this.fieldCount;
    }
    
    public String getFloorHeight() {
        return this.floorHeight;
    }
    
    public List<StadiumImageEntity> getImageList() {
        return this.imageList;
    }
    
    public String getIntroduction() {
        return this.introduction;
    }
    
    public String getLatitude() {
        return this.latitude;
    }
    
    public String getLongitude() {
        return this.longitude;
    }
    
    public String getMainPictureUrl() {
        return this.mainPictureUrl;
    }
    
    public String getMaterial() {
        return this.material;
    }
    
    public int getMaxPrice() {
        return this.maxPrice;
    }
    
    public int getMinPrice() {
        return this.minPrice;
    }
    
    public String getNotice() {
        return this.notice;
    }
    
    public String getNoticePhone() {
        return this.noticePhone;
    }
    
    public String getProvince() {
        return this.province;
    }
    
    public String getSportType() {
        return this.sportType;
    }
    
    public String getSportTypeCode() {
        return this.sportTypeCode;
    }
    
    public String getStadiumContactName() {
        return this.stadiumContactName;
    }
    
    public String getStadiumId() {
        return this.stadiumId;
    }
    
    public String getStadiumItemId() {
        return this.stadiumItemId;
    }
    
    public String getStadiumItemName() {
        return this.stadiumItemName;
    }
    
    public String getStadiumName() {
        return this.stadiumName;
    }
    
    public String getStadiumPhone() {
        return this.stadiumPhone;
    }
    
    public String getTagLabel() {
        return this.tagLabel;
    }
    
    public List<String> getTagLabelList() {
        return this.tagLabelList;
    }
    
    public String getTelephone() {
        return this.telephone;
    }
    
    public String getTenantId() {
        return this.tenantId;
    }
    
    public boolean isCtripOnline() {
        return this.ctripOnline;
    }
    
    public boolean isDianpingOnline() {
        return this.dianpingOnline;
    }
    
    public boolean isNuomiOnline() {
        return this.nuomiOnline;
    }
    
    /**
     * Returns only the online field; the per-channel flags play no part in it.
     */
    public boolean isOnline() {
        return this.online;
    }
    
    public boolean isPlatformOnline() {
        return this.platformOnline;
    }
    
    public boolean isSelfShop() {
        return this.selfShop;
    }
    
    public void setAddress(final String address) {
        this.address = address;
    }
    
    public void setAllowBookingPlatformDays(final int allowBookingPlatformDays) {
        this.allowBookingPlatformDays = allowBookingPlatformDays;
    }
    
    public void setAllowBookingTenantDays(final int allowBookingTenantDays) {
        this.allowBookingTenantDays = allowBookingTenantDays;
    }
    
    public void setBookMode(final int bookMode) {
        this.bookMode = bookMode;
    }
    
    public void setBookPhone(final String bookPhone) {
        this.bookPhone = bookPhone;
    }
    
    public void setCancelBookingPlatformHours(final int cancelBookingPlatformHours) {
        this.cancelBookingPlatformHours = cancelBookingPlatformHours;
    }
    
    public void setCancelBookingTenantHours(final int cancelBookingTenantHours) {
        this.cancelBookingTenantHours = cancelBookingTenantHours;
    }
    
    public void setCity(final String city) {
        this.city = city;
    }
    
    public void setContactName(final String contactName) {
        this.contactName = contactName;
    }
    
    public void setCtripOnline(final boolean ctripOnline) {
        this.ctripOnline = ctripOnline;
    }
    
    public void setDescription(final String description) {
        this.description = description;
    }
    
    public void setDianpingOnline(final boolean dianpingOnline) {
        this.dianpingOnline = dianpingOnline;
    }
    
    public void setDistance(final double distance) {
        this.distance = distance;
    }
    
    public void setDistrict(final String district) {
        this.district = district;
    }
    
    public void setEnvironment(final String environment) {
        this.environment = environment;
    }
    
    public void setFieldCount(final int fieldCount) {
        this.fieldCount = fieldCount;
    }
    
    public void setFloorHeight(final String floorHeight) {
        this.floorHeight = floorHeight;
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list show through getImageList.
     */
    public void setImageList(final List<StadiumImageEntity> imageList) {
        this.imageList = imageList;
    }
    
    public void setIntroduction(final String introduction) {
        this.introduction = introduction;
    }
    
    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }
    
    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }
    
    public void setMainPictureUrl(final String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }
    
    public void setMaterial(final String material) {
        this.material = material;
    }
    
    public void setMaxPrice(final int maxPrice) {
        this.maxPrice = maxPrice;
    }
    
    public void setMinPrice(final int minPrice) {
        this.minPrice = minPrice;
    }
    
    public void setNotice(final String notice) {
        this.notice = notice;
    }
    
    public void setNoticePhone(final String noticePhone) {
        this.noticePhone = noticePhone;
    }
    
    public void setNuomiOnline(final boolean nuomiOnline) {
        this.nuomiOnline = nuomiOnline;
    }
    
    public void setOnline(final boolean online) {
        this.online = online;
    }
    
    public void setPlatformOnline(final boolean platformOnline) {
        this.platformOnline = platformOnline;
    }
    
    public void setProvince(final String province) {
        this.province = province;
    }
    
    public void setSelfShop(final boolean selfShop) {
        this.selfShop = selfShop;
    }
    
    public void setSportType(final String sportType) {
        this.sportType = sportType;
    }
    
    public void setSportTypeCode(final String sportTypeCode) {
        this.sportTypeCode = sportTypeCode;
    }
    
    public void setStadiumContactName(final String stadiumContactName) {
        this.stadiumContactName = stadiumContactName;
    }
    
    public void setStadiumId(final String stadiumId) {
        this.stadiumId = stadiumId;
    }
    
    public void setStadiumItemId(final String stadiumItemId) {
        this.stadiumItemId = stadiumItemId;
    }
    
    public void setStadiumItemName(final String stadiumItemName) {
        this.stadiumItemName = stadiumItemName;
    }
    
    public void setStadiumName(final String stadiumName) {
        this.stadiumName = stadiumName;
    }
    
    public void setStadiumPhone(final String stadiumPhone) {
        this.stadiumPhone = stadiumPhone;
    }
    
    public void setTagLabel(final String tagLabel) {
        this.tagLabel = tagLabel;
    }
    
    /**
     * As with setImageList, the list reference is kept and not copied.
     */
    public void setTagLabelList(final List<String> tagLabelList) {
        this.tagLabelList = tagLabelList;
    }
    
    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }
    
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }
    
}
