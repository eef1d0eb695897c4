/*
 * Chooses among three charge dialogs. The add-card and charge dialogs get the packet and pay info,
 * while the error tip gets an int type with the pay info.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * 充值时可用银行卡的几种情况
 */
public interface ChargeCardCallback {
    void showAddCardDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);
    void showChargeDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);
    void showErrorTipDialog(int type, PayInfo payInfo);
    void onChargeCardError(String errorCode, String errorMsg);
}
