/*
 * Contract for fetching real-name verification details, with no arguments and no return value.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 实名认证中的实名信息
 */
public interface RealNameInfoAction {
    void getRealNameInfo();
}
