/*
 * Hosts the send-packet fragment below a title bar whose back arrow finishes the activity.
 * initViews reads "red_packet_info" from the intent and picks the fragment from its chatType;
 * readExtras is left empty.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.fragment.GroupPacketFragment;
import com.easemob.redpacketui.ui.fragment.SingleChatPacketFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * 发红包页面: hosts the send screen that "red_packet_info" asks for (chatType 2 a group packet,
 * otherwise a single-chat one). The screen hands the sent packet back as this activity's result.
 */
public class RPRedPacketActivity extends RPBaseActivity {

    @Override
    protected void readExtras(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_red_packet;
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
        // The extra is required, because chatType is read from it below.
        RedPacketInfo redPacketInfo = getIntent().getParcelableExtra("red_packet_info");
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.rp2_title_send_packet));
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores "packet_fragment" by itself. Adding it
        // again would put a second send screen into the container.
        if (savedInstanceState == null) {
            // Example: chatType 2 gives GroupPacketFragment; 1 or any other value gives
            // SingleChatPacketFragment.
            Fragment fragment = redPacketInfo.chatType == 2 ? GroupPacketFragment.newInstance(redPacketInfo)
                    : SingleChatPacketFragment.newInstance(redPacketInfo);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.packet_fragment_container, fragment, "packet_fragment").commit();
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {
    }
}
