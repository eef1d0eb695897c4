/*
 * Contract for sending a packet whose details are held in a RedPacketInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * 发红包
 */
public interface SendAction {
    void send(RedPacketInfo redPacketInfo);
}
