/*
 * Contract for fetching the balance; BalanceModelImpl delivers it as a WithdrawInfo.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 零钱余额
 */
public interface BalanceModel {
    void requestBalance();
}
