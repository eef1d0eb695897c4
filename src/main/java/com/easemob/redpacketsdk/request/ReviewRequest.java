/*
 * Same parse as the other String requests: the response data goes through the inherited asString
 * and is returned unchanged.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 身份证照片审核: data is ignored.
 */
public class ReviewRequest extends BaseRequest<String> {

    public ReviewRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
