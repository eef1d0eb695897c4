/*
 * Receives an order string with its bill reference, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 支付宝充值订单的结果
 */
public interface AliPayOrderCallback {
    void toAliPay(String order, String billRef);
    void onOrderError(String errorCode, String errorMsg);
}
