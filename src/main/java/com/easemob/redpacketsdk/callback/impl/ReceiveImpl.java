/*
 * Claims a red packet. It copies the packet id and the receiver's nickname and avatar from a
 * RedPacketInfo into a parameter map and posts them through a new ReceiveRequest, and the response
 * reaches the caller as a string map through the callback from construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ReceiveAction;
import com.easemob.redpacketsdk.request.ReceiveRequest;

import java.util.HashMap;
import java.util.Map;

public class ReceiveImpl implements ReceiveAction {
    private Context context;
    private RPValueCallback<Map<String, String>> callback;
    public ReceiveImpl(Context context, RPValueCallback<Map<String, String>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void receive(RedPacketInfo info) {
        ReceiveRequest request = new ReceiveRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("ID", info.redPacketId);
        params.put("Nickname", info.toNickName);
        // A null or empty avatar URL is sent as the literal "none", so the field always has a
        // value.
        params.put("Avatar", TextUtils.isEmpty(info.toAvatarUrl) ? "none" : info.toAvatarUrl);

        request.request("https://rp.service.example/api/hongbao/receive", params);
    }
}
