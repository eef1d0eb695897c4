/*
 * Contract for opening a received packet described by a RedPacketInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * 拆红包
 */
public interface ReceiveAction {
    void receive(RedPacketInfo redPacketInfo);
}
