/*
 * Receives province, city or branch lists of BankInfo, each through its own method. The branch
 * list also comes with a prefix string.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

/**
 * 开户行的省份、城市、支行列表
 */
public interface BankInfoCallback {
    void showProvinceList(ArrayList<BankInfo> provinces);
    void showCityList(ArrayList<BankInfo> cities);
    void showBankBranchList(ArrayList<BankInfo> branches, String prefix);
    void onBankInfoError(String errorCode, String errorMsg);
}
