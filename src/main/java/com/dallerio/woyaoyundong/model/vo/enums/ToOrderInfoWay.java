/*
 * Carries, as a Parcelable, which route led to the order details screen, encoded as one int code,
 * with a factory method for each of the three codes.
 */
package com.dallerio.woyaoyundong.model.vo.enums;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToOrderInfoWay implements Parcelable {


    public static final int ORDER_LIST = 0;
    public static final int ORDER_LIST_PAID = 1;
    public static final int ORDER_CREATE_PAID = 2;

    private int way ;

    public ToOrderInfoWay(int way) {
        this.way = way;
    }

    /**
     * Reads the single int written by writeToParcel; the two must keep the same order if fields
     * are added.
     */
    protected ToOrderInfoWay(Parcel in) {
        way = in.readInt();
    }

    public static final Creator<ToOrderInfoWay> CREATOR = new Creator<ToOrderInfoWay>() {
        @Override
        public ToOrderInfoWay createFromParcel(Parcel in) {
            return new ToOrderInfoWay(in);
        }

        @Override
        public ToOrderInfoWay[] newArray(int size) {
            return new ToOrderInfoWay[size];
        }
    };

    public int getWay() {
        return way;
    }

    /**
     * Source-only retention means the annotation guides lint checks and is dropped from the build;
     * the constructor itself accepts any int.
     */
    @IntDef({ORDER_LIST,ORDER_LIST_PAID,ORDER_CREATE_PAID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WAY{

    }

    public static ToOrderInfoWay orderList(){return new ToOrderInfoWay(ORDER_LIST);}
    public static ToOrderInfoWay orderCreatePaid(){return new ToOrderInfoWay(ORDER_CREATE_PAID);}
    public static ToOrderInfoWay orderListPaid(){return new ToOrderInfoWay(ORDER_LIST_PAID);}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(way);
    }
}
