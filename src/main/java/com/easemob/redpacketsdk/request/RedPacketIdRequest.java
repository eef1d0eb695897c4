package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 发红包前的红包id: data is the id the packet is sent under.
 */
public class RedPacketIdRequest extends BaseRequest<String> {

    public RedPacketIdRequest(Context context) {
        super(context);
    }

    /**
     * The id is passed on as text; absent data gives "" rather than an error.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
