/*
 * Completes a card's bank details and hands the callback "data" as text, which callers ignore.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 补全银行卡开户行信息: data is ignored.
 */
public class CompleteCardRequest extends BaseRequest<String> {

    public CompleteCardRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        // Absent or JSON-null data becomes "". A number or other value becomes its text.
        return asString(data);
    }
}
