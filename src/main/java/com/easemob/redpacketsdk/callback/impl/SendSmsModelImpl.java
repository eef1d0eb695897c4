/*
 * Asks the server to send an SMS code for moving payment to another device. sendSms posts to the
 * change-device endpoint through a SendSmsRequest, and the string-map reply goes directly to the
 * callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SendSmsModel;
import com.easemob.redpacketsdk.request.SendSmsRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换支付设备时发送短信验证码的具体类
 */
public class SendSmsModelImpl implements SendSmsModel {
    private Context context;
    private RPValueCallback<HashMap<String, String>> callback;

    public SendSmsModelImpl(Context context, RPValueCallback<HashMap<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void sendSms() {
        SendSmsRequest request = new SendSmsRequest(context);
        request.setCallback(callback);
        // No form parameters are sent. The cast on null makes Java pick the overload that takes a
        // Map.
        request.request("https://rp.service.example/api/hongbao/payment/change-device-request", (Map) null);
    }
}
