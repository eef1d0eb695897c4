/*
 * Sends a money transfer in two network steps and reports each outcome through a
 * SendPacketCallback. sendTransferPacket first gets a transfer ticket unless one is cached. It
 * stores the ticket as the packet's redPacketId and then passes the packet to the transfer model,
 * whose result comes back to this object's onSuccess or onError. A successful send clears the
 * cached ticket, but a failed one keeps it, so a retry reuses the same id. Server error codes are
 * sorted into an SMS check, a password dialog or a numbered error message.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.TransferAction;
import com.easemob.redpacketsdk.callback.impl.TransferImpl;
import com.easemob.redpacketsdk.callback.impl.TransferTicketImpl;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;

import java.util.HashMap;

public class TransferPacketPresenter implements RPValueCallback<String> {
    private Context mContext;
    TransferAction mTransferModel;
    private RedPacketInfo mRedPacketInfo;
    SendPacketCallback mCallback;
    /**
     * Ticket from the last unfinished send; null or empty means the next send must request a new
     * one.
     */
    String mTransferId;

    private String error_network_transfer_fail = "网络异常，转账发送失败，请稍后重试。";
    /**
     * The %1$s placeholder receives the packet's redPacketAmount in errorHandling.
     */
    private String error_network_hint_money = "网络异常，转账发送失败。支付的%1$s元已存入零钱，可下次发送时使用。";

    public TransferPacketPresenter(Context context, SendPacketCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mTransferModel = new TransferImpl(mContext, this);
    }

    public void sendTransferPacket(RedPacketInfo packet) {
        // The packet is stored before any request because errorHandling reads its tradeNo and
        // amount when a later error arrives.
        mRedPacketInfo = packet;
        if (TextUtils.isEmpty(mTransferId)) {
            generateTransferID(packet);
        } else {
            packet.redPacketId = mTransferId;
            mTransferModel.transfer(packet);
        }
    }

    private void generateTransferID(final RedPacketInfo info) {
        new TransferTicketImpl(mContext, new RPValueCallback<String>() {
            @Override
            public void onSuccess(String ticketInfo) {
                info.redPacketId = ticketInfo;
                mTransferId = ticketInfo;
                mTransferModel.transfer(info);
            }

            @Override
            public void onError(String code, String message) {
                errorHandling(9, message);
            }
        }).requestTransferTicket();

    }

    @Override
    public void onSuccess(String transferTime) {
        // An empty answer is ignored: nothing reaches mCallback and mTransferId stays set.
        if (!TextUtils.isEmpty(transferTime)) {
            mCallback.sendPacketToChat(transferTime);
            // Clearing the ticket makes the next sendTransferPacket request a fresh one.
            this.mTransferId = null;
        }
    }

    @Override
    public void onError(String code, String message) {
        // A null or empty code reports nothing to mCallback.
        if (!TextUtils.isEmpty(code)) {
            if (code.equals("101")) {
                // Code 101 starts an SMS check; its result either opens the device SMS dialog with
                // billRef and phoneNo or reports error 7 with the SMS error text.
                new SendSmsPresenter(mContext, new RPValueCallback<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> data) {
                        String billRef = data.get("billRef");
                        String phoneNo = data.get("phoneNo");
                        mCallback.showDeviceSmsDialog(billRef, phoneNo);
                    }

                    @Override
                    public void onError(String code, String message) {
                        mCallback.sendPacketError(7, message);
                    }
                }).sendSms();
            } else if (code.equals("3003")) {
                mCallback.showPayPwdErrorDialog(code, message);
            } else {
                if (code.equals("1021")) {
                    errorHandling(8, message);
                } else {
                    errorHandling(9, message);

                }
            }
        }
    }


    /**
     * For code 9 the message argument is not used. With no tradeNo the code becomes 11 with the
     * plain network message; otherwise it stays 9 and quotes the amount, so amount "5.00" fills
     * %1$s with "5.00". Any other code is passed on with its message unchanged. This needs
     * sendTransferPacket to have run first, because it reads mRedPacketInfo.
     */
    final void errorHandling(final int code, String message) {
        int errorCode;
        String errorMsg;
        if (code == 9) {
            if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
                errorCode = 11;
                errorMsg = error_network_transfer_fail;
            } else {
                errorCode = code;
                errorMsg = String.format(error_network_hint_money, mRedPacketInfo.redPacketAmount);
            }
            mCallback.sendPacketError(errorCode, errorMsg);
        } else {
            errorCode = code;
            errorMsg = message;
            mCallback.sendPacketError(errorCode, errorMsg);
        }
    }
}
