/*
 * Request handler whose String result comes straight from BaseRequest's asString; the class adds
 * only the constructor and that delegation.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 设置支付密码: data is ignored.
 */
public class SetPayPwdRequest extends BaseRequest<String> {

    public SetPayPwdRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
