package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 绑卡第二步 (checks the SMS captcha): data is the new bankCardId.
 */
public class BindCardVerifyRequest extends BaseRequest<String> {

    public BindCardVerifyRequest(Context context) {
        super(context);
    }

    /**
     * A number arrives as its text; absent or null data gives an empty string.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
