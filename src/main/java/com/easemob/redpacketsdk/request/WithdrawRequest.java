/*
 * Request handler typed on String; parse simply forwards the response data to BaseRequest's
 * asString.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 提现: data is ignored.
 */
public class WithdrawRequest extends BaseRequest<String> {

    public WithdrawRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
