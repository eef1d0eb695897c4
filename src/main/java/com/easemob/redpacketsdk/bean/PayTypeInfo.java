/*
 * Describes one payment option the user can pick when paying or recharging: the inherited bank
 * card fields plus a balance string, balance and wallet availability flags, a pay type and the
 * card's per-order and per-day limits. It is Parcelable so it can be passed between Android
 * components. The parcel constructor and writeToParcel must handle the same fields in the same
 * order, each after the BankInfo part.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付或充值时用户选择的支付类型信息
 */
public class PayTypeInfo extends BankInfo implements Parcelable {
    //余额
    public String changeBalance = "";
    //是否支持余额支付
    public boolean changeAvailable = false;
    //京东钱包是否可用
    public boolean jdAvailable = true;
    public int payType = 0;
    public double singleLimit = 0;      //银行卡的每单最大限额
    public double singleDayLimit = 0;   //银行卡的每日最大限额

    public PayTypeInfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same sequence. Adding, removing or
     * reordering a field on one side without the other shifts every later read onto the wrong
     * bytes.
     */
    protected PayTypeInfo(Parcel in) {
        super(in);
        changeBalance = in.readString();
        // Booleans travel as one byte, so any nonzero byte reads back as true.
        changeAvailable = in.readByte() != 0;
        jdAvailable = in.readByte() != 0;
        cardSuffix = in.readString();
        payType = in.readInt();
        singleLimit = in.readDouble();
        singleDayLimit = in.readDouble();
    }

    public static final Creator<PayTypeInfo> CREATOR = new PayTypeInfoCreator();
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited BankInfo fields go first (so bankCardId, bankName and phoneNo survive a
        // parcel), then these; cardSuffix is written once more below.
        super.writeToParcel(dest, flags);
        dest.writeString(changeBalance);
        dest.writeByte((byte) (changeAvailable ? 1 : 0));
        dest.writeByte((byte) (jdAvailable ? 1 : 0));
        dest.writeString(cardSuffix);
        dest.writeInt(payType);
        dest.writeDouble(singleLimit);
        dest.writeDouble(singleDayLimit);
    }

    @Override
    public String toString() {
        return "PayTypeInfo{" +
                "changeBalance='" + changeBalance + '\'' +
                ", changeAvailable=" + changeAvailable +
                ", jdAvailable=" + jdAvailable +
                ", cardSuffix='" + cardSuffix + '\'' +
                ", bankName='" + bankName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", singleLimit='" + singleLimit + '\'' +
                ", singleDayLimit='" + singleDayLimit + '\'' +
                ", payType=" + payType +
                '}';
    }
}
