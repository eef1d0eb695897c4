package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

/**
 * 充值/银行卡支付第一步: data is the bill reference (billRef) of the SMS step.
 */
public class RechargeRequest extends BaseRequest<String> {

    public RechargeRequest(Context context) {
        super(context);
    }

    /**
     * The returned billRef is needed again for the second step, the SMS check.
     */
    @Override
    protected String parse(Object data) throws JSONException {
        return asString(data);
    }
}
