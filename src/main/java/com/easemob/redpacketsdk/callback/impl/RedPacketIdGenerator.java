/*
 * Asks the server for a packet id. generate builds a new RedPacketIdRequest, attaches the callback
 * and sends it with no parameters.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.request.RedPacketIdRequest;

import java.util.Map;

/**
 * 发红包前向服务器申请红包id; the id arrives through the callback.
 */
public class RedPacketIdGenerator {
    private Context context;
    private RPValueCallback<String> callback;

    public RedPacketIdGenerator(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void generate() {
        RedPacketIdRequest request = new RedPacketIdRequest(context);
        request.setCallback(callback);
        // The cast makes null bind to the request overload that takes a parameter map.
        request.request("https://rp.service.example/api/hongbao/ticket", (Map) null);
    }
}
