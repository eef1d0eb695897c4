package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;

import org.json.JSONException;

/**
 * 卡BIN: data is an object with bankName and cardNoLength.
 */
public class CardBinRequest extends BaseRequest<BankInfo> {

    public CardBinRequest(Context context) {
        super(context);
    }

    /**
     * Only a JSON object is accepted; absent data ends in error "-100", not an empty bean.
     */
    @Override
    protected BankInfo parse(Object data) throws JSONException {
        return asBean(data, BankInfo.class);
    }
}
