/*
 * Sets the pay password. setPayPwd copies two fields of the given BankInfo into a form map and
 * posts it through a SetPayPwdRequest, whose string result goes directly to the callback. bankInfo
 * must not be null, because its fields are read without a check.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.SetPayPwdModel;
import com.easemob.redpacketsdk.request.SetPayPwdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码的具体类
 */
public class SetPayPwdModelImpl implements SetPayPwdModel {
    private Context context;
    private RPValueCallback<String> callback;

    public SetPayPwdModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void setPayPwd(BankInfo bankInfo) {
        SetPayPwdRequest request = new SetPayPwdRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // Form keys and their sources: PayPwd comes from payPassword, and CardId comes from the
        // smsCode field.
        params.put("PayPwd", bankInfo.payPassword);
        params.put("CardId", bankInfo.smsCode);
        request.request("https://rp.service.example/api/hongbao/payment/set-pay-pwd", params);
    }
}
