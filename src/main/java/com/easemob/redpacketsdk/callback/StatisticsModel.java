/*
 * Single-call contract for sending statistics; it takes no arguments.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 统计
 */
public interface StatisticsModel {
    void sendStatistics();
}
