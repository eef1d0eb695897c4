/*
 * Receives the BankInfo from the first card-payment step, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * 银行卡支付第一步 (发送短信) 的结果
 */
public interface ApplyPayCallback {
    void applyPaySuccess(BankInfo bankInfo);
    void applyPayError(String errorCode, String errorMsg);
}
