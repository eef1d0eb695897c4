package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

import java.util.Map;

/**
 * 拆红包: data is an object with at least "ID" and "MyAmount".
 */
public class ReceiveRequest extends BaseRequest<Map<String, String>> {

    public ReceiveRequest(Context context) {
        super(context);
    }

    /**
     * Amounts arrive as text, so a numeric MyAmount such as 1.5 becomes "1.5".
     */
    @Override
    protected Map<String, String> parse(Object data) throws JSONException {
        return asStringMap(data);
    }
}
