/*
 * Receives a bank name and a length for the card-number field, or an error.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 卡BIN查询的结果
 */
public interface CardBinCallback {
    void showBankName(String bankName);
    void setEditTextLength(int length);
    void onError(String errorCode, String errorMsg);
}
