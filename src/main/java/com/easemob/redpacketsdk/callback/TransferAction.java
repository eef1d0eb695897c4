/*
 * Contract for starting a transfer described by a RedPacketInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * 转账
 */
public interface TransferAction {
    void transfer(RedPacketInfo redPacketInfo);
}
