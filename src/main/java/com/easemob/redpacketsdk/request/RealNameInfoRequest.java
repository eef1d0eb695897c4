package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;

import org.json.JSONException;

/**
 * 实名信息: data is an object with realName and IDNo.
 */
public class RealNameInfoRequest extends BaseRequest<BankInfo> {

    public RealNameInfoRequest(Context context) {
        super(context);
    }

    /**
     * Only JSON names that match BankInfo fields are read; any other names are ignored.
     */
    @Override
    protected BankInfo parse(Object data) throws JSONException {
        return asBean(data, BankInfo.class);
    }
}
