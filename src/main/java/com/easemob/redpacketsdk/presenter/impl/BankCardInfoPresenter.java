/*
 * Loads the lists a user steps through to pick a bank branch: provinces, then a province's cities,
 * then a bank's branches in a city. The three requests share one model and one callback, so
 * mEventTag records which list was last requested and onSuccess routes the result by it.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.BankInfoCallback;
import com.easemob.redpacketsdk.callback.BankCardInfoModel;
import com.easemob.redpacketsdk.callback.impl.BankCardInfoModelImpl;

import java.util.ArrayList;

public class BankCardInfoPresenter implements RPValueCallback<ArrayList<BankInfo>> {
    private BankCardInfoModel mBankCardInfoModel;
    private BankInfoCallback mCallback;
    /**
     * 276, 286 and 296 pick the province, city and branch views. A tag of 266 or any other value
     * drops the result, as an empty list also does.
     */
    private int mEventTag;

    public BankCardInfoPresenter(Context context, BankInfoCallback callback) {
        mCallback = callback;
        mBankCardInfoModel = new BankCardInfoModelImpl(context, this);
    }

    public void loadBankProvince(int eventTag) {
        mBankCardInfoModel.requestBankProvinces();
        this.mEventTag = eventTag;
    }

    public void loadBankCity(String provinceCode, int eventTag) {
        mBankCardInfoModel.requestBankCities(provinceCode);
        this.mEventTag = eventTag;
    }

    public void loadBankBranch(String cityCode, String bankNo, String bankName, int eventTag) {
        mBankCardInfoModel.requestBankBranches(cityCode, bankNo, bankName);
        this.mEventTag = eventTag;
    }

    @Override
    public void onSuccess(ArrayList<BankInfo> bankInfos) {
        if(bankInfos.size() <= 0 || mEventTag == 266) {
            return;
        }
        if(mEventTag == 276) {
            mCallback.showProvinceList(bankInfos);
        } else if(mEventTag == 286) {
            mCallback.showCityList(bankInfos);
        } else if(mEventTag == 296) {
            // Takes the text up to and including the first 公司 in the first branch name as a
            // company prefix and removes it from every name in place. For 某银行股份有限公司朝阳支行, indexOf
            // gives 7 and endIndex 9, so companyName is 某银行股份有限公司 and the name left is 朝阳支行. If a
            // name ends right at 公司, companyName stays empty and no name changes.
            String companyName = "";
            String keyword = bankInfos.get(0).branchName;
            if(keyword.contains("公司")) {
                int endIndex = keyword.indexOf("公司") + 2;
                if(keyword.length() > endIndex) {
                    companyName = keyword.substring(0, endIndex);
                }
                for(int i=0; i<bankInfos.size(); i++) {
                    bankInfos.get(i).branchName = bankInfos.get(i).branchName.replace(companyName, "");
                }
            }
            mCallback.showBankBranchList(bankInfos, companyName);
        }
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onBankInfoError(errorCode, errorInfo);
    }
}
