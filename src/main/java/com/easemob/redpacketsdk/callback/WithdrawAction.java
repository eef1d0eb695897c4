/*
 * Contract for withdrawing an amount to a card, authorised by payment password.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 提现
 */
public interface WithdrawAction {
    void withdraw(String cardId, String payPwd, String amount);
}
