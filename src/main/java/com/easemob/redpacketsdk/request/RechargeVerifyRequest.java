/*
 * Request handler whose parse step delegates entirely to BaseRequest's asString, so the String
 * result follows that helper's rules.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 充值/银行卡支付第二步: data is the trade number.
 */
public class RechargeVerifyRequest extends BaseRequest<String> {

    public RechargeVerifyRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
