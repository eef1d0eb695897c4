/*
 * Uploads logs, and the reply's "data" is passed back only as text.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 上传日志: data is ignored.
 */
public class LogRequest extends BaseRequest<String> {

    public LogRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        // An absent or null value becomes "". Any other value becomes its text form.
        return asString(data);
    }
}
