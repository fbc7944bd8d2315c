/*
 * Carries payment amounts, a result string and a payment type across Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same four values in the
 * same order, or every value read after the first mismatch is wrong.
 */
package com.dallerio.woyaoyundong.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamsPayOrder implements Parcelable {
    public double couponAmount;
    public double payAmount;
    public String payReturnesult;
    public int paymentType;

    public ParamsPayOrder() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, a string, then an int.
     */
    protected ParamsPayOrder(Parcel in) {
        couponAmount = in.readDouble();
        payAmount = in.readDouble();
        payReturnesult = in.readString();
        paymentType = in.readInt();
    }

    public static final Creator<ParamsPayOrder> CREATOR = new Creator<ParamsPayOrder>() {
        @Override
        public ParamsPayOrder createFromParcel(Parcel in) {
            return new ParamsPayOrder(in);
        }

        @Override
        public ParamsPayOrder[] newArray(int size) {
            return new ParamsPayOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(couponAmount);
        dest.writeDouble(payAmount);
        dest.writeString(payReturnesult);
        dest.writeInt(paymentType);
    }
}
