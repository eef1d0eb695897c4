package com.easemob.redpacketsdk.request;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;

/**
 * 红包详情: data is like the records, {"head": the packet (chatType 1 single, 2 group, totals,
 * groupMoneyType, myAmount...), "list": one page of the receivers, "page": {"offset","length"}}.
 */
public class PacketDetailRequest extends BaseRequest<HashMap<String, Object>> {

    public PacketDetailRequest(Context context) {
        super(context);
    }

    /**
     * This uses the record page parsing, so the head gets item type 0 and each receiver gets item
     * type 1.
     */
    @Override
    protected HashMap<String, Object> parse(Object data) throws JSONException {
        return RecordListRequest.parsePage(data);
    }
}
