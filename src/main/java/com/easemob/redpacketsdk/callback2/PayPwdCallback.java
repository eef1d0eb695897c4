/*
 * Receives a no-argument signal after the password step, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 设置支付密码的结果
 */
public interface PayPwdCallback {
    void toChangeActivity();
    void onError(String errorCode, String errorMsg);
}
