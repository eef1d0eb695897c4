package com.easemob.redpacketsdk;

import android.content.Context;

import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.callback.impl.SettingsImpl;
import com.easemob.redpacketsdk.callback2.RPTokenCallback;
import com.easemob.redpacketsdk.request.TokenRequest;
import com.easemob.redpacketsdk.utils.RPLogger;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包SDK入口: obtains the wallet token for the IM user and loads the wallet settings.
 */
public class RedPacket {

    private static RedPacket instance;

    private Context context;

    /**
     * The second check inside the lock makes two threads that pass the first check together still
     * create one instance.
     */
    public static RedPacket getInstance() {
        if (instance == null) {
            synchronized (RedPacket.class) {
                if (instance == null) {
                    instance = new RedPacket();
                }
            }
        }
        return instance;
    }

    private RedPacket() {
    }

    /**
     * Optional: the host may hand over its Context; otherwise the running application is used.
     */
    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        this.context = context.getApplicationContext();
        RPPreferenceManager.getInstance().init(this.context);
    }

    /**
     * Asks the server for a wallet token for the user in tokenData (or, when it is null, the user
     * the YTX SDK holds), keeps it for the x-auth-token header, then loads the settings. The
     * callback hears onTokenSuccess and onSettingSuccess after both arrived, or onError with the
     * failing request's code and message.
     */
    public void initRPToken(TokenData tokenData, final RPTokenCallback callback) {
        // A null tokenData falls back to the user the request layer holds.
        if (tokenData == null) {
            tokenData = RequestUtil.getInstance().getTokenData();
        }
        // If init was never called, this runs init with the running application.
        final Context appContext = getContext();
        TokenRequest request = new TokenRequest(appContext);
        request.setCallback(new RPValueCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // The token is stored before settings are requested, because that request sends it
                // as x-auth-token.
                RPPreferenceManager.getInstance().setRPToken(token);
                new SettingsImpl(appContext, new RPValueCallback<String[]>() {
                    @Override
                    public void onSuccess(String[] greetings) {
                        // Both success callbacks fire together, only after settings arrive. If
                        // settings fail, only onError is heard, even though the token is already
                        // stored.
                        callback.onTokenSuccess();
                        callback.onSettingSuccess();
                    }

                    @Override
                    public void onError(String code, String message) {
                        callback.onError(code, message);
                    }
                }).requestSettings();
            }

            @Override
            public void onError(String code, String message) {
                RPLogger.log("RedPacket", "token error " + code + " " + message);
                callback.onError(code, message);
            }
        });
        // Null fields of tokenData go into the map as null values.
        Map<String, String> params = new HashMap<>();
        params.put("UserName", tokenData.userName);
        params.put("AppId", tokenData.appId);
        params.put("IMToken", tokenData.imToken);
        params.put("Timestamp", tokenData.timestamp);
        params.put("AuthMethod", tokenData.authMethod);
        request.request("https://rp.service.example/api/hongbao/token", params);
    }

    private Context getContext() {
        if (context == null) {
            try {
                // This reaches the hidden ActivityThread.currentApplication through reflection to
                // get the running Application.
                Object application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                init((Context) application);
            } catch (Exception e) {
                // Any reflection failure ends here. So does a null application, because init then
                // throws on getApplicationContext.
                throw new IllegalStateException("RedPacket.init(Context) was not called", e);
            }
        }
        return context;
    }
}
