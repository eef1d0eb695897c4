/*
 * Fetches the user's bank-card details before a withdrawal. requestUserCardInfo hands the
 * withdraw-info endpoint to a UserCardInfoRequest, and the WithdrawInfo result goes straight to
 * the callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.UserCardInfoModel;
import com.easemob.redpacketsdk.request.UserCardInfoRequest;

/**
 * 提现前查询用户银行卡信息的具体类
 */
public class UserCardInfoModelImpl implements UserCardInfoModel {
    private Context context;
    private RPValueCallback<WithdrawInfo> callback;

    public UserCardInfoModelImpl(Context context, RPValueCallback<WithdrawInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestUserCardInfo() {
        UserCardInfoRequest request = new UserCardInfoRequest(context);
        request.setCallback(callback);
        // This uses the single-argument request form, so no parameters are passed.
        request.request("https://rp.service.example/api/hongbao/payment/withdraw-info");
    }
}
