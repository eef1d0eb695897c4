/*
 * Holds one red packet's data as plain public fields and passes it between screens as a
 * Parcelable. Amounts, times and dates are kept as strings as received, while counts, type and
 * status are ints. The Parcel constructor and writeToParcel share one fixed layout: 22 strings,
 * then 7 ints, then one byte for isBest. Any change to the field list must be made in both places
 * identically, or every later field is misread.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红包信息: one packet, a record row or a detail head. Carried in Bundles and Intents.
 */
public class RedPacketInfo implements Parcelable {
    public String redPacketId;
    /**
     * The amount is kept as text. Nothing in this class parses or validates it.
     */
    public String redPacketAmount;
    public String redPacketGreeting;
    /**
     * The pay password travels with the packet through the Parcel but is left out of toString.
     */
    public String payPwd;
    public String fromNickName;
    public String fromAvatarUrl;
    public String toNickName;
    public String toAvatarUrl;
    public String tradeNo;
    public String toUserId;
    public String toGroupId;
    public String groupMoneyType;
    public String myAmount;
    public String moneyMsgDirect;
    public String totalMoney;
    public String moneyMessage;
    public String takenMoney;
    public String timeLength;
    public String transferTime;
    public String specialNickname;
    public String specialAvatarUrl;
    public String date;
    public int chatType;
    public int totalCount;
    /**
     * itemType and status have no range check here, so any int round-trips unchanged.
     */
    public int itemType;
    public int status;
    public int takenCount;
    public int bestCount;
    public int groupMemberCount;
    public boolean isBest;

    public RedPacketInfo() {
    }

    /**
     * Reads the 22 strings, then the 7 ints, then the isBest byte, exactly mirroring
     * writeToParcel. Reading one field out of place shifts every field after it.
     */
    protected RedPacketInfo(Parcel in) {
        redPacketId = in.readString();
        redPacketAmount = in.readString();
        redPacketGreeting = in.readString();
        payPwd = in.readString();
        fromNickName = in.readString();
        fromAvatarUrl = in.readString();
        toNickName = in.readString();
        toAvatarUrl = in.readString();
        tradeNo = in.readString();
        toUserId = in.readString();
        toGroupId = in.readString();
        groupMoneyType = in.readString();
        myAmount = in.readString();
        moneyMsgDirect = in.readString();
        totalMoney = in.readString();
        moneyMessage = in.readString();
        takenMoney = in.readString();
        timeLength = in.readString();
        transferTime = in.readString();
        specialNickname = in.readString();
        specialAvatarUrl = in.readString();
        date = in.readString();
        chatType = in.readInt();
        totalCount = in.readInt();
        itemType = in.readInt();
        status = in.readInt();
        takenCount = in.readInt();
        bestCount = in.readInt();
        groupMemberCount = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isBest = in.readByte() != 0;
    }

    /**
     * Lets Parcel, Bundle and Intent extras rebuild RedPacketInfo. newArray returns an array of
     * nulls.
     */
    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the layout that the Parcel constructor expects.
        dest.writeString(redPacketId);
        dest.writeString(redPacketAmount);
        dest.writeString(redPacketGreeting);
        dest.writeString(payPwd);
        dest.writeString(fromNickName);
        dest.writeString(fromAvatarUrl);
        dest.writeString(toNickName);
        dest.writeString(toAvatarUrl);
        dest.writeString(tradeNo);
        dest.writeString(toUserId);
        dest.writeString(toGroupId);
        dest.writeString(groupMoneyType);
        dest.writeString(myAmount);
        dest.writeString(moneyMsgDirect);
        dest.writeString(totalMoney);
        dest.writeString(moneyMessage);
        dest.writeString(takenMoney);
        dest.writeString(timeLength);
        dest.writeString(transferTime);
        dest.writeString(specialNickname);
        dest.writeString(specialAvatarUrl);
        dest.writeString(date);
        dest.writeInt(chatType);
        dest.writeInt(totalCount);
        dest.writeInt(itemType);
        dest.writeInt(status);
        dest.writeInt(takenCount);
        dest.writeInt(bestCount);
        dest.writeInt(groupMemberCount);
        dest.writeByte((byte) (isBest ? 1 : 0));
    }

    @Override
    public String toString() {
        // Includes every field except payPwd, so logging the object does not print the pay
        // password.
        return "RedPacketInfo{" +
                "redPacketId='" + redPacketId + '\'' +
                ", redPacketAmount='" + redPacketAmount + '\'' +
                ", redPacketGreeting='" + redPacketGreeting + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatarUrl='" + fromAvatarUrl + '\'' +
                ", toNickName='" + toNickName + '\'' +
                ", toAvatarUrl='" + toAvatarUrl + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toGroupId='" + toGroupId + '\'' +
                ", groupMoneyType='" + groupMoneyType + '\'' +
                ", myAmount='" + myAmount + '\'' +
                ", moneyMsgDirect='" + moneyMsgDirect + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", moneyMessage='" + moneyMessage + '\'' +
                ", takenMoney='" + takenMoney + '\'' +
                ", timeLength='" + timeLength + '\'' +
                ", transferTime='" + transferTime + '\'' +
                ", specialNickname='" + specialNickname + '\'' +
                ", specialAvatarUrl='" + specialAvatarUrl + '\'' +
                ", date='" + date + '\'' +
                ", chatType=" + chatType +
                ", totalCount=" + totalCount +
                ", itemType=" + itemType +
                ", status=" + status +
                ", takenCount=" + takenCount +
                ", bestCount=" + bestCount +
                ", groupMemberCount=" + groupMemberCount +
                ", isBest=" + isBest +
                '}';
    }
}
