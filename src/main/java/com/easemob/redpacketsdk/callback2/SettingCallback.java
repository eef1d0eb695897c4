/*
 * Single callback signalled when setting initialization succeeds.
 */
package com.easemob.redpacketsdk.callback2;

public interface SettingCallback {
    void initSettingSuccess();//初始化设置成功
}
