/*
 * Parses the settings response, writes each value into the process-wide RPPreferenceManager
 * singleton and returns the greetings array held there. A response without some keys leaves those
 * settings as they were, so repeated settings requests only ever overwrite what the server sends.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包设置: data is an object {"ownerName","maxPacketCount" (int),"limit","minLimit",
 * "maxTransferMoney","minTransferMoney","maxWithdrawMoney","minWithdrawMoney","jdMaxChargeMoney",
 * "bgUrl","openUrl","insuranceDes","greetings" (array of strings),"sha256" (boolean)}; absent keys
 * keep the stored value. The values are stored in RPPreferenceManager; the greetings are the
 * result.
 */
public class SettingsRequest extends BaseRequest<String[]> {

    public SettingsRequest(Context context) {
        super(context);
    }

    @Override
    protected String[] parse(Object data) throws JSONException {
        // Non-object data is rejected before any setting is touched, so a malformed response
        // changes nothing stored.
        if (!(data instanceof JSONObject)) {
            throw new JSONException("object expected: " + data);
        }
        JSONObject json = (JSONObject) data;
        RPPreferenceManager manager = RPPreferenceManager.getInstance();
        // Each opt call passes the stored value as its fallback, so a missing key writes the same
        // value back; with no "limit" key, setLimit receives getLimit() and nothing changes.
        manager.setOwnerName(json.optString("ownerName", manager.getOwnerName()));
        manager.setMaxPacketCount(json.optInt("maxPacketCount", manager.getMaxPacketCount()));
        manager.setLimit(json.optString("limit", manager.getLimit()));
        manager.setMinLimit(json.optString("minLimit", manager.getMinLimit()));
        manager.setMaxTransferMoney(json.optString("maxTransferMoney", manager.getMaxTransferMoney()));
        manager.setMinTransferMoney(json.optString("minTransferMoney", manager.getMinTransferMoney()));
        manager.setMaxWithdrawMoney(json.optString("maxWithdrawMoney", manager.getMaxWithdrawMoney()));
        manager.setMinWithdrawMoney(json.optString("minWithdrawMoney", manager.getMinWithdrawMoney()));
        manager.setJDMaxChargeMoney(json.optString("jdMaxChargeMoney", manager.getJDMaxChargeMoney()));
        manager.setBgUrl(json.optString("bgUrl", manager.getBgUrl()));
        manager.setOpenUrl(json.optString("openUrl", manager.getOpenUrl()));
        manager.setInsuranceDes(json.optString("insuranceDes", manager.getInsuranceDes()));
        // A missing "sha256" keeps the stored flag, which starts as false.
        manager.setSHA256(json.optBoolean("sha256", manager.getSHA256()));
        JSONArray array = json.optJSONArray("greetings");
        // The stored greetings are replaced only when the response carries the array; an empty
        // array replaces them with an empty one.
        if (array != null) {
            String[] greetings = new String[array.length()];
            for (int i = 0; i < greetings.length; i++) {
                // If getString throws here, setGreetings is skipped while every setting written
                // above stays written.
                greetings[i] = array.getString(i);
            }
            manager.setGreetings(greetings);
        }
        // Returns the stored array itself, not a copy; before any greetings arrive it is the empty
        // default.
        return manager.getGreetings();
    }
}
