package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

import java.util.Map;

/**
 * 支付宝充值订单: data is an object with "order" and "billRef".
 */
public class AliPayOrderRequest extends BaseRequest<Map<String, String>> {

    public AliPayOrderRequest(Context context) {
        super(context);
    }

    /**
     * Values arrive as text, and a JSON null value becomes a null entry rather than the string
     * "null".
     */
    @Override
    protected Map<String, String> parse(Object data) throws JSONException {
        return asStringMap(data);
    }
}
