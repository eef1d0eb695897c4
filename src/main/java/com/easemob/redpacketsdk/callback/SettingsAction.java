/*
 * Single-call contract for fetching the red packet settings.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 红包设置项
 */
public interface SettingsAction {
    void requestSettings();
}
