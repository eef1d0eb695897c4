/*
 * Request handler returning BaseRequest's asString conversion of the response data; it keeps no
 * state between calls.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 统计: data is ignored.
 */
public class StatisticsRequest extends BaseRequest<String> {

    public StatisticsRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
