/*
 * Answers whether a connection is up and whether it is Wi-Fi or mobile, both from the active
 * NetworkInfo; a missing ConnectivityManager or no active network counts as no connection.
 */
package com.easemob.redpacketui.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.redpacketui.netstatus.model.NetStatusEvent;

/**
 * Reads the current connection from ConnectivityManager.
 */
public class NetStatusUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static NetStatusEvent getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetStatusEvent.NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetStatusEvent.WIFI : NetStatusEvent.MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
