/*
 * Hosts the transfer screen. initViews requires a RedPacketInfo extra, adds TransferFragment built
 * from it, and wires the title bar's back button and subtitle. It then starts token setup with
 * RedPacket.initRPToken, passing TransferTokenCallback the activity and the title bar. The token
 * extra is not checked, so it reaches initRPToken as given, null included.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.fragment.TransferFragment;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * 转账页面
 *
 */
public class RPTransferActivity extends RPBaseActivity {

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_transfer;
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

        // Extras are read here rather than in readExtras; a missing RedPacketInfo aborts creation
        // with IllegalArgumentException before any fragment is added.
        RedPacketInfo redPacketInfo =
                getIntent().getParcelableExtra("red_packet_info");
        if(redPacketInfo == null) {
            throw new IllegalArgumentException("RedPacketInfo can not be null");
        }

        TokenData tokenData =
                getIntent().getParcelableExtra("token_data");

        // The fragment is added without a tag, so it cannot be looked up by tag later.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.transfer_fragment_container, TransferFragment.newInstance(redPacketInfo))
                .commit();

        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.transfer_title_bar);
        titleBar.setLeftLayoutClickListener(new TransferLeftClickListener(this));

        refreshSubTitle(titleBar);

        // The token request starts after the title bar is set up, and the callback receives that
        // title bar.
        RedPacket.getInstance().initRPToken(tokenData, new TransferTokenCallback(this, titleBar));
    }

    /**
     * Package-private and null-tolerant: it does nothing for a null bar, hides the subtitle when
     * no owner name is stored, and otherwise shows the formatted owner name.
     */
    void refreshSubTitle(RPTitleBar titleBar) {
        if (titleBar != null) {
            if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
                titleBar.setSubTitleVisibility(View.GONE);
            } else {
                titleBar.setSubTitleVisibility(View.VISIBLE);
                String info = String.format(getString(R.string.subtitle_content), RPPreferenceManager.getInstance().getOwnerName());
                titleBar.setSubTitle(info);
            }
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {

    }
}
