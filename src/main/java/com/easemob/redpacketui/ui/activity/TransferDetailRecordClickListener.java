package com.easemob.redpacketui.ui.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;

/**
 * The receiver's "check change" link on the transfer detail: opens the wallet with the same
 * packet info and token.
 */
class TransferDetailRecordClickListener implements View.OnClickListener {
    final RPTransferDetailActivity activity;
    final RedPacketInfo redPacketInfo;
    final TokenData tokenData;

    /**
     * The packet info and token are captured here and sent as they were when the listener was
     * built.
     */
    TransferDetailRecordClickListener(RPTransferDetailActivity activity, RedPacketInfo redPacketInfo, TokenData tokenData) {
        this.activity = activity;
        this.redPacketInfo = redPacketInfo;
        this.tokenData = tokenData;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RPChangeActivity.class);
        intent.putExtra("red_packet_info", redPacketInfo);
        // The token already held is passed on, so the wallet reuses it.
        intent.putExtra("token_data", tokenData);
        activity.startActivity(intent);
    }
}
