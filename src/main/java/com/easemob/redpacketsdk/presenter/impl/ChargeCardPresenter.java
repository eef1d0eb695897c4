/*
 * Decides how a recharge of a given amount proceeds, based on the user's charge cards.
 * getChargeCard stores the amount and starts the model request, and onSuccess reads that stored
 * amount, so the amount must be set first. With no cards the view is asked to add one. Otherwise
 * each card is marked usable by its daily limit, and the view gets either a limit error or a
 * charge dialog with the first usable card preselected.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.ChargeCardCallback;
import com.easemob.redpacketsdk.callback.ChargeModel;
import com.easemob.redpacketsdk.callback.impl.ChargeModelImpl;

import java.util.ArrayList;

/**
 * 充值卡类型
 */
public class ChargeCardPresenter implements RPValueCallback<ArrayList<PayTypeInfo>> {
    private ChargeModel mChargeModel;   //获取可用充值卡
    private ChargeCardCallback mCallback;       //不同情况的UI显示
    private String mChargeAmount;      //充值的金额

    public ChargeCardPresenter(Context context, ChargeCardCallback chargeCardCallback) {
        mChargeModel = new ChargeModelImpl(context, this);
        this.mCallback = chargeCardCallback;
    }

    public void getChargeCard(String chargeAmount) {
        mChargeAmount = chargeAmount;
        mChargeModel.requestCharge();
    }

    @Override
    public void onSuccess(ArrayList<PayTypeInfo> chargeCards) {
        // mChargeAmount must be a numeric string: Double.valueOf throws NumberFormatException for
        // other text and NullPointerException for null.
        double chargeAmount = Double.valueOf(mChargeAmount);
        //支付界面显示的实体
        PayInfo payInfo = new PayInfo();
        //充值金额实体
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.redPacketAmount = mChargeAmount;

        //过滤后的银行卡信息
        ArrayList<PayTypeInfo> bankInfoList = new ArrayList<>();
        if(chargeCards.size() <= 0) {   //没有充值卡信息时提示添加
            mCallback.showAddCardDialog(redPacketInfo, payInfo);
        } else {            //如果有充值卡信息，判断每日限额
            payInfo.payType = 1;
            int defaultBankIndex = -1;  //定义默认选中项，初始为-1
            for(int i=0; i<chargeCards.size(); i++) {
                PayTypeInfo payTypeInfo = chargeCards.get(i);
                // Only the daily limit is compared, and a limit equal to the amount still passes.
                // For an amount of 500 with daily limits 200, 1000 and 800, the first card is
                // greyed out, the second becomes the default at index 1, and the third stays
                // usable. The flag is written onto the card objects the model returned.
                if (payTypeInfo.singleDayLimit < chargeAmount) {//如果每日限额小于充值额度，不能用来充值，就将其置灰
                    payTypeInfo.jdAvailable = false;
                } else { //可以用来充值，默认选中该充值卡
                    payTypeInfo.jdAvailable = true;
                    if (defaultBankIndex == -1) {
                        defaultBankIndex = i;
                    }
                }
                bankInfoList.add(payTypeInfo);
            }
            payInfo.bankInfoList = bankInfoList;
            payInfo.isBindCard = true;  //设置银行卡已绑定标志
            payInfo.isAliPaySupported = false;
            payInfo.isChangeSupported = false;
            if (defaultBankIndex == -1) {       //全部置灰时弹出限额提示框
                mCallback.showErrorTipDialog(0, payInfo);
            } else if(defaultBankIndex >= 0 && defaultBankIndex < chargeCards.size()) {
                //默认选中一张银行卡，开始充值
                payInfo.phoneNo = bankInfoList.get(defaultBankIndex).phoneNo;
                // The chosen card's details are copied into payInfo so the dialog shows it as
                // selected.
                payInfo.bankName = bankInfoList.get(defaultBankIndex).bankName;
                payInfo.cardSuffix = bankInfoList.get(defaultBankIndex).cardSuffix;
                payInfo.bankCardId = bankInfoList.get(defaultBankIndex).bankCardId;
                mCallback.showChargeDialog(redPacketInfo, payInfo);
            }
        }
    }


    @Override
    public void onError(String errorCode, String errorInfo) {
        mCallback.onChargeCardError(errorCode, errorInfo);
    }
}
