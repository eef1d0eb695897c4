/*
 * Single-call contract for fetching the list of bound bank cards.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 查询银行卡列表
 */
public interface BankCardListAction {
    void requestBankCards();
}
