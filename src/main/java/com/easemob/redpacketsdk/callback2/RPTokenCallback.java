/*
 * Reports token fetch success or failure, plus completion of settings.
 */
package com.easemob.redpacketsdk.callback2;

public interface RPTokenCallback {
    void onTokenSuccess();//令牌信息获取成功
    void onError(String errorCode, String errorInfo);//令牌信息获取失败
    void onSettingSuccess();
}
