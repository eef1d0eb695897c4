/*
 * Sends a red packet and turns each failure into a typed error for SendPacketCallback. The first
 * send gets an id from RedPacketIdGenerator, caches it in mRedPacketId, then calls SendPacketImpl.
 * Later sends reuse that id until a successful send clears it. errorHandling reads tradeNo and
 * redPacketAmount from the info last passed to sendRedPacket.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.impl.RedPacketIdGenerator;
import com.easemob.redpacketsdk.callback.impl.SendPacketImpl;
import com.easemob.redpacketsdk.callback.SendAction;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.callback2.PacketDetailCallback;

import java.util.HashMap;

public class SendPacketPresenter implements RPValueCallback<String> {

	/**
	 * These are user-facing network-failure texts. The third is filled with the packet amount
	 * through its %1$s placeholder.
	 */
	String error_network_send_red_packet_fail = "网络异常，红包发送失败，请稍后重试。";
	String error_network_red_packet_return = "网络异常，红包发送失败。红包金额将在24小时后退回到零钱，请注意查收。";
	String error_network_hint_money = "网络异常，红包发送失败。支付的%1$s元已存入零钱，可下次发送时使用。";
	SendPacketCallback mCallback;
	SendAction mSendMoneyModel;
	private Context mContext;

	RedPacketInfo mRedPacketInfo;
	String mRedPacketId;

	public SendPacketPresenter(Context mContext, SendPacketCallback mCallback) {
		this.mContext = mContext;
		this.mCallback = mCallback;
		mSendMoneyModel = new SendPacketImpl(this.mContext, this);
	}

	public void sendRedPacket(final RedPacketInfo redPacketInfo) {
		mRedPacketInfo = redPacketInfo;

		// Reusing the cached id means a resend after a failure carries the same redPacketId as the
		// failed attempt.
		if (TextUtils.isEmpty(mRedPacketId)) {
			generateRedPacketID(redPacketInfo);
		} else {
			redPacketInfo.redPacketId = mRedPacketId;
			mSendMoneyModel.send(redPacketInfo);
		}
	}

	/**
	 * The id is cached before sending, so a failed send keeps it for the retry. A generator
	 * failure is reported as type 9.
	 */
	private void generateRedPacketID(final RedPacketInfo info) {
		new RedPacketIdGenerator(mContext, new RPValueCallback<String>() {
			@Override
			public void onSuccess(String packetId) {
				info.redPacketId = packetId;
				mRedPacketId = packetId;
				mSendMoneyModel.send(info);
			}

			@Override
			public void onError(String error, String errorMsg) {
				errorHandling(9, errorMsg);
			}
		}).generate();
	}

	public void onSuccess(String redPacketId) {
		// An empty id is ignored and leaves the cached id in place.
		if (!TextUtils.isEmpty(redPacketId)) {
			mCallback.sendPacketToChat(redPacketId);
			mRedPacketId = null;
		}
	}

	public void onError(String error, String errorMsg) {
		// Empty or null codes produce no callback. Code 101 requests an SMS and passes billRef and
		// phoneNo to showDeviceSmsDialog, or reports type 7 if that request fails.
		if (!TextUtils.isEmpty(error)) {
			if (error.equals("101")) {
				SendSmsPresenter smsPresenter = new SendSmsPresenter(mContext, new RPValueCallback<HashMap<String, String>>() {
					@Override
					public void onSuccess(HashMap<String, String> result) {
						String billRef = result.get("billRef");
						String phoneNo = result.get("phoneNo");
						mCallback.showDeviceSmsDialog(billRef, phoneNo);
					}

					@Override
					public void onError(String error, String errorMsg) {
						mCallback.sendPacketError(7, errorMsg);
					}
				});
				smsPresenter.sendSms();
			} else if (error.equals("3003")) {
				mCallback.showPayPwdErrorDialog(error, errorMsg);
			} else {
				// 1021 maps to 8 and -100 to 10; any other code, for example 500, maps to 9.
				int errorType = error.equals("1021") ? 8 : (error.equals("-100") ? 10 : 9);
				errorHandling(errorType, errorMsg);
			}
		}
	}

	/**
	 * Type 10 queries the packet detail before reporting. A loaded single or group detail, or
	 * detail error 3011, yields type 11 when tradeNo is empty and 9 otherwise. Any other detail
	 * error is passed on as type 7. Type 9 picks its text by tradeNo the same way, and every other
	 * type passes through unchanged.
	 */
	final void errorHandling(int errorType, String errorMsg) {
		if (errorType == 10) {
			PacketDetailCallback callback = new PacketDetailCallback() {

				@Override
				public void showSinglePacketDetail(RedPacketInfo info) {
					if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
						mCallback.sendPacketError(11, error_network_red_packet_return);
					} else {
						mCallback.sendPacketError(9, error_network_red_packet_return);
					}
				}

				@Override
				public void showGroupPacketDetail(HashMap<String, Object> moneyMap, String msgDirect, String toNickname, String toAvatar) {
					if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
						mCallback.sendPacketError(11, error_network_red_packet_return);
					} else {
						mCallback.sendPacketError(9, error_network_red_packet_return);
					}
				}

				@Override
				public void showDetailError(String error, String errorMsg) {
					int errorType = 7;
					if (!TextUtils.isEmpty(error)) {
						if (error.equals("3011")) {
							if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
								errorType = 11;
								errorMsg = error_network_send_red_packet_fail;
							} else {
								errorType = 9;
								errorMsg = String.format(error_network_hint_money, mRedPacketInfo.redPacketAmount);
							}
						}
					}
					mCallback.sendPacketError(errorType, errorMsg);
				}
			};
			PacketDetailPresenter detailPresenter = new PacketDetailPresenter(mContext, callback);
			// The shared info is marked as sent before the detail request uses it.
			mRedPacketInfo.moneyMsgDirect = "SEND";
			detailPresenter.getMoneyDetail(mRedPacketInfo, 0, 12);
		} else if (errorType == 9) {
			int resultType = 9;
			String str;
			if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
				resultType = 11;
				str = error_network_send_red_packet_fail;
			} else {
				str = String.format(error_network_hint_money, mRedPacketInfo.redPacketAmount);
			}
			mCallback.sendPacketError(resultType, str);
		} else {
			mCallback.sendPacketError(errorType, errorMsg);
		}
	}

}
