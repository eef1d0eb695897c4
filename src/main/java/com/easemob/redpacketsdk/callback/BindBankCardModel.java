/*
 * Contract for the first card-binding step, taking the card holder's details.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * 绑定银行卡 (发送短信验证码)
 */
public interface BindBankCardModel {
    void requestBindCard(BankInfo bankInfo);
}
