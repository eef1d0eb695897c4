/*
 * Fills a transfer-detail screen from the RedPacketInfo extra. Direction, amount and arrival time
 * each set a text and the visibility of a row. On the receiving side, clicks on the change link go
 * to TransferDetailRecordClickListener along with the info and token. The method then wires the
 * title bar and, like the transfer screen, starts RedPacket.initRPToken with a callback that holds
 * the title bar. All of this happens in initViews; readExtras is empty.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * 转账详情页面
 *
 */
public class RPTransferDetailActivity extends RPBaseActivity {

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_transfer_detail;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        RedPacketInfo redPacketInfo = getIntent().getParcelableExtra("red_packet_info");
        TokenData tokenData = getIntent().getParcelableExtra("token_data");
        LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.ll_transfer_detail_money);
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.ll_transfer_detail_time);
        TextView addTv = (TextView) findViewById(R.id.tv_transfer_detail_add);
        TextView moneyTv = (TextView) findViewById(R.id.tv_transfer_detail_money);
        TextView changeTv = (TextView) findViewById(R.id.tv_transfer_detail_change);
        TextView timeTv = (TextView) findViewById(R.id.tv_transfer_detail_time);

        // Views are looked up first, but nothing is written to them before this check, so a
        // missing RedPacketInfo aborts with IllegalArgumentException.
        if(redPacketInfo == null) {
            throw new IllegalArgumentException("RedPacketInfo can not be null");
        }

        //转账方向
        if (!TextUtils.isEmpty(redPacketInfo.moneyMsgDirect)) {
            //SEND-消息发送方 RECEIVE-消息接收方
            if (redPacketInfo.moneyMsgDirect.equals("SEND")) {
                // Sender side: the money row is hidden and a minus sign goes before the amount.
                moneyLayout.setVisibility(View.GONE);
                addTv.setText("-");
            } else if (redPacketInfo.moneyMsgDirect.equals("RECEIVE")) {
                // Receiver side: the money row and the plus sign are shown, and the change link
                // gets its click handler. A direction other than SEND or RECEIVE leaves all three
                // as the layout defines them.
                moneyLayout.setVisibility(View.VISIBLE);
                addTv.setText("+");
                changeTv.setOnClickListener(new TransferDetailRecordClickListener(this, redPacketInfo, tokenData));
            }
        } else {
            // With no direction at all, the money row is hidden but the sign text is left
            // untouched.
            moneyLayout.setVisibility(View.GONE);
        }

        //转账金额
        if (!TextUtils.isEmpty(redPacketInfo.redPacketAmount)) {
            // The amount string is shown as given, with no formatting; an empty amount keeps the
            // layout's text.
            moneyTv.setText(redPacketInfo.redPacketAmount);
        }

        //到账时间
        if (!TextUtils.isEmpty(redPacketInfo.transferTime)) {
            // A time of "0" is treated like no time and hides the row; any other value is
            // displayed verbatim.
            if (redPacketInfo.transferTime.equals("0")) {
                timeLayout.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                timeTv.setText(redPacketInfo.transferTime);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.title_bar_transfer_detail);
        titleBar.setLeftLayoutClickListener(new TransferDetailBackClickListener(this));

        refreshSubTitle(titleBar);

        // The token request starts only after the views are filled, and its callback receives the
        // title bar.
        RedPacket.getInstance().initRPToken(tokenData, new TransferDetailTokenCallback(this, titleBar));
    }

    /**
     * Same logic as on the transfer screen: no-op for a null bar, hidden subtitle when there is no
     * owner name, and the formatted name otherwise.
     */
    void refreshSubTitle(RPTitleBar titleBar) {
        if (titleBar != null) {
            if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
                titleBar.setSubTitleVisibility(View.GONE);
            } else {
                titleBar.setSubTitleVisibility(View.VISIBLE);
                String info = String.format(getString(R.string
                                .subtitle_content),
                        RPPreferenceManager.getInstance().getOwnerName());
                titleBar.setSubTitle(info);
            }
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {

    }

}
