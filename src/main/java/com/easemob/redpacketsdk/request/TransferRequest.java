/*
 * Request handler that hands the transfer time back as a String, converted by the inherited
 * asString without further parsing.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 转账: data is the transfer time.
 */
public class TransferRequest extends BaseRequest<String> {

    public TransferRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
