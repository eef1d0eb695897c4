/*
 * Paged records contract; the implementation sends skip as Offset and max as Length.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 收发红包记录
 */
public interface RecordListModel {
    void loadRecords(int skip, int max);
}
