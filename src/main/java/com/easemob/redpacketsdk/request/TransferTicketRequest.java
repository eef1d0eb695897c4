package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 转账前的ticket: data is the id the transfer is sent under.
 */
public class TransferTicketRequest extends BaseRequest<String> {

    public TransferTicketRequest(Context context) {
        super(context);
    }

    /**
     * The id is passed on as text; absent or null data gives "" and still counts as success.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
