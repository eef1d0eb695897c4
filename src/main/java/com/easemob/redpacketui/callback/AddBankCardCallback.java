package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Told by the pay dialogs when a newly bound card has become the payment.
 */
public interface AddBankCardCallback {
    /**
     * Gets the packet being paid for and the updated payment info.
     */
    void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo payInfo);
}
