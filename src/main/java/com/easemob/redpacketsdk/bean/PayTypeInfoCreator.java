/*
 * Rebuilds PayTypeInfo objects by handing the Parcel to PayTypeInfo's Parcel constructor; newArray
 * allocates the empty typed array that Parcel's list readers need.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PayTypeInfo entries from a Parcel (PayTypeInfo.CREATOR).
 */
public class PayTypeInfoCreator implements Parcelable.Creator<PayTypeInfo> {
    @Override
    public PayTypeInfo createFromParcel(Parcel in) {
        return new PayTypeInfo(in);
    }

    @Override
    public PayTypeInfo[] newArray(int size) {
        return new PayTypeInfo[size];
    }
}
