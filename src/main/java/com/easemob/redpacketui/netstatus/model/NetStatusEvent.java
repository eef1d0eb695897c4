package com.easemob.redpacketui.netstatus.model;

/**
 * Kind of the active network connection.
 */
public enum NetStatusEvent {
    /**
     * NONE also covers a network that exists but is not connected.
     */
    WIFI, MOBILE, NONE
}
