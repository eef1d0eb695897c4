/*
 * Reports a packet id to send into the chat, or an int error type, or a device-SMS or pay-password
 * dialog request.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 发红包/转账的结果
 */
public interface SendPacketCallback {
    void sendPacketToChat(String packetId);
    void sendPacketError(int errorType, String errorMsg);
    void showDeviceSmsDialog(String billRef, String phoneNo);
    void showPayPwdErrorDialog(String errorCode, String errorMsg);
}
