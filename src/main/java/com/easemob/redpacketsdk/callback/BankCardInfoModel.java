package com.easemob.redpacketsdk.callback;

/**
 * 开户行的省份、城市、支行
 */
public interface BankCardInfoModel {
    void requestBankProvinces();
    void requestBankCities(String province);
    void requestBankBranches(String province, String city, String bankName);
}
