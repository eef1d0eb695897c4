/*
 * Bank-card top-up contract in two calls, taking a BankInfo and then a PayInfo, each with the
 * amount as a string.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;

/**
 * 充值 (银行卡支付的两步)
 */
public interface RechargeAction {
    void rechargeRequest(BankInfo bankInfo, String amount);
    void rechargeVerify(PayInfo payInfo, String amount);
}
