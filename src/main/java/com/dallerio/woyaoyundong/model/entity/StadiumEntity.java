/*
 * Holds one stadium's record as a mutable bean: the owning tenant id, the name, an address split
 * into province, city, area and district, contact and booking phone numbers, map coordinates, and
 * links to a licence and a main picture. Each getter returns the stored value unchanged, and each
 * setter overwrites it without any checks, so any field may be null until it is set.
 */
package com.dallerio.woyaoyundong.model.entity;

public class StadiumEntity extends AbstractEntity {
    
    private static final long serialVersionUID = -7301873293534302704L;
    
    private String tenantId;
    
    private String stadiumName;
    
    private String province;
    
    private String city;
    
    /**
     * Area and district are stored separately, and neither is derived from the other or from
     * address.
     */
    private String area;
    
    private String district;
    
    private String contactName;
    
    /**
     * Telephone and bookphone are independent fields; reading one never falls back to the other
     * when it is null.
     */
    private String telephone;
    
    private String address;
    
    /**
     * Latitude and longitude stay strings and are never parsed here, so a caller who needs numbers
     * must convert them and deal with empty or non-numeric text.
     */
    private String latitude;
    
    private String longitude;
    
    /**
     * Stored exactly as given; nothing here checks that it is a well-formed link.
     */
    private String licenseUrl;
    
    private String floor;
    
    private String mainPictureUrl;
    
    private String introduction;
    
    private String bookphone;
    
    /**
     * Leaves every field null, so an instance is built up one field at a time through the setters.
     */
    public StadiumEntity() {
        super();
    }
    
    public String getAddress() {
        return this.address;
    }
    
    public String getArea() {
        return this.area;
    }
    
    public String getBookphone() {
        return this.bookphone;
    }
    
    public String getCity() {
        return this.city;
    }
    
    public String getContactName() {
        return this.contactName;
    }
    
    public String getDistrict() {
        return this.district;
    }
    
    public String getFloor() {
        return this.floor;
    }
    
    public String getIntroduction() {
        return this.introduction;
    }
    
    public String getLatitude() {
        return this.latitude;
    }
    
    public String getLicenseUrl() {
        return this.licenseUrl;
    }
    
    public String getLongitude() {
        return this.longitude;
    }
    
    public String getMainPictureUrl() {
        return this.mainPictureUrl;
    }
    
    public String getProvince() {
        return this.province;
    }
    
    public String getStadiumName() {
        return this.stadiumName;
    }
    
    public String getTelephone() {
        return this.telephone;
    }
    
    public String getTenantId() {
        return this.tenantId;
    }
    
    public void setAddress(final String address) {
        this.address = address;
    }
    
    public void setArea(final String area) {
        this.area = area;
    }
    
    public void setBookphone(final String bookphone) {
        this.bookphone = bookphone;
    }
    
    public void setCity(final String city) {
        this.city = city;
    }
    
    public void setContactName(final String contactName) {
        this.contactName = contactName;
    }
    
    public void setDistrict(final String district) {
        this.district = district;
    }
    
    public void setFloor(final String floor) {
        this.floor = floor;
    }
    
    public void setIntroduction(final String introduction) {
        this.introduction = introduction;
    }
    
    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }
    
    public void setLicenseUrl(final String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }
    
    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }
    
    public void setMainPictureUrl(final String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }
    
    public void setProvince(final String province) {
        this.province = province;
    }
    
    public void setStadiumName(final String stadiumName) {
        this.stadiumName = stadiumName;
    }
    
    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }
    
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }
    
}
