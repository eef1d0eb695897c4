/*
 * Holds SDK-wide settings in one lazily created singleton: most fields are plain in-memory values
 * with built-in defaults that SettingsRequest overwrites, while the device id and recent pay type
 * are also written to SharedPreferences. init must run with a Context before persisted values can
 * be loaded or saved; until then getDeviceId returns a random id kept only in memory and
 * setRecentPayType changes only the field.
 */
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 红包SDK的本地设置: the wallet token, the settings the server sends after the token (limits,
 * owner name, images, greetings, hashing), the device id and the last pay type. The device id and
 * the recent pay type are kept in SharedPreferences once a Context is known (init); the rest lives
 * for the process and is refreshed by every settings request.
 */
public class RPPreferenceManager {

    /**
     * Created by the first getInstance call and shared for the rest of the process.
     */
    private static RPPreferenceManager instance;

    /**
     * Stays null until init gets a non-null Context; every persisting path checks it first.
     */
    private SharedPreferences preferences;
    private String deviceId;
    private String rpToken;
    private String ownerName;
    /**
     * Defaults used until a settings response supplies values; the money limits are kept as
     * decimal strings, not numbers.
     */
    private int maxPacketCount = 100;
    private String limit = "200";
    private String minLimit = "0.01";
    private String maxTransferMoney = "20000";
    private String minTransferMoney = "0.01";
    private String maxWithdrawMoney = "20000";
    private String minWithdrawMoney = "0.01";
    private String jdMaxChargeMoney = "5000";
    private String bgUrl;
    private String openUrl;
    private String insuranceDes;
    /**
     * Empty rather than null, so getGreetings has an array to return before any settings arrive.
     */
    private String[] greetings = new String[0];
    private boolean sha256;
    /**
     * -1 means no pay type recorded; init replaces it only when a stored value exists.
     */
    private int recentPayType = -1;

    /**
     * Checks the field outside and again inside the class lock, so the lock is taken only while
     * the instance may still be missing.
     */
    public static RPPreferenceManager getInstance() {
        if (instance == null) {
            synchronized (RPPreferenceManager.class) {
                if (instance == null) {
                    instance = new RPPreferenceManager();
                }
            }
        }
        return instance;
    }

    private RPPreferenceManager() {
    }

    /**
     * Only the first call with a non-null Context takes effect; later calls are ignored because
     * preferences is already set.
     */
    public synchronized void init(Context context) {
        if (preferences == null && context != null) {
            // Uses the application context so the preferences do not hold on to the caller's
            // activity.
            preferences = context.getApplicationContext().getSharedPreferences("rp_preferences", Context.MODE_PRIVATE);
            // The in-memory value is the fallback, so a pay type set before init survives if
            // nothing was saved yet.
            recentPayType = preferences.getInt("recent_pay_type", recentPayType);
        }
    }

    /**
     * Resolution order is cached field, then the stored "device_id", then a fresh UUID saved when
     * preferences exist. If the first call comes before init, that random id is cached but never
     * stored, and a later init does not replace it.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = preferences == null ? null : preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                if (preferences != null) {
                    // apply writes in the background; the field already holds the id, so callers
                    // do not wait on the disk.
                    preferences.edit().putString("device_id", deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    public String getRPToken() {
        return rpToken;
    }

    /**
     * The token lives only in memory and is gone in a new process.
     */
    public void setRPToken(String rpToken) {
        this.rpToken = rpToken;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getMaxPacketCount() {
        return maxPacketCount;
    }

    public void setMaxPacketCount(int maxPacketCount) {
        this.maxPacketCount = maxPacketCount;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(String minLimit) {
        this.minLimit = minLimit;
    }

    public String getMaxTransferMoney() {
        return maxTransferMoney;
    }

    public void setMaxTransferMoney(String maxTransferMoney) {
        this.maxTransferMoney = maxTransferMoney;
    }

    public String getMinTransferMoney() {
        return minTransferMoney;
    }

    public void setMinTransferMoney(String minTransferMoney) {
        this.minTransferMoney = minTransferMoney;
    }

    public String getMaxWithdrawMoney() {
        return maxWithdrawMoney;
    }

    public void setMaxWithdrawMoney(String maxWithdrawMoney) {
        this.maxWithdrawMoney = maxWithdrawMoney;
    }

    public String getMinWithdrawMoney() {
        return minWithdrawMoney;
    }

    public void setMinWithdrawMoney(String minWithdrawMoney) {
        this.minWithdrawMoney = minWithdrawMoney;
    }

    public String getJDMaxChargeMoney() {
        return jdMaxChargeMoney;
    }

    public void setJDMaxChargeMoney(String jdMaxChargeMoney) {
        this.jdMaxChargeMoney = jdMaxChargeMoney;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getInsuranceDes() {
        return insuranceDes;
    }

    public void setInsuranceDes(String insuranceDes) {
        this.insuranceDes = insuranceDes;
    }

    public String[] getGreetings() {
        return greetings;
    }

    public void setGreetings(String[] greetings) {
        this.greetings = greetings;
    }

    public boolean getSHA256() {
        return sha256;
    }

    public void setSHA256(boolean sha256) {
        this.sha256 = sha256;
    }

    public int getRecentPayType() {
        return recentPayType;
    }

    /**
     * Updates memory first, then persists when init has run; before init the value lasts only for
     * this process.
     */
    public void setRecentPayType(int recentPayType) {
        this.recentPayType = recentPayType;
        if (preferences != null) {
            preferences.edit().putInt("recent_pay_type", recentPayType).apply();
        }
    }
}
