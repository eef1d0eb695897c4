/*
 * Contract for sending a card's branch details taken from a WithdrawInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

/**
 * 补全银行卡开户行信息
 */
public interface CompleteCardInfoModel {
    void requestCompleteCardInfo(WithdrawInfo withdrawInfo);
}
