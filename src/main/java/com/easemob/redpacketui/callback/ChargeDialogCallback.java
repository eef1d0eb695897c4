package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Target of the pay dialogs: the user wants another pay type, or the payment is confirmed.
 */
public interface ChargeDialogCallback {
    /**
     * The user left this dialog to choose a different pay type.
     */
    void onSelectPayType(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void onPayConfirmed(RedPacketInfo redPacketInfo);
}
