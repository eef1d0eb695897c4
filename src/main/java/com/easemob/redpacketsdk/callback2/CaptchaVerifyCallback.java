/*
 * Receives the bound card's id for the pay-password step, or an error.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 绑卡第二步 (验证短信验证码) 的结果
 */
public interface CaptchaVerifyCallback {
    void toSetPayPwd(String bankCardId);
    void onError(String errorCode, String errorMsg);
}
