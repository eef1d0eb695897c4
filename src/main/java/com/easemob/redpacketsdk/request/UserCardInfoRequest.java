package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.WithdrawInfo;

import org.json.JSONException;

/**
 * 提现前的用户银行卡信息: data is an object with isBindCard, payPwd ("1"/"0"), bankName, cardNo, bankCardId, bankNo, isCompleteCard, province, city, branchName, branchCode.
 */
public class UserCardInfoRequest extends BaseRequest<WithdrawInfo> {

    public UserCardInfoRequest(Context context) {
        super(context);
    }

    /**
     * Data must be a JSON object. Gson reads it by field name, so the JSON keys must match
     * WithdrawInfo fields exactly.
     */
    @Override
    protected WithdrawInfo parse(Object data) throws JSONException {
        return asBean(data, WithdrawInfo.class);
    }
}
