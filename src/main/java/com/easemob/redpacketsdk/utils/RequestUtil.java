/*
 * Builds the header map sent with each server request, and reads login token data from an IM SDK
 * through reflection. The header values come from the token and device id stored in
 * RPPreferenceManager, plus a fixed version string and a newly generated request id. getRequestId
 * builds a whole header only to read that id.
 */
package com.easemob.redpacketsdk.utils;

import com.easemob.redpacketsdk.bean.TokenData;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 构造访问服务器所需要的参数.
 */
public class RequestUtil {

    /**
     * Lazy singleton, created on the first getInstance call.
     */
    private static RequestUtil instance;

    public static RequestUtil getInstance() {
        if (instance == null) {
            synchronized (RequestUtil.class) {
                if (instance == null) {
                    instance = new RequestUtil();
                }
            }
        }
        return instance;
    }

    private RequestUtil() {

    }

    private String getDeviceId() {
        return RPPreferenceManager.getInstance().getDeviceId();
    }

    private String getRpToken() {
        return RPPreferenceManager.getInstance().getRPToken();
    }

    public HashMap<String, String> getRequestHeader() {
        HashMap<String, String> map = new HashMap<>();
        map.put("x-auth-token", getRpToken());
        map.put("device-id", getDeviceId());
        map.put("version", "android_rp_3.2.0");

        // Math.random()*9000 lies in [0, 9000), so serialNo runs from 1000 to 9999 and always has
        // four digits.
        int serialNo = (int) (Math.random() * 9000) + 1000;
        // The id is the millisecond time followed by those digits; for example, time 123456 and
        // serial 4321 give "1234564321".
        map.put("request-id", String.valueOf(System.currentTimeMillis()) + serialNo);
        // the auth token is masked in the logged copy
        HashMap<String, String> loggedHeader = new HashMap<>(map);
        loggedHeader.put("x-auth-token", "***");
        RPLogger.log("header_info", loggedHeader.toString());
        return map;
    }

    /**
     * Any failure is caught; if reflection or JSON parsing throws, the TokenData comes back with
     * none of its fields set, authMethod included.
     */
    public TokenData getTokenData() {
        RPLogger.log("RedPacket", "Get TokenData From YTX Start!");
        TokenData tokenData = new TokenData();
        try {
            // reads the token data from the YTX SDK through reflection
            Class clz = Class.forName("com.yuntongxun.ecsdk.ECDevice");
            Constructor declaredConstructor = clz.getDeclaredConstructor();
            // setAccessible lets a non-public constructor and method be used.
            declaredConstructor.setAccessible(true);
            Object o = declaredConstructor.newInstance();
            Method getDataMap = clz.getDeclaredMethod("getDataMap");
            getDataMap.setAccessible(true);
            Object dataMap = getDataMap.invoke(o);
            String data_string = dataMap.toString();
            JSONObject data_json = new JSONObject(data_string);
            // the IM token is left out of the logged copy
            JSONObject logged_json = new JSONObject(data_string);
            logged_json.remove("imToken");
            RPLogger.log("RedPacket", "TokenData String : " + logged_json.toString());
            // optString gives an empty string for a missing key, so absent values do not throw.
            tokenData.timestamp = data_json.optString("timestamp");
            tokenData.imToken = data_json.optString("imToken");
            tokenData.userName = data_json.optString("userName");
            tokenData.appId = data_json.optString("appId");
            tokenData.authMethod = "AUTH_METHOD_YTX";
            RPLogger.log("RedPacket", "TokenData Params :" + tokenData.toString());
        } catch (Exception e) {
            e.printStackTrace();
            RPLogger.log("RedPacket", "Get TokenData From YTX Exception :" + e.getMessage());
        }

        return tokenData;
    }

    /**
     * Each call builds a new header, so it logs a header line and returns a freshly generated id.
     */
    public String getRequestId() {
        return getRequestHeader().get("request-id");
    }

}
