/*
 * Verifies the device-change SMS code and returns "data" as text, which the callers ignore.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 更换支付设备的短信验证: data is ignored by the callers.
 */
public class DeviceVerifyRequest extends BaseRequest<String> {

    public DeviceVerifyRequest(Context context) {
        super(context);
    }

    @Override
    protected String parse(Object data) throws JSONException {
        // An absent or null value becomes "", so the callback never gets null here.
        return asString(data);
    }
}
