/*
 * Contract for looking up card details from a card number string.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 卡BIN查询
 */
public interface CardBinModel {
    void requestCardBin(String cardNo);
}
