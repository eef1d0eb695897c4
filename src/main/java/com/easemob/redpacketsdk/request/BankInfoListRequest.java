package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 开户行省份/城市/支行列表: data is an array of BankInfo objects (province+provinceNo, city+cityNo or branchName+branchCode).
 */
public class BankInfoListRequest extends BaseRequest<ArrayList<BankInfo>> {

    public BankInfoListRequest(Context context) {
        super(context);
    }

    /**
     * Absent or null data gives an empty list; data that is not an array, or an entry that is not
     * an object, ends in error "-100".
     */
    @Override
    protected ArrayList<BankInfo> parse(Object data) throws JSONException {
        return asBeanList(data, BankInfo.class);
    }
}
