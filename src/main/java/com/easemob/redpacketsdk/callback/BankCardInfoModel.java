package com.easemob.redpacketsdk.callback;

/**
 * 开户行的省份、城市、支行
 */
public interface BankCardInfoModel {
    /**
     * Takes no input; the province list is the start of the province, city and branch lookups.
     */
    void requestBankProvinces();
    /**
     * provinceCode: the provinceNo of the chosen province.
     */
    void requestBankCities(String provinceCode);
    /**
     * The caller (CompleteCardFragment) passes the chosen city's cityNo and the card's bank
     * number and name.
     */
    void requestBankBranches(String cityCode, String bankNo, String bankName);
}
