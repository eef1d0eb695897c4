/*
 * Chooses among four pay dialogs. The tip dialog takes an int type and pay info. The password and
 * no-password dialogs take the packet and pay info. The add-card dialog takes both plus an int
 * type.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * 支付信息: which pay dialog to show
 */
public interface PayInfoCallback {
    void showPayTipDialog(int type, PayInfo payInfo);
    void showPwdDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);
    void showNoPwdDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);
    void showAddCardPayDialog(RedPacketInfo redPacketInfo, PayInfo payInfo, int type);
    void showPayInfoError(String errorCode, String errorMsg);
}
