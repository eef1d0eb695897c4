/*
 * Delivers the outcome of receiving a red packet: its id and amount, two out states, or an error.
 */
package com.easemob.redpacketsdk.callback2;

public interface ReceivePacketCallback {
    void showReceivePacket(String redPacketId, String myAmount);
    void showRandomPacketOut();
    void showAveragePacketOut();
    void onReceivePacketError(String errorCode, String errorInfo);
}
