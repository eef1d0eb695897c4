/*
 * Shows one red packet's detail. readExtras copies the intent extras into a RedPacketInfo.
 * initViews, which must run after that, sets up the title bar and asks PacketDetailPresenter for
 * the first page. The presenter answers through one of three callbacks. A single packet result is
 * patched with the direction and receiver from the extras before its fragment is added. A group
 * result goes straight to its own fragment. An error hides the spinner and toasts.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.fragment.PacketDetailFragment;
import com.easemob.redpacketui.ui.fragment.RedPacketDetailFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.HashMap;

/**
 * 红包详情页面: loads the first page of the packet named by "ID" and shows it as a single
 * packet (RedPacketDetailFragment) or a group packet (PacketDetailFragment, paged). Extras
 * "chat_type", "message_direct" (SEND/RECEIVE), "to_user_id", "user_to_avatar" and
 * "group_red_packet_type" describe the packet as the chat message knows it.
 */
public class RPDetailActivity extends RPBaseActivity implements PacketDetailCallback {

    /**
     * Built from the extras. It serves both as the request sent to the presenter and as the source
     * of overrides for a single packet's head.
     */
    private RedPacketInfo redPacketInfo;
    private ProgressBar progressBar;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        redPacketInfo = new RedPacketInfo();
        redPacketInfo.redPacketId = getIntent().getStringExtra("ID");
        // A missing chat_type defaults to 1.
        redPacketInfo.chatType = getIntent().getIntExtra("chat_type", 1);
        redPacketInfo.moneyMsgDirect = getIntent().getStringExtra("message_direct");
        redPacketInfo.toNickName = getIntent().getStringExtra("to_user_id");
        redPacketInfo.toAvatarUrl = getIntent().getStringExtra("user_to_avatar");
        redPacketInfo.groupMoneyType = getIntent().getStringExtra("group_red_packet_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_detail;
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.detail_fragment_container);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.detail_title_bar);
        titleBar.setTitle(getString(R.string.rp2_title_detail));
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.detail_progress);
        progressBar.setVisibility(View.VISIBLE);
        // The presenter calls back on this activity. The progress bar made visible just above is
        // hidden by whichever callback arrives.
        new PacketDetailPresenter(this, this).getMoneyDetail(redPacketInfo, 0, 12);
    }

    @Override
    public void showSinglePacketDetail(RedPacketInfo head) {
        progressBar.setVisibility(View.GONE);
        // Direction and receiver are the ones the chat message gave, as for a group packet.
        if (!TextUtils.isEmpty(redPacketInfo.moneyMsgDirect)) {
            head.moneyMsgDirect = redPacketInfo.moneyMsgDirect;
        }
        // The avatar is copied together with the nickname, even when the avatar extra is empty, so
        // both come from the same source.
        if (!TextUtils.isEmpty(redPacketInfo.toNickName)) {
            head.toNickName = redPacketInfo.toNickName;
            head.toAvatarUrl = redPacketInfo.toAvatarUrl;
        }
        // commitAllowingStateLoss lets the add go through even if the result arrives after the
        // activity has saved its state. In that case the fragment is not restored later.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.detail_fragment_container, RedPacketDetailFragment.newInstance(head), "single_detail")
                .commitAllowingStateLoss();
    }

    @Override
    public void showGroupPacketDetail(HashMap<String, Object> params, String msgDirect, String toNickname, String toAvatar) {
        progressBar.setVisibility(View.GONE);
        // The group fragment gets the presenter's params, direction and receiver as given. Unlike
        // the single case, nothing here is overridden from the extras.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.detail_fragment_container, PacketDetailFragment.newInstance(params, msgDirect, toNickname, toAvatar), "group_detail")
                .commitAllowingStateLoss();
    }

    @Override
    public void showDetailError(String errorCode, String errorMsg) {
        progressBar.setVisibility(View.GONE);
        // errorCode is not used; only the message is shown.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {
    }
}
