/*
 * Contract for the second binding step, sending the SMS code held in bankInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * 绑定银行卡 (验证短信验证码)
 */
public interface BindCardVerifyModel {
    void requestVerify(BankInfo bankInfo);
}
