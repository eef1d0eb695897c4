/*
 * Loads one page of a packet's detail. getMoneyDetail remembers the packet and posts its id,
 * offset and length. The reply comes back on the main thread to onSuccess, which uses the
 * remembered packet only for group details, or to onError.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PacketDetailCallback;
import com.easemob.redpacketsdk.request.PacketDetailRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a packet's detail. A single-chat packet (head chatType 1) is shown from its
 * head alone; a group packet gets the whole map ("head", "list", "page") with the asked packet's
 * message direction and receiver.
 */
public class PacketDetailPresenter implements RPValueCallback<HashMap<String, Object>> {

    private Context mContext;
    private PacketDetailCallback mCallback;
    /**
     * Set on each getMoneyDetail call and read when the reply arrives. If a second call is made
     * before the first reply returns, both replies see the second packet's direction and receiver.
     */
    private RedPacketInfo mRedPacketInfo;

    public PacketDetailPresenter(Context context, PacketDetailCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * offset and length are sent as decimal text: offset 0 and length 20 become Offset=0 and
     * Length=20 in the form body.
     */
    public void getMoneyDetail(RedPacketInfo redPacketInfo, int offset, int length) {
        mRedPacketInfo = redPacketInfo;
        PacketDetailRequest request = new PacketDetailRequest(mContext);
        request.setCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put("ID", redPacketInfo.redPacketId);
        params.put("Offset", String.valueOf(offset));
        params.put("Length", String.valueOf(length));
        request.request("https://rp.service.example/api/hongbao/detail", params);
    }

    @Override
    public void onSuccess(HashMap<String, Object> map) {
        // The map must hold a RedPacketInfo under "head", since its chatType is read without a
        // null check.
        RedPacketInfo head = (RedPacketInfo) map.get("head");
        // chatType 1 shows the head alone. Any other value, such as 2, passes the whole map on
        // together with the remembered packet's message direction, nickname and avatar.
        if (head.chatType == 1) {
            mCallback.showSinglePacketDetail(head);
        } else {
            mCallback.showGroupPacketDetail(map, mRedPacketInfo.moneyMsgDirect, mRedPacketInfo.toNickName, mRedPacketInfo.toAvatarUrl);
        }
    }

    @Override
    public void onError(String code, String message) {
        // Codes pass through unchanged, including the request layer's "-1" for no connection and
        // "-100" for an unreadable answer.
        mCallback.showDetailError(code, message);
    }
}
