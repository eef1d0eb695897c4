/*
 * Holds five strings (a timestamp, the IM token, user name, app id and auth method) and makes them
 * Parcelable by writing and reading them in one fixed order.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取红包令牌所需的用户信息 (IM user, app and auth method).
 */
public class TokenData implements Parcelable {
    public String timestamp;
    public String imToken;
    public String userName;
    public String appId;
    public String authMethod;

    public TokenData() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected TokenData(Parcel in) {
        timestamp = in.readString();
        imToken = in.readString();
        userName = in.readString();
        appId = in.readString();
        authMethod = in.readString();
    }

    public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel in) {
            return new TokenData(in);
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeString(imToken);
        dest.writeString(userName);
        dest.writeString(appId);
        dest.writeString(authMethod);
    }

    @Override
    public String toString() {
        // Replaces the IM token with stars, so printing the object does not show it; the other
        // four fields appear as they are.
        return "TokenData{" +
                "timestamp='" + timestamp + '\'' +
                ", imToken='***'" +
                ", userName='" + userName + '\'' +
                ", appId='" + appId + '\'' +
                ", authMethod='" + authMethod + '\'' +
                '}';
    }
}
