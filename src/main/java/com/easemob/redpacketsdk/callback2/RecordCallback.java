/*
 * refreshListData delivers records with a head record and page info, while addMoreListData
 * delivers only records and page info. Errors come with a type string.
 */
package com.easemob.redpacketsdk.callback2;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.ArrayList;

/**
 * 收发红包记录
 */
public interface RecordCallback {
    void refreshListData(ArrayList<RedPacketInfo> records, RedPacketInfo head, PageInfo pageInfo);
    void addMoreListData(ArrayList<RedPacketInfo> records, PageInfo pageInfo);
    void onLoadError(String type, String errorMsg);
}
