package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 绑卡第一步 (sends the SMS captcha): data is the bill reference.
 */
public class BindCardRequest extends BaseRequest<String> {

    public BindCardRequest(Context context) {
        super(context);
    }

    /**
     * Absent or null data gives an empty bill reference, not an error.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
