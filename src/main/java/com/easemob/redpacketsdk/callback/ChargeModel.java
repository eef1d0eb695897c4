/*
 * Contract for listing top-up cards; ChargeModelImpl returns them as PayTypeInfo.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 可用于充值的银行卡
 */
public interface ChargeModel {
    void requestCharge();
}
