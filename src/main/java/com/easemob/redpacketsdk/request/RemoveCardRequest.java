/*
 * Request handler typed BaseRequest<String>; parse adds no checks of its own and returns whatever
 * asString makes of the data.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 解绑银行卡: data is ignored.
 */
public class RemoveCardRequest extends BaseRequest<String> {

    public RemoveCardRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
