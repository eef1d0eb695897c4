/*
 * Receives a no-argument signal once the card is removed, or an error.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 解绑银行卡的结果
 */
public interface RemoveBankCardCallback {
    void removeBankCard();
    void removeBankCardError(String errorCode, String errorMsg);
}
