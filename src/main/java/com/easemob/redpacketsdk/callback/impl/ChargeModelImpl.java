/*
 * Implements ChargeModel. Each call sends a parameterless request to the top-up cards endpoint
 * through a new ChargeCardsRequest, and the resulting PayTypeInfo list goes to the shared
 * callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.callback.ChargeModel;
import com.easemob.redpacketsdk.request.ChargeCardsRequest;

import java.util.ArrayList;

/**
 * 查询可用于充值的银行卡的具体类
 */
public class ChargeModelImpl implements ChargeModel {
    private Context context;
    private RPValueCallback<ArrayList<PayTypeInfo>> callback;

    public ChargeModelImpl(Context context, RPValueCallback<ArrayList<PayTypeInfo>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestCharge() {
        // The context and callback come from the constructor and are reused on every call.
        ChargeCardsRequest request = new ChargeCardsRequest(context);
        request.setCallback(callback);
        request.request("https://rp.service.example/api/hongbao/payment/recharge-cards");
    }
}
