/*
 * Requests the ticket needed ahead of a transfer through a new TransferTicketRequest on each call,
 * and reports the String result to the callback held since construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.TransferTicketAction;
import com.easemob.redpacketsdk.request.TransferTicketRequest;

import java.util.Map;

/**
 * 实现转账前的ticket操作的具体类
 */
public class TransferTicketImpl implements TransferTicketAction {
    private Context context;
    private RPValueCallback<String> callback;
    public TransferTicketImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestTransferTicket() {
        TransferTicketRequest request = new TransferTicketRequest(context);
        request.setCallback(callback);
        // Casting null to Map binds the call to the Map-parameter overload, so null is passed as
        // the parameter map.
        request.request("https://rp.service.example/api/hongbao/transfer-ticket", (Map) null);
    }
}
