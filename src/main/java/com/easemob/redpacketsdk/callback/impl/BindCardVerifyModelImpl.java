/*
 * Implements the second card-binding step. It resends the card holder's five fields and adds
 * billRef and smsCode from the same BankInfo, through a new BindCardVerifyRequest that reports a
 * String to the callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindCardVerifyModel;
import com.easemob.redpacketsdk.request.BindCardVerifyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡第二步 (验证短信验证码) 的具体类
 */
public class BindCardVerifyModelImpl implements BindCardVerifyModel {
    private Context context;
    private RPValueCallback<String> callback;

    public BindCardVerifyModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestVerify(BankInfo bankInfo) {
        BindCardVerifyRequest request = new BindCardVerifyRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("CardNo", bankInfo.cardNo);
        params.put("IDCard", bankInfo.IDNo);
        params.put("Realname", bankInfo.realName);
        params.put("Telephone", bankInfo.phoneNo);
        params.put("BankName", bankInfo.bankName);
        // BillRef and Captcha are the two keys the first step does not send. The BankInfo passed
        // here must already hold them, or null values go into the parameter map.
        params.put("BillRef", bankInfo.billRef);
        params.put("Captcha", bankInfo.smsCode);
        request.request("https://rp.service.example/api/hongbao/payment/bind-card-verify", params);
    }
}
