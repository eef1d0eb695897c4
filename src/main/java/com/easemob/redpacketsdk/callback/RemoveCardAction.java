/*
 * Contract for unbinding one bank card, identified by its card id string.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 解绑银行卡
 */
public interface RemoveCardAction {
    void removeCard(String cardId);
}
