/*
 * Carries payment state as plain public fields: balance, pay-mode flags, spending limits and the
 * card list, on top of the BankInfo fields it inherits. It moves between Android components as a
 * Parcelable. The Parcel constructor reads the BankInfo part through super(in) and then this
 * class's own fields. writeToParcel writes them in the same order, after super.writeToParcel. The
 * two sequences must stay in lockstep: a field added, removed or moved in one must change the same
 * way in the other, or every later value is read from the wrong bytes.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 支付信息: what the pay dialogs show (balance, cards, supported pay modes, limits) plus the card being paid with.
 */
public class PayInfo extends BankInfo implements Parcelable {
    public double balance;
    public boolean isBindCard;
    public boolean isAliPaySupported;
    public boolean isWxPaySupported;
    public boolean isChangeSupported;
    public boolean isChangeAvailable;
    public boolean hasPwd;
    public boolean isTransfer;
    public int payType;
    /**
     * Rebuilt from the Parcel with PayTypeInfo.CREATOR. A null list written by writeTypedList
     * comes back as null, not as an empty list.
     */
    public ArrayList<PayTypeInfo> bankInfoList;
    public ArrayList<String> payModeList;
    public double singleRemain;
    public double transferRemain;
    public double remain;
    public double aliPayRemain;
    public double jdRemain;
    public String jdMessage;

    public PayInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The superclass part must come
     * first because writeToParcel also writes it first.
     */
    protected PayInfo(Parcel in) {
        super(in);
        balance = in.readDouble();
        // Each boolean travels as one byte. Any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isBindCard = in.readByte() != 0;
        isAliPaySupported = in.readByte() != 0;
        isWxPaySupported = in.readByte() != 0;
        isChangeSupported = in.readByte() != 0;
        isChangeAvailable = in.readByte() != 0;
        hasPwd = in.readByte() != 0;
        isTransfer = in.readByte() != 0;
        payType = in.readInt();
        bankInfoList = in.createTypedArrayList(PayTypeInfo.CREATOR);
        payModeList = in.createStringArrayList();
        singleRemain = in.readDouble();
        transferRemain = in.readDouble();
        remain = in.readDouble();
        aliPayRemain = in.readDouble();
        jdRemain = in.readDouble();
        jdMessage = in.readString();
    }

    /**
     * Lets Parcel, Bundle and Intent extras rebuild PayInfo objects. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first so the BankInfo fields lead the Parcel, mirroring super(in) in the
        // reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeDouble(balance);
        dest.writeByte((byte) (isBindCard ? 1 : 0));
        dest.writeByte((byte) (isAliPaySupported ? 1 : 0));
        dest.writeByte((byte) (isWxPaySupported ? 1 : 0));
        dest.writeByte((byte) (isChangeSupported ? 1 : 0));
        dest.writeByte((byte) (isChangeAvailable ? 1 : 0));
        dest.writeByte((byte) (hasPwd ? 1 : 0));
        dest.writeByte((byte) (isTransfer ? 1 : 0));
        dest.writeInt(payType);
        dest.writeTypedList(bankInfoList);
        dest.writeStringList(payModeList);
        dest.writeDouble(singleRemain);
        dest.writeDouble(transferRemain);
        dest.writeDouble(remain);
        dest.writeDouble(aliPayRemain);
        dest.writeDouble(jdRemain);
        dest.writeString(jdMessage);
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "balance=" + balance +
                ", isBindCard=" + isBindCard +
                ", isAliPaySupported=" + isAliPaySupported +
                ", isWxPaySupported=" + isWxPaySupported +
                ", isChangeSupported=" + isChangeSupported +
                ", isChangeAvailable=" + isChangeAvailable +
                ", hasPwd=" + hasPwd +
                ", isTransfer=" + isTransfer +
                ", payType=" + payType +
                ", bankInfoList=" + bankInfoList +
                ", payModeList=" + payModeList +
                ", singleRemain=" + singleRemain +
                ", transferRemain=" + transferRemain +
                ", remain=" + remain +
                ", aliPayRemain=" + aliPayRemain +
                ", jdRemain=" + jdRemain +
                ", jdMessage='" + jdMessage + '\'' +
                '}';
    }
}
