package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

import org.json.JSONException;

/**
 * 零钱: data is an object with balance, isBindCard, certificationStatus, CertificationMessage.
 */
public class BalanceRequest extends BaseRequest<WithdrawInfo> {

    public BalanceRequest(Context context) {
        super(context);
    }

    /**
     * Data that is not a JSON object, including absent data, is reported through the base request
     * as error "-100".
     */
    @Override
    protected WithdrawInfo parse(Object data) throws JSONException {
        return asBean(data, WithdrawInfo.class);
    }
}
