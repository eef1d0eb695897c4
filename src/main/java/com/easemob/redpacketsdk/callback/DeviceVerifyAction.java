/*
 * Contract for submitting an SMS code and bill reference to change payment-device verification.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 修改支付设备验证
 */
public interface DeviceVerifyAction {
    void changeDeviceVerify(String smsCode, String billRef);
}
