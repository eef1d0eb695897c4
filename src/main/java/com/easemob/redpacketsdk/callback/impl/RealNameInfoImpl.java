/*
 * Fetches the user's real-name verification details. Each call builds a RealNameInfoRequest with
 * no parameters, and the result arrives as a BankInfo through the callback held since
 * construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.RealNameInfoAction;
import com.easemob.redpacketsdk.request.RealNameInfoRequest;

/**
 * 实名认证的信息类
 */
public class RealNameInfoImpl implements RealNameInfoAction {
    private Context context;
    /**
     * Typed to BankInfo, so real-name details come back in the bank card bean.
     */
    private RPValueCallback<BankInfo> callback;
    public RealNameInfoImpl(Context context, RPValueCallback<BankInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void getRealNameInfo() {
        RealNameInfoRequest request = new RealNameInfoRequest(context);
        request.setCallback(callback);
        request.request("https://rp.service.example/api/hongbao/realname/info");
    }
}
