/*
 * Carries bank card, branch and identity fields as public strings plus two ints. Parcelable
 * support writes and reads them in one fixed order so an instance can travel in a Parcel, and
 * toString lists them.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡信息: a bank card, a province/city/branch entry, or the card and identity fields of a bind or pay step.
 */
public class BankInfo implements Parcelable {
    public String bankCardId;
    public String bankName;
    public String cardSuffix;
    public String phoneNo;
    public String billRef;
    public String cardNo;
    public String IDNo;
    public String realName;
    public String smsCode;
    public String payPassword;
    public String province;
    public String provinceNo;
    public String city;
    public String cityNo;
    public String branchName;
    public String branchCode;
    public String color;
    public String quotaSingleItem;
    public String quotaSingleDay;
    public int cardNoLength;
    public int itemType;

    /**
     * Empty constructor for callers that fill the fields directly.
     */
    public BankInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: nineteen strings, then two ints; changing
     * one side alone shifts every later field.
     */
    protected BankInfo(Parcel in) {
        // Parcel keeps null strings, so unset fields come back null.
        bankCardId = in.readString();
        bankName = in.readString();
        cardSuffix = in.readString();
        phoneNo = in.readString();
        billRef = in.readString();
        cardNo = in.readString();
        IDNo = in.readString();
        realName = in.readString();
        smsCode = in.readString();
        payPassword = in.readString();
        province = in.readString();
        provinceNo = in.readString();
        city = in.readString();
        cityNo = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        color = in.readString();
        quotaSingleItem = in.readString();
        quotaSingleDay = in.readString();
        cardNoLength = in.readInt();
        itemType = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild instances; it must be public static and named exactly
     * CREATOR.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the fields.
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            // Gives typed arrays when a parcel holds several instances.
            return new BankInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; flags are unused.
        dest.writeString(bankCardId);
        dest.writeString(bankName);
        dest.writeString(cardSuffix);
        dest.writeString(phoneNo);
        dest.writeString(billRef);
        dest.writeString(cardNo);
        dest.writeString(IDNo);
        dest.writeString(realName);
        dest.writeString(smsCode);
        dest.writeString(payPassword);
        dest.writeString(province);
        dest.writeString(provinceNo);
        dest.writeString(city);
        dest.writeString(cityNo);
        dest.writeString(branchName);
        dest.writeString(branchCode);
        dest.writeString(color);
        dest.writeString(quotaSingleItem);
        dest.writeString(quotaSingleDay);
        // Ints last, matching the readInt calls at the constructor's end.
        dest.writeInt(cardNoLength);
        dest.writeInt(itemType);
    }

    @Override
    public String toString() {
        // Prints every field except payPassword, including cardNo, IDNo and smsCode.
        return "BankInfo{" +
                "bankCardId='" + bankCardId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardSuffix='" + cardSuffix + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", billRef='" + billRef + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", IDNo='" + IDNo + '\'' +
                ", realName='" + realName + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", province='" + province + '\'' +
                ", provinceNo='" + provinceNo + '\'' +
                ", city='" + city + '\'' +
                ", cityNo='" + cityNo + '\'' +
                ", branchName='" + branchName + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", color='" + color + '\'' +
                ", quotaSingleItem='" + quotaSingleItem + '\'' +
                ", quotaSingleDay='" + quotaSingleDay + '\'' +
                ", cardNoLength=" + cardNoLength +
                ", itemType=" + itemType +
                '}';
    }
}
