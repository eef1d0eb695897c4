/*
 * Claims a red packet through ReceiveImpl, which reports back to this presenter. On success the
 * map's ID and MyAmount entries go to showReceivePacket. Error code 3013 becomes a packet-out
 * message, chosen by the group money type stored by receiveMoney. Other errors are forwarded
 * unchanged.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.ReceiveAction;
import com.easemob.redpacketsdk.callback.impl.ReceiveImpl;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.ReceivePacketCallback;

import java.util.Map;

public class ReceivePacketPresenter implements RPValueCallback<Map<String,String>>{

	private ReceiveAction mReceiveMoneyModel;
	private ReceivePacketCallback mCallback;
	private String mGroupMoneyType;

	public ReceivePacketPresenter(Context mContext, ReceivePacketCallback mCallback) {
		this.mCallback = mCallback;
		mReceiveMoneyModel = new ReceiveImpl(mContext, this);
	}

	@Override
	public void onSuccess(Map<String, String> map) {
		String redPacketId = map.get("ID");
		String myAmount = map.get("MyAmount");
		mCallback.showReceivePacket(redPacketId, myAmount);
	}

	@Override
	public void onError(String error, String errorMsg) {
		// The code must be non-null here. For code 3013, only the types "avg" and "rand" produce a
		// message; any other type shows nothing.
		if (error.equals("3013")) {
			if (mGroupMoneyType.equals("avg")) {
				mCallback.showAveragePacketOut();
			} else if (mGroupMoneyType.equals("rand")) {
				mCallback.showRandomPacketOut();
			}
		} else {
			mCallback.onReceivePacketError(error, errorMsg);
		}
	}

	public void receiveMoney(RedPacketInfo redPacketInfo) {
		mReceiveMoneyModel.receive(redPacketInfo);
		// onError reads this stored type to pick the packet-out message.
		mGroupMoneyType = redPacketInfo.groupMoneyType;
	}
}
