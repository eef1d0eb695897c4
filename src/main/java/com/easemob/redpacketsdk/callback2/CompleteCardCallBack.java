/*
 * Receives a no-argument finish signal, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 补全银行卡信息的结果
 */
public interface CompleteCardCallBack {
    void finishAndRefresh();
    void onError(String errorCode, String errorMsg);
}
