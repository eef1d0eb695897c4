package com.easemob.redpacketui.callback;

/**
 * Told by the open-packet dialogs how much the user received.
 */
public interface PacketResultCallback {
    /**
     * Called with the received amount as text.
     */
    void onMoneyReceived(String amount);
}
