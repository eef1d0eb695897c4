/*
 * Holds balance, pay-password and bound-card details as a Parcelable. Its layout is 12 strings,
 * then two ints, then one byte for isCompleteCard, written and read in that order. isBindCard and
 * certificationStatus are ints, not booleans, so whatever values they carry round-trip as given.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 零钱与提现信息: balance, certification state, bound card and pay-password flag.
 */
public class WithdrawInfo implements Parcelable {
    /**
     * The balance is text, not a number, and nothing here parses it.
     */
    public String balance;
    public String payPwd;
    public String CertificationMessage;
    public String bankName;
    public String cardNo;
    public String bankCardId;
    public String bankNo;
    /**
     * CompleteCardInfoModelImpl sends province, city, branchName and branchCode from this object,
     * together with bankCardId.
     */
    public String province;
    public String city;
    public String branchName;
    public String branchCode;
    public String withdraw;
    public int isBindCard;
    public int certificationStatus;
    public boolean isCompleteCard;

    public WithdrawInfo() {
    }

    /**
     * Mirrors writeToParcel: 12 strings, 2 ints, then 1 byte. A mismatch shifts every later field.
     */
    protected WithdrawInfo(Parcel in) {
        balance = in.readString();
        payPwd = in.readString();
        CertificationMessage = in.readString();
        bankName = in.readString();
        cardNo = in.readString();
        bankCardId = in.readString();
        bankNo = in.readString();
        province = in.readString();
        city = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        withdraw = in.readString();
        isBindCard = in.readInt();
        certificationStatus = in.readInt();
        // A nonzero byte means true; writeToParcel writes 1 or 0.
        isCompleteCard = in.readByte() != 0;
    }

    public static final Creator<WithdrawInfo> CREATOR = new Creator<WithdrawInfo>() {
        @Override
        public WithdrawInfo createFromParcel(Parcel in) {
            return new WithdrawInfo(in);
        }

        @Override
        public WithdrawInfo[] newArray(int size) {
            return new WithdrawInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(payPwd);
        dest.writeString(CertificationMessage);
        dest.writeString(bankName);
        dest.writeString(cardNo);
        dest.writeString(bankCardId);
        dest.writeString(bankNo);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(branchName);
        dest.writeString(branchCode);
        dest.writeString(withdraw);
        dest.writeInt(isBindCard);
        dest.writeInt(certificationStatus);
        dest.writeByte((byte) (isCompleteCard ? 1 : 0));
    }

    @Override
    public String toString() {
        // Leaves out payPwd, so logging the object does not print the pay password.
        return "WithdrawInfo{" +
                "balance='" + balance + '\'' +
                ", CertificationMessage='" + CertificationMessage + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", branchName='" + branchName + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", withdraw='" + withdraw + '\'' +
                ", isBindCard=" + isBindCard +
                ", certificationStatus=" + certificationStatus +
                ", isCompleteCard=" + isCompleteCard +
                '}';
    }
}
