/*
 * Two public ints that are written to and read from a Parcel, offset first then length.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息: offset and length of one page of records.
 */
public class PageInfo implements Parcelable {
    public int offset;
    public int length;

    /**
     * Empty constructor; both ints start at 0.
     */
    public PageInfo() {
    }

    /**
     * Reads offset then length, the same order writeToParcel uses; swapping either side exchanges
     * the values.
     */
    protected PageInfo(Parcel in) {
        offset = in.readInt();
        length = in.readInt();
    }

    /**
     * Parcel rebuilds instances through this public static CREATOR.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(length);
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "offset=" + offset +
                ", length=" + length +
                '}';
    }
}
