/*
 * Drives a bank-card top-up in two calls. rechargeRequest sends the amount with the card and
 * identity fields of a BankInfo, and rechargeVerify sends the same fields from a PayInfo plus the
 * bill reference and SMS code. Both build a fresh request object per call and report to the single
 * String callback held since construction, so a caller using one instance for both steps sees both
 * results on that callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.callback.RechargeAction;
import com.easemob.redpacketsdk.request.RechargeRequest;
import com.easemob.redpacketsdk.request.RechargeVerifyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值的具体类
 */
public class RechargeImpl implements RechargeAction {
    private Context context;
    private RPValueCallback<String> callback;

    public RechargeImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void rechargeRequest(BankInfo bankInfo, String amount) {
        RechargeRequest request = new RechargeRequest(context);
        request.setCallback(callback);
        // The amount is passed as the caller's string unchanged, and a null bankInfo throws
        // NullPointerException at the first field read.
        Map<String, String> params = new HashMap<>();
        params.put("Amount", amount);
        params.put("CardId", bankInfo.bankCardId);
        params.put("CardNo", bankInfo.cardNo);
        params.put("IDCard", bankInfo.IDNo);
        params.put("Realname", bankInfo.realName);
        params.put("Telephone", bankInfo.phoneNo);

        request.request("https://rp.service.example/api/hongbao/payment/recharge-request", params);
    }

    @Override
    public void rechargeVerify(PayInfo info, String amount) {
        RechargeVerifyRequest request = new RechargeVerifyRequest(context);
        request.setCallback(callback);
        // Carries the same six keys as rechargeRequest, adding BillRef and Captcha.
        Map<String, String> params = new HashMap<>();
        params.put("Amount", amount);
        params.put("BillRef", info.billRef);
        params.put("CardId", info.bankCardId);
        params.put("CardNo", info.cardNo);
        params.put("IDCard", info.IDNo);
        params.put("Realname", info.realName);
        params.put("Telephone", info.phoneNo);
        params.put("Captcha", info.smsCode);

        request.request("https://rp.service.example/api/hongbao/payment/recharge-verify", params);
    }
}
