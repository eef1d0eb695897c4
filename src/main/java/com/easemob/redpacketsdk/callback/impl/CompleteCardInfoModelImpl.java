/*
 * Implements CompleteCardInfoModel. It takes five fields of a WithdrawInfo (the card id and the
 * branch's province, city, name and code) and sends them through a new CompleteCardRequest that
 * reports a String to the callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.CompleteCardInfoModel;
import com.easemob.redpacketsdk.request.CompleteCardRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 补全银行卡开户行信息的具体类
 */
public class CompleteCardInfoModelImpl implements CompleteCardInfoModel {
    private Context context;
    private RPValueCallback<String> callback;

    public CompleteCardInfoModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestCompleteCardInfo(WithdrawInfo withdrawInfo) {
        CompleteCardRequest request = new CompleteCardRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // withdrawInfo must not be null. bankCardId identifies the card; nothing here checks the
        // other four fields, so empty or null values are sent as they are.
        params.put("CardId", withdrawInfo.bankCardId);
        params.put("Province", withdrawInfo.province);
        params.put("City", withdrawInfo.city);
        params.put("BranchName", withdrawInfo.branchName);
        params.put("BranchCode", withdrawInfo.branchCode);
        request.request("https://rp.service.example/api/hongbao/payment/complete-card", params);
    }
}
