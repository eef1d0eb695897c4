/*
 * Receives the real name and the ID card number separately, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 实名信息
 */
public interface IDCardInfoCallback {
    void showRealName(String realName);
    void showIDCardNo(String idCardNo);
    void onError(String errorCode, String errorMsg);
}
