/*
 * Sends a red packet. send logs the incoming RedPacketInfo, maps its fields to request parameters,
 * and posts them through a new SendPacketRequest whose result goes to the callback from
 * construction. The chat type decides the fields: chatType 1 names only a recipient, while any
 * other value also carries group id, count and split type.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.SendAction;
import com.easemob.redpacketsdk.request.SendPacketRequest;
import com.easemob.redpacketsdk.utils.RPLogger;

import java.util.HashMap;
import java.util.Map;

/**
 *实现发红包
 */
public class SendPacketImpl implements SendAction {
    private Context context;
    private RPValueCallback<String> callback;

    public SendPacketImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void send(RedPacketInfo redPacketInfo) {
        // Logged before any parameter is built, so the log records the input even if building the
        // map fails.
        RPLogger.log("SendPacketParams", redPacketInfo.toString());
        SendPacketRequest request = new SendPacketRequest(context);
        request.setCallback(callback);
        Map<String, String> map = new HashMap<>();
        map.put("ID", redPacketInfo.redPacketId);
        map.put("Amount", redPacketInfo.redPacketAmount);
        map.put("Message", redPacketInfo.redPacketGreeting);
        map.put("PayPwd", redPacketInfo.payPwd);
        // An empty or null sender nickname becomes "[unknown]", and an empty avatar becomes
        // "none".
        map.put("Nickname", TextUtils.isEmpty(redPacketInfo.fromNickName) ? "[unknown]" : redPacketInfo.fromNickName);
        map.put("Avatar", TextUtils.isEmpty(redPacketInfo.fromAvatarUrl) ? "none" : redPacketInfo.fromAvatarUrl);
        map.put("BillRef", redPacketInfo.tradeNo);
        // 1 = single chat
        if (redPacketInfo.chatType == 1) {
            map.put("Recipient", redPacketInfo.toUserId);
        } else {
            map.put("GroupId", redPacketInfo.toGroupId);
            // Converted to text by concatenation, so a count of 5 is sent as "5".
            map.put("Count", redPacketInfo.totalCount + "");
            map.put("Type", redPacketInfo.groupMoneyType);
            map.put("Recipient", redPacketInfo.toUserId);
        }
        request.request("https://rp.service.example/api/hongbao/send", map);
    }

}
