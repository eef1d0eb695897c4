/*
 * Loads the user's payment info and picks the payment dialog to show for one red packet or
 * transfer. getPayInfo or getTransfer stores the packet and asks the model to load. The model was
 * built with this presenter as its listener, so the result comes back to onSuccess or onError.
 * onSuccess checks the amount against the packet or transfer limit first, then against the
 * balance, password and bound cards. It sets payInfo.payType and related flags and hands payInfo
 * to one PayInfoCallback method.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.PayInfoModel;
import com.easemob.redpacketsdk.callback.impl.PayInfoModelImpl;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PayInfoCallback;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.ArrayList;

public class PayInfoPresenter implements RPValueCallback<PayInfo> {

    private PayInfoModel payInfoModel;

    private PayInfoCallback mCallback;

    /**
     * This is the packet being paid for. onSuccess reads redPacketAmount from it and passes it to
     * the dialogs, so it must be set before the model answers.
     */
    private RedPacketInfo mRedPacketInfo;

    /**
     * Makes onSuccess check transferRemain instead of singleRemain. Only getTransfer sets it, and
     * nothing in this class sets it back to false.
     */
    private boolean isTransfer;

    public PayInfoPresenter(Context mContext, PayInfoCallback mCallback) {
        this.mCallback = mCallback;
        payInfoModel = new PayInfoModelImpl(mContext, this);
    }

    public void getPayInfo(RedPacketInfo redPacketInfo) {
        this.mRedPacketInfo = redPacketInfo;
        payInfoModel.loadPayInfo();
    }

    /**
     * Same load as getPayInfo, but it switches this presenter to transfer mode, which also copies
     * the flag into payInfo.isTransfer.
     */
    public void getTransfer(RedPacketInfo redPacketInfo) {
        isTransfer = true;
        this.mRedPacketInfo = redPacketInfo;
        payInfoModel.loadPayInfo();
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        // Any exception below, for example from a null bankInfoList, is reported through
        // showPayInfoError and no dialog is shown.
        try {
            double redPacketAmount = Double.valueOf(mRedPacketInfo.redPacketAmount);
            double balance = payInfo.balance;
            boolean isBindCard = payInfo.isBindCard;
            boolean isAliPaySupported = payInfo.isAliPaySupported;
            boolean isWxPaySupported = payInfo.isWxPaySupported;
            ArrayList<PayTypeInfo> bankInfoList = payInfo.bankInfoList;
            int listSize = bankInfoList.size();

            // The limit is checked first. Tip code 3 is shown when the remaining limit is exactly
            // 0, and code 2 when it is below the amount. For example, singleRemain 50 with an
            // amount of 100 gives code 2 and stops here.
            if (!isTransfer) {
                if (payInfo.singleRemain == 0) {
                    mCallback.showPayTipDialog(3, payInfo);
                    return;
                }
                else if (payInfo.singleRemain < redPacketAmount) {
                    mCallback.showPayTipDialog(2, payInfo);
                    return;
                }
            } else {
                payInfo.isTransfer = isTransfer;

                if (payInfo.transferRemain == 0) {
                    mCallback.showPayTipDialog(3, payInfo);
                    return;
                }
                else if (payInfo.transferRemain < redPacketAmount) {
                    mCallback.showPayTipDialog(2, payInfo);
                    return;
                }
            }

            // The balance path runs only when the balance is nonzero and covers the amount, for
            // example balance 80 for amount 50. A balance of 30 or 0 falls to the else branch
            // instead.
            if (!(balance == 0) && !(redPacketAmount > balance)) {//可以更改支付方式
                payInfo.isChangeAvailable = true;
                payInfo.payType = 0;
                if (payInfo.hasPwd) {//有零钱密码
                    if (isBindCard) {//绑定了银行卡，展示银行卡支付
                        showBindCardDialog(payInfo, redPacketAmount, bankInfoList, listSize, -1);
                    } else {
                        mCallback.showPwdDialog(mRedPacketInfo, payInfo);
                    }
                } else if (payInfo.remain < redPacketAmount) {//无零钱密码，可用额度不足
                    if (payInfo.isAliPaySupported && redPacketAmount <= payInfo.aliPayRemain) {
                        payInfo.payType = 3;
                        mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    } else {
                        mCallback.showPayTipDialog(1, payInfo);
                    }
                } else {//无零钱密码
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                }
            } else {//只能通过银行卡或者第三方支付进行支付
                // isChangeAvailable false makes showBindCardDialog skip its payType 0 branch.
                payInfo.isChangeAvailable = false;
                if (!isBindCard) {//未绑定银行卡
                    // rechargeAble is 1 when a positive balance is short (balance 30, amount 100)
                    // and 0 when the balance is 0. It is -1 only for a negative balance.
                    int rechargeAble = (redPacketAmount > balance && balance > 0) ? 1 : (balance == 0 ? 0 : -1);
                    showNoBindCardDialog(payInfo, isAliPaySupported, isWxPaySupported, mRedPacketInfo, rechargeAble);
                } else {//绑定了银行卡
                    showBindCardDialog(payInfo, redPacketAmount, bankInfoList, listSize, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.showPayInfoError("exception error :", "exception error :" + e.getMessage());
        }

    }

    /**
     * With no recent pay type (-1), this prefers payType 3, then 4, then the add-card dialog. A
     * recent 4 selects payType 4 directly. A recent 3 keeps 3 only while it is supported. Any
     * other recent value opens the add-card dialog, the only receiver of rechargeAble.
     */
    private void showNoBindCardDialog(PayInfo payInfo, boolean isAliPaySupported, boolean isWxPaySupported, RedPacketInfo mRedPacketInfo, int rechargeAble) {
        if (RPPreferenceManager.getInstance().getRecentPayType() == -1) {
            if (isAliPaySupported) {
                payInfo.payType = 3;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            } else if (isWxPaySupported){
                payInfo.payType = 4;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            }else {
                mCallback.showAddCardPayDialog(mRedPacketInfo, payInfo, rechargeAble);
            }
        } else if (RPPreferenceManager.getInstance().getRecentPayType() == 4) {
            payInfo.payType = 4;
            mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
        } else if (RPPreferenceManager.getInstance().getRecentPayType() == 3) {
            if (payInfo.isAliPaySupported) {
                payInfo.payType = 3;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            } else {
                mCallback.showAddCardPayDialog(mRedPacketInfo, payInfo, rechargeAble);
            }
        } else {
            mCallback.showAddCardPayDialog(mRedPacketInfo, payInfo, rechargeAble);
        }
    }

    /**
     * isChangeAvailable wins over the recent pay type and sends payType 0 to the card list.
     * Otherwise the order is 3, then 4, then card payType 1 when there is no recent type. If there
     * is one, the recent 4 or 3 is used (3 only if supported), and any other case falls back to
     * card payType 1. Both callers pass availableIndex -1.
     */
    private void showBindCardDialog(final PayInfo payInfo, double redPacketAmount, ArrayList<PayTypeInfo> bankInfoList, int listSize, int availableIndex) {
        if(RPPreferenceManager.getInstance().getRecentPayType()==-1){
            if( payInfo.isChangeAvailable) {
                payInfo.payType =0;
                bankCardWrapper(payInfo, redPacketAmount, bankInfoList, listSize, availableIndex);
            } else if (payInfo.isAliPaySupported) {
                payInfo.payType =3;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            } else if (payInfo.isWxPaySupported) {
                payInfo.payType =4;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            } else {
                payInfo.payType = 1;
                bankCardWrapper(payInfo, redPacketAmount, bankInfoList, listSize, availableIndex);
            }
        }else{
            if( payInfo.isChangeAvailable) {
                payInfo.payType =0;
                bankCardWrapper(payInfo, redPacketAmount, bankInfoList, listSize, availableIndex);
            } else if (RPPreferenceManager.getInstance().getRecentPayType() == 4) {
                payInfo.payType =4;
                mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
            } else if (RPPreferenceManager.getInstance().getRecentPayType() == 3) {
                if (payInfo.isAliPaySupported) {
                    payInfo.payType =3;
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                } else {
                    payInfo.payType = 1;
                    bankCardWrapper(payInfo, redPacketAmount, bankInfoList, listSize, availableIndex);
                }
            } else {
                payInfo.payType = 1;
                bankCardWrapper(payInfo, redPacketAmount, bankInfoList, listSize, availableIndex);
            }
        }
    }

    /**
     * A card is marked jdAvailable when its singleDayLimit reaches the amount, and the first such
     * index is kept. For example, limits 20, 500 and 1000 with amount 100 give false, true, true
     * and index 1. That card's phone, bank, suffix and id are then copied into payInfo before
     * showPwdDialog. An empty list or no usable card gives tip code 0.
     */
    private void bankCardWrapper(PayInfo payInfo, double redPacketAmount, ArrayList<PayTypeInfo> bankInfoList, int listSize, int availableIndex) {
        // The new list holds the same PayTypeInfo objects, so the flags set below also show
        // through the old list.
        ArrayList<PayTypeInfo> newBankInfoList = new ArrayList<PayTypeInfo>();
        for (int i = 0; i < listSize; i++) {
            PayTypeInfo payTypeInfo = bankInfoList.get(i);
            if (payTypeInfo.singleDayLimit < redPacketAmount) {
                payTypeInfo.jdAvailable = false;
            } else {
                payTypeInfo.jdAvailable = true;
                if(availableIndex == -1) {
                    availableIndex = i;
                }
            }
            newBankInfoList.add(payTypeInfo);
        }
        payInfo.bankInfoList = newBankInfoList;

        if(availableIndex == -1) {
            mCallback.showPayTipDialog(0, payInfo);
        } else if(availableIndex >= 0 && availableIndex < listSize) {
            payInfo.phoneNo = bankInfoList.get(availableIndex).phoneNo;
            payInfo.bankName = bankInfoList.get(availableIndex).bankName;
            payInfo.cardSuffix = bankInfoList.get(availableIndex).cardSuffix;
            payInfo.bankCardId = bankInfoList.get(availableIndex).bankCardId;
            mCallback.showPwdDialog(mRedPacketInfo, payInfo);
        }
    }

    @Override
    public void onError(String error, String errorMsg) {
        mCallback.showPayInfoError(error, errorMsg);
    }
}
