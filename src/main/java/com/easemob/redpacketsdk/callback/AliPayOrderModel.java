/*
 * Contract for requesting an AliPay order for an amount given as a string.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 支付宝充值订单
 */
public interface AliPayOrderModel {
    void requestAliPayOrder(String amount);
}
