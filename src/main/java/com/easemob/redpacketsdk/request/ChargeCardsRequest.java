/*
 * Loads the bank cards usable for charging, parsing "data" into a list of PayTypeInfo.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayTypeInfo;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 可用于充值的银行卡: data is an array of PayTypeInfo objects.
 */
public class ChargeCardsRequest extends BaseRequest<ArrayList<PayTypeInfo>> {

    public ChargeCardsRequest(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<PayTypeInfo> parse(Object data) throws JSONException {
        // Absent or null data gives an empty list. A non-array value, or an element that is not an
        // object, throws, and the base reports "-100".
        return asBeanList(data, PayTypeInfo.class);
    }
}
