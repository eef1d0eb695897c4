/*
 * Single-call contract for fetching the user's card details before a withdrawal.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 提现前的用户银行卡信息
 */
public interface UserCardInfoModel {
    void requestUserCardInfo();
}
