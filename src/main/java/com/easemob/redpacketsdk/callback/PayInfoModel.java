/*
 * Contract for loading pay details; PayInfoModelImpl hands back a PayInfo.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 支付信息
 */
public interface PayInfoModel {
    void loadPayInfo();
}
