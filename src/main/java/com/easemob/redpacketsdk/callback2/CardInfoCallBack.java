/*
 * Leads either to withdrawal with a WithdrawInfo or to card binding with an int type, or reports
 * an error.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

/**
 * 提现前的用户银行卡信息
 */
public interface CardInfoCallBack {
    void toWithdrawMoney(WithdrawInfo withdrawInfo);
    void toBindBankCard(int type);
    void onInfoError(String errorCode, String errorMsg);
}
