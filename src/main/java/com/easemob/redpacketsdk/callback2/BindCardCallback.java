/*
 * Passes a bill reference to toPhoneCaptcha or startCountdown, or reports an error code and
 * message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 绑卡第一步 (发送短信验证码) 的结果
 */
public interface BindCardCallback {
    void toPhoneCaptcha(String billRef);
    void startCountdown(String billRef);
    void onError(String errorCode, String errorMsg);
}
