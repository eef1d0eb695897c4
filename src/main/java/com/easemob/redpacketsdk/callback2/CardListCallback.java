/*
 * Receives the user's bank cards as a list of BankInfo, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

/**
 * 银行卡列表
 */
public interface CardListCallback {
    void showBankCardList(ArrayList<BankInfo> bankCards);
    void onCardListError(String errorCode, String errorMsg);
}
