/*
 * Receives a trade number on success, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 银行卡支付第二步的结果
 */
public interface VerifyPayCallback {
    void verifyPaySuccess(String tradeNo);
    void verifyPayError(String errorCode, String errorMsg);
}
