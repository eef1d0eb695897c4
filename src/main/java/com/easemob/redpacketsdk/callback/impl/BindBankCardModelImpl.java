/*
 * Implements the first card-binding step. It copies five fields of a BankInfo into request
 * parameters and sends them through a new BindCardRequest, whose String result goes to the
 * callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindBankCardModel;
import com.easemob.redpacketsdk.request.BindCardRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡第一步 (发送短信验证码) 的具体类
 */
public class BindBankCardModelImpl implements BindBankCardModel {
    private Context context;
    private RPValueCallback<String> callback;

    public BindBankCardModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestBindCard(BankInfo bankInfo) {
        BindCardRequest request = new BindCardRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // bankInfo must not be null, since its fields are read directly. BindCardVerifyModelImpl
        // sends these same five keys again and adds the bill reference and the SMS code.
        params.put("CardNo", bankInfo.cardNo);
        params.put("IDCard", bankInfo.IDNo);
        params.put("Realname", bankInfo.realName);
        params.put("Telephone", bankInfo.phoneNo);
        params.put("BankName", bankInfo.bankName);
        request.request("https://rp.service.example/api/hongbao/payment/bind-card-request", params);
    }
}
