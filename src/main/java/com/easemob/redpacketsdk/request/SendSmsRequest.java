package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;

/**
 * 更换支付设备的短信: data is an object with "billRef" and "phoneNo".
 */
public class SendSmsRequest extends BaseRequest<HashMap<String, String>> {

    public SendSmsRequest(Context context) {
        super(context);
    }

    /**
     * billRef and phoneNo come back as text; a key the server leaves out is simply missing from
     * the map.
     */
    @Override
    protected HashMap<String, String> parse(Object data) throws JSONException {
        return asStringMap(data);
    }
}
