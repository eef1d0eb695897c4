/*
 * Request handler producing its String result through the inherited asString, with no check of the
 * packet id here.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 发红包: data is the packet id.
 */
public class SendPacketRequest extends BaseRequest<String> {

    public SendPacketRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
