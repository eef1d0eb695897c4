package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayInfo;

import org.json.JSONException;

/**
 * 支付信息: data is a PayInfo object (bankInfoList entries are PayTypeInfo objects).
 */
public class PayInfoRequest extends BaseRequest<PayInfo> {

    public PayInfoRequest(Context context) {
        super(context);
    }

    /**
     * Data must be a JSON object; anything else is reported as error "-100".
     */
    @Override
    protected PayInfo parse(Object data) throws JSONException {
        return asBean(data, PayInfo.class);
    }
}
