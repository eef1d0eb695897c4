/*
 * Implements RecordListModel for one direction chosen at construction by tag. It sends the paging
 * values as text through a new RecordListRequest, whose map result goes to the callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RecordListModel;
import com.easemob.redpacketsdk.request.RecordListRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询红包记录的具体类: tag 0 asks for the sent packets, tag 1 for the received ones.
 */
public class RecordListModelImpl implements RecordListModel {
    private Context context;
    private RPValueCallback<Map<String, Object>> callback;
    private int tag;

    public RecordListModelImpl(Context context, RPValueCallback<Map<String, Object>> callback, int tag) {
        this.context = context;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void loadRecords(int skip, int max) {
        RecordListRequest request = new RecordListRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // The numbers become strings: loadRecords(20, 10) sends Offset "20" and Length "10".
        params.put("Offset", String.valueOf(skip));
        params.put("Length", String.valueOf(max));
        // Only tag 0 selects the sent list. Any other value, including 2 or -1, falls through to
        // the received list.
        if (tag == 0) {
            request.request("https://rp.service.example/api/hongbao/records/sent", params);
        } else {
            request.request("https://rp.service.example/api/hongbao/records/received", params);
        }
    }
}
