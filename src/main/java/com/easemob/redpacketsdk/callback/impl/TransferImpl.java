/*
 * Sends a direct transfer to one user. transfer logs the RedPacketInfo, builds a parameter map
 * carrying both the sender's and the receiver's nickname and avatar, and posts it through a new
 * TransferRequest whose result goes to the String callback from construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.TransferAction;
import com.easemob.redpacketsdk.request.TransferRequest;
import com.easemob.redpacketsdk.utils.RPLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 转账
 */
public class TransferImpl implements TransferAction {
    private Context context;
    private RPValueCallback<String> callback;
    public TransferImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void transfer(RedPacketInfo info) {
        RPLogger.log("TransferParams", info.toString());
        TransferRequest request = new TransferRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("ID", info.redPacketId);
        params.put("Amount", info.redPacketAmount);
        // An empty or null greeting leaves Message out of the map entirely rather than sending a
        // placeholder.
        if (!TextUtils.isEmpty(info.redPacketGreeting))
        params.put("Message", info.redPacketGreeting);
        params.put("PayPwd", info.payPwd);
        // Sender and receiver display fields share one rule: an empty nickname becomes "[unknown]"
        // and an empty avatar becomes "none".
        params.put("Nickname", TextUtils.isEmpty(info.fromNickName) ? "[unknown]" : info.fromNickName);
        params.put("Avatar", TextUtils.isEmpty(info.fromAvatarUrl) ? "none" : info.fromAvatarUrl);
        params.put("RNickname", TextUtils.isEmpty(info.toNickName) ? "[unknown]" : info.toNickName);
        params.put("RAvatar", TextUtils.isEmpty(info.toAvatarUrl) ? "none" : info.toAvatarUrl);
        params.put("BillRef", info.tradeNo);
        // Sent as given, with no empty check.
        params.put("Recipient", info.toUserId);

        request.request("https://rp.service.example/api/hongbao/transfer", params);
    }
}
