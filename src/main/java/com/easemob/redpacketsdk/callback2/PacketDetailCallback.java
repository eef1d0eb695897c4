package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.HashMap;

/**
 * 红包详情: single packets give the head alone; group packets give {"head","list","page"} plus the message direction and the receiver's name and avatar
 */
public interface PacketDetailCallback {
    void showSinglePacketDetail(RedPacketInfo redPacketInfo);
    /**
     * params is the whole reply map; the direction and receiver come from the packet that was
     * asked for, not from the reply.
     */
    void showGroupPacketDetail(HashMap<String, Object> params, String msgDirect, String toNickname, String toAvatar);
    void showDetailError(String errorCode, String errorMsg);
}
