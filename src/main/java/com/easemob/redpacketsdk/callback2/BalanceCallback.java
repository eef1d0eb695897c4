/*
 * Shows a balance string, or a certification level, status and message, or an error.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 零钱余额与实名认证状态
 */
public interface BalanceCallback {
    void showBalance(String balance);
    void showCertificationState(int level, int status, String message);
    void onError(String errorCode, String errorMsg);
}
