/*
 * Implements BankCardInfoModel with three lookups that share one callback typed as a list of
 * BankInfo. Provinces take no parameters, cities take a province number, and branches take a city
 * number plus the bank number and name. Each call builds its own BankInfoListRequest. The callback
 * gets no tag saying which lookup produced a result, so a caller that issues several lookups must
 * track which one it last sent.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BankCardInfoModel;
import com.easemob.redpacketsdk.request.BankInfoListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询开户行省份、城市、支行的具体类
 */
public class BankCardInfoModelImpl implements BankCardInfoModel {
    private Context context;
    private RPValueCallback<ArrayList<BankInfo>> callback;

    public BankCardInfoModelImpl(Context context, RPValueCallback<ArrayList<BankInfo>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestBankProvinces() {
        BankInfoListRequest request = new BankInfoListRequest(context);
        request.setCallback(callback);
        request.request("https://rp.service.example/api/hongbao/payment/bank-provinces");
    }

    @Override
    public void requestBankCities(String provinceCode) {
        BankInfoListRequest request = new BankInfoListRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("ProvinceNo", provinceCode);
        request.request("https://rp.service.example/api/hongbao/payment/bank-cities", params);
    }

    @Override
    public void requestBankBranches(String cityCode, String bankNo, String bankName) {
        BankInfoListRequest request = new BankInfoListRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // All three values are sent as given. HashMap accepts null values, so a null argument
        // reaches the request unchanged.
        params.put("CityNo", cityCode);
        params.put("BankNo", bankNo);
        params.put("BankName", bankName);
        request.request("https://rp.service.example/api/hongbao/payment/bank-branches", params);
    }
}
