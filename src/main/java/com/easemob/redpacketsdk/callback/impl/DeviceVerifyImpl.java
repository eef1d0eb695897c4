/*
 * Sends a change-device verification to the payment service. The SMS code and bill reference are
 * packed into a parameter map and posted through a new DeviceVerifyRequest, and its outcome goes
 * to the String callback given at construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.DeviceVerifyAction;
import com.easemob.redpacketsdk.request.DeviceVerifyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个具体的实现修改支付设备验证的类
 */
public class DeviceVerifyImpl implements DeviceVerifyAction {
    private Context context;
    private RPValueCallback<String> callback;
    public DeviceVerifyImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void changeDeviceVerify(String smsCode, String billRef) {
        DeviceVerifyRequest request = new DeviceVerifyRequest(context);
        request.setCallback(callback);
        // A null smsCode or billRef is kept as a null map value, because HashMap allows null
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("Captcha", smsCode);
        params.put("BillRef", billRef);
        request.request("https://rp.service.example/api/hongbao/payment/change-device-verify", params);
    }
}
