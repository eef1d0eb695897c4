package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 红包令牌: data is the token sent back as the x-auth-token header.
 */
public class TokenRequest extends BaseRequest<String> {

    public TokenRequest(Context context) {
        super(context);
    }

    /**
     * This returns the token text only; parse does not store it.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
