/*
 * Contract for setting the pay password from fields held in a BankInfo.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

/**
 * 设置支付密码
 */
public interface SetPayPwdModel {
    void setPayPwd(BankInfo bankInfo);
}
