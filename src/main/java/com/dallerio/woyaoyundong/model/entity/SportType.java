/*
 * Carries one sport category (id, code, display name, sort position, two flags and an icon string)
 * and lets Android pass it between components inside a Parcel. writeToParcel flattens the seven
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must always be changed together. Apart from that, instances are
 * plain mutable beans filled through setters.
 */
package com.dallerio.woyaoyundong.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SportType implements Parcelable {
    
    /**
     * Android finds this static field by name when rebuilding objects from a Parcel:
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SportType> CREATOR = new Parcelable.Creator<SportType>() {
        @Override
        public SportType createFromParcel(final Parcel source) {
            return new SportType(source);
        }
        
        @Override
        public SportType[] newArray(final int size) {
            return new SportType[size];
        }
    };
    
    private static final long serialVersionUID = -5939366944666971108L;
    
    private String id;
    
    private String code;
    
    private String codeName;
    
    private int orderNo;
    
    private boolean disabled;
    
    private boolean bookingShow;
    
    private String icon;
    
    public SportType() {
        super();
    }
    
    /**
     * Reads in exactly the order writeToParcel writes; swapping two string reads would silently
     * put, for example, the code into the id.
     */
    protected SportType(final Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.codeName = in.readString();
        this.orderNo = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true, so the 1 or 0
        // written in writeToParcel round-trips.
        this.disabled = in.readByte() != 0;
        this.bookingShow = in.readByte() != 0;
        this.icon = in.readString();
    }
    
    @Override
    public int describeContents() {
        // Zero tells Android that the flattened object holds no file descriptors.
        return 0;
    }
    
    public String getCode() {
        return this.code;
    }
    
    public String getCodeName() {
        return this.codeName;
    }
    
    public String getIcon() {
        return this.icon;
    }
    
    public String getId() {
        return this.id;
    }
    
    public int getOrderNo() {
        return this.orderNo;
    }
    
    public boolean isBookingShow() {
        return this.bookingShow;
    }
    
    public boolean isDisabled() {
        return this.disabled;
    }
    
    public void setBookingShow(final boolean bookingShow) {
        this.bookingShow = bookingShow;
    }
    
    public void setCode(final String code) {
        this.code = code;
    }
    
    public void setCodeName(final String codeName) {
        this.codeName = codeName;
    }
    
    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }
    
    public void setIcon(final String icon) {
        this.icon = icon;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setOrderNo(final int orderNo) {
        this.orderNo = orderNo;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.codeName);
        dest.writeInt(this.orderNo);
        // A boolean goes out as byte 1 for true and 0 for false, matching the != 0 checks in the
        // constructor.
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bookingShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
    }
    
}
