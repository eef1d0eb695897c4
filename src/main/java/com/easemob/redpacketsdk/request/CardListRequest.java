package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 银行卡列表: data is an array of card objects (BankInfo field names).
 */
public class CardListRequest extends BaseRequest<ArrayList<BankInfo>> {

    public CardListRequest(Context context) {
        super(context);
    }

    /**
     * An empty array and absent data both give an empty list of cards.
     */
    @Override
    protected ArrayList<BankInfo> parse(Object data) throws JSONException {
        return asBeanList(data, BankInfo.class);
    }
}
