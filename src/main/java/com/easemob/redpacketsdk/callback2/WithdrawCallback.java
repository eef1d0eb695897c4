/*
 * Receives a no-argument refresh signal, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 提现的结果
 */
public interface WithdrawCallback {
    void dismissAndRefresh();
    void onError(String errorCode, String errorMsg);
}
