/*
 * Single-call contract that sends an SMS and takes no arguments.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 更换支付设备时发送短信
 */
public interface SendSmsModel {
    void sendSms();
}
