/*
 * Describes one user by id, nickname, avatar and a sort key, and makes it Parcelable by writing
 * its four strings in a fixed order. The Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员: a group member for an exclusive packet.
 */
public class RPUserBean implements Parcelable {
    public String userId;
    public String userNickname;
    public String userAvatar;
    public String sortLetters;

    public RPUserBean() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A null string that was
     * written comes back as null.
     */
    protected RPUserBean(Parcel in) {
        userId = in.readString();
        userNickname = in.readString();
        userAvatar = in.readString();
        sortLetters = in.readString();
    }

    public static final Creator<RPUserBean> CREATOR = new Creator<RPUserBean>() {
        @Override
        public RPUserBean createFromParcel(Parcel in) {
            return new RPUserBean(in);
        }

        @Override
        public RPUserBean[] newArray(int size) {
            return new RPUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeString(userAvatar);
        dest.writeString(sortLetters);
    }

    @Override
    public String toString() {
        return "RPUserBean{" +
                "userId='" + userId + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
