package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收发红包记录: data is {"head": RedPacketInfo (totals), "list": [RedPacketInfo...],
 * "page": {"offset","length"}}. The result map holds the same three keys; the head becomes item
 * type 0 (header row) and every list entry item type 1 (record row).
 */
public class RecordListRequest extends BaseRequest<Map<String, Object>> {

    public RecordListRequest(Context context) {
        super(context);
    }

    @Override
    protected Map<String, Object> parse(Object data) throws JSONException {
        return parsePage(data);
    }

    /**
     * Also used by PacketDetailRequest. An absent head or page gives an empty bean and an absent
     * list gives an empty list, so all three keys are always present.
     */
    static HashMap<String, Object> parsePage(Object data) throws JSONException {
        if (!(data instanceof JSONObject)) {
            throw new JSONException("object expected: " + data);
        }
        JSONObject json = (JSONObject) data;
        RedPacketInfo head = json.has("head") ? asBean(json.get("head"), RedPacketInfo.class) : new RedPacketInfo();
        // The item types are set after parsing, so a value with the same name sent by the server
        // cannot change the kind of row.
        head.itemType = 0;
        ArrayList<RedPacketInfo> list = asBeanList(json.opt("list"), RedPacketInfo.class);
        for (RedPacketInfo info : list) {
            info.itemType = 1;
        }
        PageInfo page = json.has("page") ? asBean(json.get("page"), PageInfo.class) : new PageInfo();
        HashMap<String, Object> map = new HashMap<>();
        map.put("head", head);
        map.put("list", list);
        map.put("page", page);
        return map;
    }
}
